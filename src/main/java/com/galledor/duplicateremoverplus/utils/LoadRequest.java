package com.galledor.duplicateremoverplus.utils;

import android.widget.ImageView;

/**
 *
 *  Represents a bitmap load request and the imageview where the request would be displayed
 */
class LoadRequest {
    public String url;
    public ImageView imageView;
    //the type of the file: audio, image (-23) or video (533)
    public int mediaType;
    //the parent imageLoader.
    final ImageLoader imageLoader;

    /**
     * Pairs a url with the view that asked for it. imageViewUrls decides whether the result still
     * applies.
     */
    public LoadRequest(ImageLoader loader, String u, ImageView i, int t)
    {
        imageLoader = loader;
        url=u;
        imageView=i;
        mediaType=t;
    }
}
