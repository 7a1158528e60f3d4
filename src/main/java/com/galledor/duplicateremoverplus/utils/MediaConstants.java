package com.galledor.duplicateremoverplus.utils;

import java.util.Arrays;

/**
 *
 *  Keeps track of various media constants
 */
public class MediaConstants {

    //The allowed file extensions of each media type
    public static final String[] audioExtensions = {"flac", "mp3", "m4a", "mpa", "ra", "wav", "wma"};
    /**
     * Extensions are lowercase and have no dot. getMediaType compares FilenameUtils output
     * exactly, so "JPG" is not found.
     */
    public static final String[] imageExtensions = {"jpg", "jpeg", "png", "gif", "bmp", "tif"};
    public static final String[] videoExtensions = {"mp4", "mpg", "3gp", "3g2", "avi", "flv", "wmv"};

    //used to distinguish different alarm sets set for different days
    public static final int[] alarmRequestCodes = {-1121, -2212, -3121, -4212, -5121, -6212, -7121};
    //keys to the day alarm set in the shared preferences
    public static final String[] alarmPreferenceKeys = {"key_alarmsun", "key_alarmmon", "key_alarmtue",
            "key_alarmwed", "key_alarmthu", "key_alarmfri", "key_alarmsat"};

    //sorted so that the extensions can be binary searched
    static {
        // Arrays.binarySearch in getMediaType needs sorted arrays. Unsorted, it can miss
        // extensions that are present.
        Arrays.sort(audioExtensions);
        Arrays.sort(imageExtensions);
        Arrays.sort(videoExtensions);
    }

}
