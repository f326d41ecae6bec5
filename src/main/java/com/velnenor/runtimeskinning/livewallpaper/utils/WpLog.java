package com.velnenor.runtimeskinning.livewallpaper.utils;

import android.util.Log;

/**
 * Writes the wallpaper's messages to Android's log under one tag.
 */
public final class WpLog {

    /**
     * The tag of every message that the wallpaper logs.
     */
    private static final String TAG = "LiveWallpaper";

    private WpLog() {
    }

    /**
     * Logs an error.
     * @param message what went wrong.
     */
    public static void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * Logs an error with its cause.
     * @param message what went wrong.
     * @param throwable the cause.
     */
    public static void e(String message, Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
