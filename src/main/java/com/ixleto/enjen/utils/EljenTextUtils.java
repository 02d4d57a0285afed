package com.ixleto.enjen.utils;

import android.text.TextUtils;

public class EljenTextUtils {

    /**
     *
     * @param values
     * @return if an element is empty return true, otherwise false
     */
    public static boolean IsEmpty(String... values){
        // Null or empty counts as empty, but whitespace does not. No arguments gives false.
        for (String i : values) {
            if (TextUtils.isEmpty(i)) return true;
        }
        return false;
    }
}
