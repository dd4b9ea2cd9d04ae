package com.quaribex.diling.sdk.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * The external cache directory when there is one, else the internal one.
     */
    public static File getCacheDirectory(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
