package com.galledor.duplicateremoverplus.utils;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 *
 *  A memory cache class for the duplicate view
 *
 */
public class MemoryCache {

    //the map that represents the cache where bitmaps are to be kept
    private Map cache = Collections.synchronizedMap(new LinkedHashMap(10, 1.5f, true));//Last argument true for LRU ordering
    //the main constructor
    public MemoryCache(){
        //use 25% of available heap size
        setMaxSize(Runtime.getRuntime().maxMemory()/4);
    }

    /**
     * Sum of sizeOf over cached bitmaps. put, clear and trimToSize keep it in step with the map.
     */
    private long currentSize = 0; //current allocated size
    /**
     * Only a default. The constructor replaces it with a quarter of the maximum heap, e.g. 64 MB
     * for a 256 MB heap.
     */
    private long maxSize = 1000000; //in bytes

    public void setMaxSize(long size){
        maxSize = size;
    }

    //function to keep the size of the cache at a suitable level
    private void trimToSize(){
        if(currentSize > maxSize){
            // The map is access-ordered, so iteration starts at the least recently read or written
            // entry and eviction is LRU. Removal stops as soon as the total fits.
            Iterator iter = cache.entrySet().iterator();//least recently accessed item will be the first one iterated
            for(; iter.hasNext(); )
            {
                Map.Entry<String, Bitmap> entry = (Map.Entry<String, Bitmap>) iter.next();
                currentSize -= sizeOf(entry.getValue());
                iter.remove();
                if(currentSize <= maxSize) break;
            }
        }
    }

    //the estimated storage size of a bitmap in memory.
    long sizeOf(Bitmap bitmap) {
        // Bytes per row times rows, e.g. 100x100 ARGB_8888 gives 400 x 100 = 40,000 bytes. Null
        // counts as 0.
        return bitmap == null ? 0 : bitmap.getRowBytes() * bitmap.getHeight();
    }

    //retrieves a bitmap from the memory cache
    public Bitmap get(String id){
        try{
            Bitmap bmp = null;
            if(!cache.containsKey(id))
                bmp = null;
            else
                bmp = (Bitmap) cache.get(id);

            return bmp;

        }catch(NullPointerException ex){
            ex.printStackTrace();
            return null;
        }

    }

    public void clear(){
        try{
            cache.clear();
            currentSize = 0;
        }catch(NullPointerException ex){
            ex.printStackTrace();
        }
    }

    //puts a bitmap in the memory cache.
    public void put(String id, Bitmap bitmap)
    {
        try{
            // Subtracting the replaced bitmap first keeps a re-put url from being counted twice.
            if(cache.containsKey(id))
                currentSize -= sizeOf((Bitmap)cache.get(id));
            cache.put(id, bitmap);
            currentSize += sizeOf(bitmap);
            trimToSize();
        }catch(Throwable th){
            th.printStackTrace();
        }

    }

}
