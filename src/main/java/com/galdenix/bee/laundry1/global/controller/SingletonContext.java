/*
 * Static holder for one Context that any class can read; it is null until setContext is called.
 */
package com.galdenix.bee.laundry1.global.controller;

import android.content.Context;

public class SingletonContext {

    private static Context context;

    public static Context getContext(){
        return context;
    }

    public static void setContext(Context context1){
        context = context1;
    }

}
