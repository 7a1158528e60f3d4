/*
 * Carries a free-space figure, four per-category occupancy totals and four file counts as public
 * fields, which callers fill directly after the no-arg constructor. writeToParcel and the
 * package-private Parcel constructor move all nine values in one fixed order. CREATOR hands
 * MediaStatsCreator to the Parcel framework.
 */
package com.galledor.duplicateremoverplus.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import lombok.NoArgsConstructor;
import lombok.ToString;

@NoArgsConstructor
@ToString(callSuper = true)
public class MediaStats implements Parcelable {
    public long freeSpace;
    public long occupiedByAudio;
    public long occupiedByImages;
    public long occupiedByVideos;
    public long occupiedByOthers;
    public int totalFiles;
    public int numOfAudio;
    public int numOfImages;
    public int numOfVideos;


    /**
     * Reads the same nine values writeToParcel writes, in the same order: five longs, then four
     * ints.
     */
    MediaStats(Parcel in) {
        freeSpace = in.readLong();
        occupiedByAudio = in.readLong();
        occupiedByImages = in.readLong();
        occupiedByVideos = in.readLong();
        occupiedByOthers = in.readLong();
        totalFiles = in.readInt();
        numOfAudio = in.readInt();
        numOfImages = in.readInt();
        numOfVideos = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to be added both here and in the Parcel constructor at the same
        // position; otherwise every later value is read into the wrong field.
        dest.writeLong(freeSpace);
        dest.writeLong(occupiedByAudio);
        dest.writeLong(occupiedByImages);
        dest.writeLong(occupiedByVideos);
        dest.writeLong(occupiedByOthers);
        dest.writeInt(totalFiles);
        dest.writeInt(numOfAudio);
        dest.writeInt(numOfImages);
        dest.writeInt(numOfVideos);
    }

    public static final Parcelable.Creator CREATOR = new MediaStatsCreator();
}
