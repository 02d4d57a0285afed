package com.ixleto.enjen;

import android.app.Application;

import com.ixleto.enjen.preference.PreferenceDB;

/**
 * The application; it opens the store that MyDB keeps the saved designs in.
 */
public class MyApp extends Application {

    private static PreferenceDB db;

    @Override
    public void onCreate() {
        super.onCreate();
        db = new PreferenceDB(this);
    }

    public static PreferenceDB getDB() {
        return db;
    }
}
