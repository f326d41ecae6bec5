package com.velnenor.runtimeskinning.livewallpaper.wallpaper;

/**
 * The class modelling a Point. The Point is represented by a point in a
 * parameterization of a function with the x coordinate being the argument and
 * the y coordinate being the value.
 *
 * The value is optional.
 */
public class Point {
    public float argument;
    /**
     * Boxed so that null can mark a point that has no value.
     */
    public Float value;

    public Point(float argument, Float value) {
        this.argument = argument;
        this.value = value;
    }
}
