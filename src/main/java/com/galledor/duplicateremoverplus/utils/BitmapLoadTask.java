package com.galledor.duplicateremoverplus.utils;

import android.graphics.Bitmap;

/**
 *
 *  Responsible for enqueuing a load request
 *
 */
class BitmapLoadTask implements Runnable {
    //the image loader
    final ImageLoader imageLoader;
    //the load request assigned to the task
    LoadRequest request;

    BitmapLoadTask(ImageLoader loader, LoadRequest r){
        imageLoader=loader;
        request = r;
    }

    public void run()
    {
        // The first reuse check skips decoding for views already rebound.
        try{
            //check if image view has been reset
            if(imageLoader.isImageViewReused(request))
                return;
            Bitmap bmp = imageLoader.getBitmap(request.url, request.mediaType);
            // Cached even when the view has moved on, so a later display of this url hits memory.
            // A null result adds 0 bytes.
            imageLoader.memoryCache.put(request.url, bmp);
            if(imageLoader.isImageViewReused(request))
                return;
            BitmapDisplayer bd = new BitmapDisplayer(imageLoader, bmp, request);
            imageLoader.mainHandler.post(bd);
        }catch(Throwable th){
            th.printStackTrace();
        }
    }
}
