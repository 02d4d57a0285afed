package com.ixleto.enjen.utils;

public class ObjectUtils {

    /**
     * @return true when there is no object
     */
    public static boolean isEmpty(Object object) {
        return object == null;
    }
}
