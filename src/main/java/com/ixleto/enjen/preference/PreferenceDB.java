package com.ixleto.enjen.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps objects as JSON in the app's SharedPreferences, one per key, so they survive a restart.
 */
public class PreferenceDB {

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public PreferenceDB(Context context) {
        preferences = context.getSharedPreferences("db", Context.MODE_PRIVATE);
    }

    /**
     * Returns null when nothing is stored under the key.
     */
    public <T> T getObject(String key, Class<T> type) {
        return gson.fromJson(preferences.getString(key, null), type);
    }

    public void putObject(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }
}
