package com.galledor.duplicateremoverplus.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.galledor.duplicateremoverplus.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 *  Loads images and video thumbnails asynchronously
 *
 */
public class ImageLoader {

    //The memory cache where image bitmaps are kept
    MemoryCache

            memoryCache;

    //The disk cache where image bitmaps are kept
    private DiskCache diskCache;

    //Map that relates the image views to the respective duplicate files they represent
    private Map imageViewUrls;

    //the Android system context
    private Context context;

    //the executor that executes loading tasks
    private ExecutorService executor;

    //the handler that puts the appropriate bitmaps in their respective image views
    Handler mainHandler;

    //the resource id of the default loading image
    final int loadingResId = R.drawable.ic_loading;

    //default constructor
    public ImageLoader(Context context){

        memoryCache = new MemoryCache();
        // Weak keys let views that are no longer referenced drop out. The map is synchronized
        // because worker threads read it while the UI thread writes.
        imageViewUrls = Collections.synchronizedMap(new WeakHashMap());
        // Handler() binds to the constructing thread's Looper. Build ImageLoader on the UI thread
        // so posted displays can touch views.
        mainHandler = new Handler();
        this.context = context;

        diskCache = new DiskCache(context);
        // At most five decodes run at once. Further requests wait in the pool's queue.
        executor = Executors.newFixedThreadPool(5);

    }

    //decodes file bitmaps resized to save memory for the bitmap to be kept in memory,
    // large bitmaps could cause an out of memory error.
    private Bitmap decodeFile(File f){
        try{

            //Decode image size
            BitmapFactory.Options o = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels. It consumes the
            // stream, so a second stream is opened below.
            o.inJustDecodeBounds = true;
            FileInputStream stream1=new FileInputStream(f);
            BitmapFactory.decodeStream(stream1,null,o);
            stream1.close();

            //Find the correct scale value. It should be the power of 2.
            int REQUIRED_SIZE=85;
            int width_tmp=o.outWidth, height_tmp=o.outHeight;
            int scale=1;
            // Halves while both halves stay at least 85 px. Example: 1000x800 goes to 500x400,
            // 250x200, 125x100, then stops at scale 8. Undecodable files report -1 sizes and keep
            // scale 1.
            while(true){
                if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE)
                    break;
                width_tmp/=2;
                height_tmp/=2;
                scale*=2;
            }

            //Decode with inSampleSize
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize=scale;
            FileInputStream stream2=new FileInputStream(f);
            Bitmap bitmap=BitmapFactory.decodeStream(stream2, null, o2);
            stream2.close();
            return bitmap;

        } catch(FileNotFoundException e){}
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    Bitmap getBitmap(String url, int mediaType) {

        //files are first fetched in the disk cache, the bitmap is then generated from the file.
        File f = diskCache.getCacheFile(url);
        Bitmap bmp = decodeFile(f);

        if(bmp != null) return bmp;

        //if the bitmap is unobtainable in the disk cache, decode it from the file on the card itself.
        try {
            // mediaType is the request's own type, as given to displayImage.
            if(mediaType == -23) {
                f = new File(url);
                bmp = decodeFile(f);
            }
            //obtain the thumbnail of the video if the file is a video.
            else if (mediaType == 533) {
                bmp = ThumbnailUtils.createVideoThumbnail(url, MediaStore.Video.Thumbnails.MICRO_KIND);
            }
            //if the file is neither a video nor an image, it must be an audio file, default audio resource is loaded.
            else {
                // Any other type, including -1 for unknown extensions, gets the audio icon.
                Resources resources = context.getResources();
                bmp = BitmapFactory.decodeResource(resources, R.drawable.ic_audio);
            }
        }catch(Throwable ex){
            ex.printStackTrace();
            // Clearing the memory cache releases cached bitmaps after an OutOfMemoryError.
            if(ex instanceof OutOfMemoryError)
                memoryCache.clear();
            return null;
        }

        return bmp;
    }

    //puts the view and its file in a loading queue
    private void queuePhoto(String url, ImageView imageView, int mediaType)
    {
        LoadRequest p = new LoadRequest(this, url, imageView, mediaType);
        executor.submit(new BitmapLoadTask(this, p));
    }

    //The main method called from the duplicate view to load bitmaps in a queue
    public void displayImage(String url, ImageView imageView, int mediaType)
    {
        // Recorded first, so older queued tasks for this view see a different url and drop their
        // result.
        imageViewUrls.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if(bitmap != null)
            imageView.setImageBitmap(bitmap);
        else
        {
            queuePhoto(url, imageView, mediaType);
            // Shown until BitmapDisplayer posts the decoded bitmap.
            imageView.setImageResource(R.drawable.ic_loading);
        }
    }

    //checks if the view has already been reused
    boolean isImageViewReused(LoadRequest p) {
        String tag = (String) imageViewUrls.get(p.imageView);
        // True when the view is now bound to another url or is gone from the map. Stale results
        // are then discarded.
        return (tag == null) || (!tag.equals(p.url));
    }

}
