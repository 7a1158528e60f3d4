package com.galledor.duplicateremoverplus.utils;

import android.graphics.Bitmap;

import com.galledor.duplicateremoverplus.R;

/**
 *
 *  Displays the bitmap in the correct image view, may need to run on the UI thread
 */
class BitmapDisplayer implements Runnable
{
    //the image loader
    final ImageLoader imageLoader;
    //the decoded bitmap, may be null
    Bitmap bitmap;
    //the appropriate load request
    LoadRequest request;

    public BitmapDisplayer(ImageLoader im, Bitmap b, LoadRequest p){imageLoader=im;bitmap=b;request=p;}

    /**
     * Runs on mainHandler's thread. Reuse is rechecked because the view may have been rebound
     * after posting. A null bitmap leaves the loading image.
     */
    public void run()
    {
        //check if image view has been reset
        if(imageLoader.isImageViewReused(request))
            return;

        if(bitmap != null)
            request.imageView.setImageBitmap(bitmap);
        else
            request.imageView.setImageResource(R.drawable.ic_loading);
    }
}
