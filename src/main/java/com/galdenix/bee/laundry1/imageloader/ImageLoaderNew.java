/*
 * Shows image files in ImageViews, decoding them off the UI thread and caching the bitmaps by
 * path. displayImage serves an empty path with a placeholder and a cached path directly. Any other
 * path is pushed onto a shared stack, where one background thread, started on first need, pops the
 * newest request, decodes and caches the file, and posts the result to the UI thread. The stack is
 * the state shared between the threads and is guarded by its own monitor. Callers must set each
 * view's tag to its path, because a result is shown only while the tag still equals the requested
 * path.
 */
package com.galdenix.bee.laundry1.imageloader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galdenix.bee.laundry1.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

public class ImageLoaderNew {

    /**
     * Keyed by file path and synchronized, since the loader thread writes while the UI thread
     * reads. A path whose decode returned null is stored too, so later calls take the cached
     * branch with a null bitmap.
     */
    private Map<String, Bitmap> hashCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    PhotoLoader photoLoader = new PhotoLoader();
    PhotoQueue photoQueue = new PhotoQueue();
    Activity activity;

    public ImageLoaderNew(Activity context){
        // The loader runs one step below normal priority; the thread itself is only started later,
        // in queuePhoto.
        photoLoader.setPriority(Thread.NORM_PRIORITY-1);

        activity = context;
    }

    @SuppressLint("WrongConstant")
    public void displayImage(ImageView imageViewIcon, ProgressBar progressBar, String photoPath) {
        // photoPath must not be null. An empty path shows the noicon drawable right away and
        // queues nothing.
        if (photoPath.equals("")){
            progressBar.setVisibility(View.GONE);
            imageViewIcon.setVisibility(View.VISIBLE);
            imageViewIcon.setImageResource(R.drawable.noicon);
        }else {
            if (hashCache.containsKey(photoPath)) {

                progressBar.setVisibility(View.GONE);
                imageViewIcon.setVisibility(View.VISIBLE);
                imageViewIcon.setImageBitmap(hashCache.get(photoPath));

            } else {
                queuePhoto(activity, imageViewIcon, progressBar, photoPath);
            }
        }

    }

    @SuppressLint("WrongConstant")
    private void queuePhoto(Activity activity, ImageView imageViewIcon, ProgressBar progressBar, String photoPath){

        PhotoToLoad photoToLoad = new PhotoToLoad(photoPath, imageViewIcon, progressBar);

        // Removing older requests for the same view before pushing stops a recycled view from
        // getting several loads. notifyAll wakes the loader if it is waiting on an empty stack.
        synchronized (photoQueue.stackPhotosToLoad) {

            photoQueue.clean(imageViewIcon);

            photoQueue.stackPhotosToLoad.push(photoToLoad);
            photoQueue.stackPhotosToLoad.notifyAll();

        }

        // Starts the thread once. After it has ended, by interrupt or failure, its state is no
        // longer NEW, so it is not restarted and later requests stay queued.
        if(photoLoader.getState() == Thread.State.NEW)
            photoLoader.start();
    }

    /**
     * The loader leaves its loop either from wait, via the catch, or at the interrupted check
     * after its current request.
     */
    public void stopThread(){
        photoLoader.interrupt();
    }

    class PhotoToLoad{

        public String filePath;
        public ImageView imageView;
        public ProgressBar progressBar;

        public PhotoToLoad(String filePath, ImageView imageView, ProgressBar pb){
            this.filePath= filePath;
            this.imageView = imageView;
            this.progressBar = pb;
        }
    }

    class PhotoQueue{

        /**
         * A stack, so the most recently requested image is decoded first.
         */
        Stack<PhotoToLoad> stackPhotosToLoad = new Stack<PhotoToLoad>();

        /**
         * Views are compared by identity. The index advances only when nothing was removed,
         * because remove shifts later items down. Callers hold the stack's lock.
         */
        void clean(ImageView ivIcon){

            for(int a = 0; a < stackPhotosToLoad.size();){
                if(stackPhotosToLoad.get(a).imageView == ivIcon){
                    stackPhotosToLoad.remove(a);
                }else{
                    ++a;
                }
            }

        }
    }

    class PhotoLoader extends Thread{
        @Override
        public void run(){
            try {

                // Waits only while the stack is empty. The size is checked again before popping
                // because the lock is released between the two blocks.
                while(true){

                    synchronized (photoQueue.stackPhotosToLoad){
                        if(photoQueue.stackPhotosToLoad.size() == 0)
                            photoQueue.stackPhotosToLoad.wait();
                    }

                    if(photoQueue.stackPhotosToLoad.size() != 0){

                        PhotoToLoad photoToLoad;

                        synchronized (photoQueue.stackPhotosToLoad){

                            photoToLoad = photoQueue.stackPhotosToLoad.pop();

                        }
                        // Decoding happens outside the lock, so new requests can be queued
                        // meanwhile.
                        Bitmap bitmap = BitmapFactory.decodeFile(photoToLoad.filePath);

                        hashCache.put(photoToLoad.filePath, bitmap);

                        // Skips display if the view has since been tagged for another path, though
                        // the bitmap stays cached. The view's context must be an Activity for the
                        // cast to work.
                        if (photoToLoad.imageView.getTag().equals(photoToLoad.filePath)) {
                            BitmapDisplayer bitmapDisplayer = new BitmapDisplayer(bitmap, photoToLoad.imageView, photoToLoad.progressBar);
                            ((Activity) photoToLoad.imageView.getContext()).runOnUiThread(bitmapDisplayer);
                        }
                    }

                    // Thread.interrupted also clears the flag. An interrupt during wait instead
                    // throws into the catch, which ends the thread as well.
                    if(Thread.interrupted())
                        break;
                }
            }catch (Exception e){
                // any failure or interruption ends the loader thread
            }
        }
    }

    /**
     * Runs on the UI thread to swap the progress bar for the decoded image; a null bitmap leaves
     * both views as they were.
     */
    class BitmapDisplayer implements Runnable{

        Bitmap bitmap;
        ImageView imageView;
        ProgressBar progressBar;

        public BitmapDisplayer(Bitmap bitmap, ImageView imageView, ProgressBar pb){
            this.bitmap=bitmap;
            this.imageView = imageView;
            this.progressBar = pb;
        }

        @SuppressLint("WrongConstant")
        @Override
        public void run(){
            if(bitmap != null){
                progressBar.setVisibility(View.GONE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
