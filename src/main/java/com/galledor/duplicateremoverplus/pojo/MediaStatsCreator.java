/*
 * Parcelable factory behind MediaStats.CREATOR. createFromParcel builds through the MediaStats
 * Parcel constructor, which is reachable only from this package, and newArray allocates a sized
 * array.
 */
package com.galledor.duplicateremoverplus.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaStatsCreator implements Parcelable.Creator<MediaStats> {
    public MediaStats createMediaStats(Parcel in) {
        return new MediaStats(in);
    }

    public MediaStats[] newMediaStatsArray(int size) {
        return new MediaStats[size];
    }

    @Override
    public MediaStats createFromParcel(Parcel parcel) {
        return createMediaStats(parcel);
    }

    @Override
    public MediaStats[] newArray(int size) {
        return newMediaStatsArray(size);
    }
}
