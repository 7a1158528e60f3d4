package com.galledor.duplicateremoverplus.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 *
 *  A disk cache for the duplicate view
 */
public class DiskCache {

    //the file on disk where the cache is located
    private File cacheDir;

    //checks whether the cache can be located in the phone's memory card
    public DiskCache(Context context){
        // External storage is used only when it is mounted read-write. Otherwise the cache goes in
        // the app's internal cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), "DuplicateMediaRemover");
        else
            cacheDir = context.getCacheDir();

        if(!cacheDir.exists())
            cacheDir.mkdirs();
    }

    //hashes the string to return the file where that data would be saved
    public  File getCacheFile(String url){

        // The name is the decimal hashCode of the url, e.g. "-12345". Urls with equal hash codes
        // share one file.
        String filename = String.valueOf(url.hashCode());
        // The file need not exist. decodeFile then returns null, which sends getBitmap to the
        // source file.
        return new File(cacheDir, filename);

    }

}
