/*
 * Passes this Application to Aaniads.init once, as the process starts.
 */
package com.example.aaniads;

import android.app.Application;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Aaniads.init(this);
    }

}
