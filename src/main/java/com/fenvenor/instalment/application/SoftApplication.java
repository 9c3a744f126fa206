/*
 * Stores the Application object in a static field during onCreate, so classes without a Context
 * can reach it.
 */
package com.fenvenor.instalment.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application: keeps itself for the classes that have no context of their own.
 */
public class SoftApplication extends Application {

    /**
     * Null until onCreate runs; both getters return this same object.
     */
    private static SoftApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static SoftApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }
}
