/*
 * Parcelable factory that DuplicateFile.CREATOR points to. createFromParcel rebuilds an instance
 * through DuplicateFile's Parcel constructor, and newArray allocates an empty array; both go
 * through the named helper methods.
 */
package com.galledor.duplicateremoverplus.pojo;

import android.os.Parcel;
import android.os.Parcelable;

final class DuplicateFileCreator implements Parcelable.Creator<DuplicateFile> {
    public DuplicateFile createDuplicateFile(Parcel in) {
        return new DuplicateFile(in);
    }

    public DuplicateFile[] newDuplicateFileArray(int size) {
        return new DuplicateFile[size];
    }

    @Override
    public DuplicateFile createFromParcel(Parcel parcel) {
        return createDuplicateFile(parcel);
    }

    @Override
    public DuplicateFile[] newArray(int size) {
        return newDuplicateFileArray(size);
    }
}
