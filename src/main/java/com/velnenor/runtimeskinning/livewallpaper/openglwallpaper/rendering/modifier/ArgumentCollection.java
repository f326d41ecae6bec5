/*
 * Holds the inputs modifiers read each frame: a public uptime stamp plus one float per
 * ArgumentType, kept in a concurrent map.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Collection of arguments used by Modifiers.
 */
public class ArgumentCollection {
    /**
     * Current time in milliseconds.
     *
     * @see android.os.SystemClock#uptimeMillis()
     */
    public long uptimeMillis;

    private final Map<ArgumentType, Float> mArguments = new ConcurrentHashMap<ArgumentType, Float>();

    public ArgumentCollection() {
        // Every type is preset, so getArgument always finds a value to unbox.
        for (ArgumentType type : ArgumentType.values()) {
            mArguments.put(type, 0.0f);
        }
        // The offset starts at 0.5, the middle of its 0 to 1 range.
        mArguments.put(ArgumentType.WALLPAPER_OFFSET, 0.5f);
    }

    /**
     * Update one argument.
     */
    public void setArgument(ArgumentType type, float argument) {
        mArguments.put(type, argument);
    }

    public float getArgument(ArgumentType type) {
        return mArguments.get(type);
    }
}
