/*
 * File-system helpers: the app's external cache path through ApplicationHelper's context, an
 * existence check and deletion by path.
 */
package com.example.mylibrary.utils;

import android.content.Context;

import com.example.mylibrary.application.ApplicationHelper;

import java.io.File;

public class FileUtil {

    /**
     * The app's external cache directory, ending in "/"; null when there is no external storage.
     */
    public static String getExternalCacheFileRootdir() {
        Context context = ApplicationHelper.getInstance().getApplicationContext();
        File dir = context.getExternalCacheDir();
        // A missing directory is created here; if mkdirs fails, the result is null as well.
        if (dir == null || !(dir.exists() || dir.mkdirs())) {
            return null;
        }
        return dir.getAbsolutePath() + "/";
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // False both when nothing exists at the path and when deletion fails.
        return file.exists() && file.delete();
    }

    public static boolean isExist(String path) {
        return path != null && new File(path).exists();
    }
}
