/*
 * Groups one original file with a list of its duplicates, keeping a marked flag for the original
 * and a parallel list of flags holding one entry per duplicate at the same index. The counting and
 * bulk-setting methods read and write those flags. The object crosses a Parcel through
 * writeToParcel and the Parcel constructor, which must read the fields in the order they are
 * written, and CREATOR hands DuplicateFileCreator to the Parcel framework.
 */
package com.galledor.duplicateremoverplus.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.ToString;

/**
 * Lombok generates a getter for every field. The instance is also a ClassLoader, which lets the
 * Parcel constructor pass itself to readList.
 */
@Getter
@ToString(callSuper = true)
public class DuplicateFile extends ClassLoader implements Parcelable, Serializable {

    public static final Parcelable.Creator CREATOR = new DuplicateFileCreator();

    private int type;
    private File originalFile;
    private Boolean originalMarked;
    /**
     * duplicateFiles and duplicatesMarked stay the same length: the constructor makes one flag per
     * file, and addDuplicate appends to both.
     */
    private List duplicateFiles;
    private List duplicatesMarked;

    /**
     * Starts with the original unmarked and every duplicate marked. For example, three duplicates
     * give flags [true, true, true] and getMarkedCount() returns 3. The given list is stored as
     * is.
     */
    public DuplicateFile(int type, File originalFile, List duplicateFiles) {
        this.type = type;
        this.originalFile = originalFile;
        this.duplicateFiles = duplicateFiles;
        this.originalMarked = false;
        this.duplicatesMarked = new ArrayList();
        for (int i = 0; i < duplicateFiles.size(); i++) {
            duplicatesMarked.add(true);
        }
    }

    public DuplicateFile(Parcel in) {
        type = in.readInt();
        originalFile = new File(in.readString());
        originalMarked = in.readInt() == 1;
        this.duplicateFiles = new ArrayList();
        // This object is the ClassLoader that readList uses for the list items.
        in.readList(this.duplicateFiles, this);
        this.duplicatesMarked = new ArrayList();
        in.readList(this.duplicatesMarked, this);
    }

    public int getDuplicateCount() {
        return duplicateFiles == null ? 0 : duplicateFiles.size();
    }

    public void setDuplicateMarked(int position, boolean marked) {
        duplicatesMarked.set(position, marked);
    }

    public void addDuplicate(File duplicateFile, boolean marked) {
        duplicateFiles.add(duplicateFile);
        duplicatesMarked.add(marked);
    }

    public void setOriginalMarked(Boolean originalMarked) {
        this.originalMarked = originalMarked;
    }

    public void setAllDuplicatesMarked(boolean marked) {
        for (int i = 0; i < duplicatesMarked.size(); i++)
            duplicatesMarked.set(i, marked);
    }

    public boolean isDuplicateMarkedAt(int position) {
        return (boolean) duplicatesMarked.get(position);
    }

    public boolean isDuplicateFileMarked(File duplicateFile) {
        // Matching follows File.equals on the path. A file not in the list gives index -1, and get
        // then throws IndexOutOfBoundsException.
        int index = duplicateFiles.indexOf(duplicateFile);
        return (boolean) duplicatesMarked.get(index);
    }

    public int getMarkedCount() {
        int count = 0;
        // This unboxes originalMarked, so a null passed to setOriginalMarked throws here.
        count += originalMarked ? 1 : 0;
        for (Boolean marked : (List<Boolean>) duplicatesMarked)
            count += marked ? 1 : 0;
        return count;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        // The original file is written as its absolute path and rebuilt from that path by the
        // Parcel constructor.
        dest.writeString(originalFile.getAbsolutePath());
        dest.writeInt(originalMarked ? 1 : 0);
        dest.writeList(duplicateFiles);
        dest.writeList(duplicatesMarked);
    }
}
