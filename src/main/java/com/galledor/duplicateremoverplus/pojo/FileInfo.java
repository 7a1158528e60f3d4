/*
 * Mutable record for one file: its absolute path, extension and media type, plus three integer
 * ids. Lombok generates a getter for every field, and the setters are plain assignments. Nothing
 * checks the values, so unset ints stay 0 and unset strings stay null.
 */
package com.galledor.duplicateremoverplus.pojo;

import lombok.Getter;

public class FileInfo {
    @Getter
    private String absoluteFilePath;
    @Getter
    private String fileExtension;
    @Getter
    private int fileId;
    @Getter
    private int mediaType;
    @Getter
    private int fileHashId;
    @Getter
    private int duplicateId;


    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setAbsoluteFilePath(String absoluteFilePath) {
        this.absoluteFilePath = absoluteFilePath;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public void setFileExtension(String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setFileHashId(int fileHashId) {
        this.fileHashId = fileHashId;
    }

    public void setDuplicateId(int duplicateId) {
        this.duplicateId = duplicateId;
    }

    @Override
    public String toString() {
        // Prefixes Object's default class-and-hash string, then prints each field through its
        // getter.
        return "File(super=" + super.toString() + ", absoluteFilePath=" + getAbsoluteFilePath() + ", fileExtension="
                + getFileExtension() + ", fileId=" + getFileId() + ", mediaType=" + getMediaType() + ", fileHashId="
                + getFileHashId() + ", duplicateId=" + getDuplicateId() + ")";
    }
}
