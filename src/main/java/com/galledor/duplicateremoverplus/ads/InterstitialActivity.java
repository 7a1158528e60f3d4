package com.galledor.duplicateremoverplus.ads;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 *
 *  Class that displays interstitial ads to the user
 *
 *
 */
public class InterstitialActivity extends AppCompatActivity {

    //checks if the activity is visible to the user
    public boolean resumed;
    //checks if the ads are disabled
    public boolean adsDisabled;
    //displays the interstitial when onResume() is called
    public boolean pendingShow;
    //set when the last interstitial failed to load
    public boolean adLoadFailed;
    //fullscreen interstitial ads
    public InterstitialAd interstitial;

    //common code to all activities that display interstitial ads
    public void loadAd(AdListener adListener) {
        // Each call builds a new interstitial and drops the reference to any earlier one.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        interstitial.setAdListener(adListener);
        interstitial.loadAd(new AdRequest.Builder().build());
    }
    // common code to all activities, the interstitial ad is displayed here if
    //the activity is visible, otherwise the pending show flag displays it when the activity resumes.
    public void showAd(AdListener adListener) {
        // Set before the check and cleared once the interstitial is shown, so a later onResume
        // shows it only if it is still pending.
        pendingShow = true;
        if(resumed && interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            pendingShow = false;
        } else if(adsDisabled) {
            adListener.onAdClosed();
        } else {
            adListener.onAdClosed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Starts true, so a showAd call made before the first onResume is not deferred.
        resumed = true;
        adsDisabled = false;
        pendingShow = false;

    }

    @Override
    public void onPause() {
        super.onPause();
        // While false, showAd leaves the interstitial to the pendingShow check in onResume.
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // This is the showAd condition without the resumed test, because onResume has just set
        // resumed.
        if(pendingShow && interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
            pendingShow = false;
        }
    }

}
