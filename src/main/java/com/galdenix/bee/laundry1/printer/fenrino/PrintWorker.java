/*
 * Sends print jobs to the printer one at a time from a single background loop. Callers put Strings
 * or Bitmaps on a shared unbounded queue. The loop started by startPrintThread takes them in
 * order, sends each one through P25Session's ControlPrint, and pauses after every pass.
 */
package com.galdenix.bee.laundry1.printer.fenrino;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;

public class PrintWorker {

    private static PrintWorker singleton;
    /**
     * The queue is unbounded, so put does not block. It holds Object so that text and images share
     * one first-in, first-out order.
     */
    private LinkedBlockingQueue<Object> printJobs = new LinkedBlockingQueue<>();
    private boolean isRunning;

    public static PrintWorker getInstance() {
        if (singleton == null) {
            singleton = new PrintWorker();
        }
        return singleton;
    }

    public void startPrintThread() {
        // isRunning is never set back to false, so only the first call starts a loop.
        if (!isRunning) {
            // the print loop never ends, so keep it off the serial executor
            new PrintTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            isRunning = true;

        }
    }

    public void addTextPrintJob(String data) {
        try {
            printJobs.put(data);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void addBitmapPrintJob(Bitmap bitmap) {
        try {
            printJobs.put(bitmap);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // Polls the job queue forever, printing one job per pass
    private class PrintTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            while (true) {
                // poll returns null at once when the queue is empty. Null matches neither branch,
                // so an empty pass just sleeps one second before checking again.
                Object obj = printJobs.poll();
                if (obj instanceof Bitmap) {
                    Log.i("printworker", "print bitmap");

                    // A bitmap job takes about 2.5 seconds: it prints, waits 1 s, calls feed(2),
                    // waits 0.5 s, and then takes the 1 s pause at the end of the pass.
                    P25Session.getInstance().controlPrint().printImage((Bitmap) obj);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    P25Session.getInstance().controlPrint().feed(2);
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (obj instanceof String) {
                    Log.i("printworker", "print string " + obj);

                    // A String job prints without the NORMAL font reset that P25Session.print
                    // applies, and then waits 1 s.
                    P25Session.getInstance().controlPrint().printData((String) obj);
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
