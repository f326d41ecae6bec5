package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import com.velnenor.runtimeskinning.livewallpaper.wallpaper.Point;

/**
 * A linear function of float values. Used by {@link ModifierDescriptor} to calculate value and
 * arguments. It's also used to store input values for {@link PropertyBuffer}
 */
public class FloatPath {
    private PointElement mFirstPoint;
    private PointElement mLastPoint;

    private float mDefaultValue = 0.0f;

    /**
     * Copies the default value and builds new elements for every point, so later scaling or
     * offsetting of the copy leaves the source path unchanged.
     */
    public FloatPath(FloatPath sourcePath) {
        if (sourcePath != null) {
            mDefaultValue = sourcePath.mDefaultValue;

            PointElement point = sourcePath.mFirstPoint;
            while (point != null) {
                addPoint(point);

                point = point.nextElement;
            }
        }
    }

    public FloatPath() {
        this(null);
    }

    /**
     * Validate the values given. Applies scale to all set values.
     *
     * @param scale - scale to be applied to the values.
     *
     * @return true if the path contains at least one point.
     */
    public boolean validate(float scale) {
        // An empty path fails and is left untouched. Otherwise values are scaled in place, so
        // every extra call multiplies again. Null values stay null.
        if (mFirstPoint == null) {
            return false;
        } else {
            PointElement point = mFirstPoint;
            while (point != null) {
                if (point.value != null) {
                    point.value *= scale;
                }
                point = point.nextElement;
            }
        }

        return true;
    }

    /**
     * Adds a linear point to the path.
     *
     * @param point to be added.
     */
    public void addPoint(Point point) {
        // Points are appended in call order and never sorted. getValue takes the first point whose
        // argument is at or above the input, so points should be added in ascending argument
        // order.
        PointElement pathPoint = new PointElement(point);

        if (mFirstPoint == null) {
            mFirstPoint = pathPoint;
            mLastPoint = mFirstPoint;
        } else {
            mLastPoint.nextElement = pathPoint;
            mLastPoint = pathPoint;
        }
    }

    /**
     * Set the default value that will be used if no value is set for a point. If value is relative
     * this will effectively be an offset.
     */
    public void setDefaultValue(float defaultValue) {
        mDefaultValue = defaultValue;
    }

    /**
     * Get a value corresponding to an argument on the path. If argument is between two
     * defined points it will return a value in-between them based on a linear function. If no
     * points are defined returned value is 0.
     */
    public float getValue(float argument) {
        PointElement previousPoint = null;
        PointElement point = mFirstPoint;

        while (point != null) {
            // Reaching here means previousPoint.argument < argument <= point.argument, so
            // argumentDelta below is never zero.
            if (point.argument >= argument) {
                if (previousPoint != null) {
                    float argumentDelta = point.argument - previousPoint.argument;
                    float previousArgumentDelta = (previousPoint.argument - argument);
                    float pointArgumentDelta = (argument - point.argument);
                    // The two weights always sum to one. Example: points (0, 10) and (1, 20) at
                    // argument 0.25 give 10 * 0.75 + 20 * 0.25 = 12.5.
                    return getValue(previousPoint) * (1.0f + previousArgumentDelta / argumentDelta)
                            + getValue(point) * (1.0f + pointArgumentDelta / argumentDelta);
                } else {
                    // Before the first point, the first value is held with no extrapolation.
                    return getValue(point);
                }
            }
            previousPoint = point;
            point = point.nextElement;
        }
        // Past the last point, the last value is held. An empty path yields 0.
        return previousPoint != null ? getValue(previousPoint) : 0.0f;
    }

    /**
     * Multiply all values in the path with a scale. Null values will not be affected.
     */
    public void scaleValues(float scale) {
        PointElement point = mFirstPoint;
        while (point != null) {
            if (point.value != null) {
                point.value *= scale;
            }
            point = point.nextElement;
        }
    }

    /**
     * Offset all the arguments with a constant.
     */
    public void offsetArguments(float offset) {
        PointElement point = mFirstPoint;
        while (point != null) {
            point.argument += offset;
            point = point.nextElement;
        }
    }

    /**
     * Calculate the sum of the absolute difference in value between all points in the path.
     */
    public float getValueLength() {
        // Value-less points count as the default value. An empty path returns 0 because both ends
        // are null. Example: values 0, 10, 4 give 10 + 6 = 16.
        float valueLength = 0.0f;
        PointElement point = mFirstPoint;
        while (point != mLastPoint) {
            valueLength += Math.abs(getValue(point.nextElement) - getValue(point));
            point = point.nextElement;
        }
        return valueLength;
    }

    private float getValue(PointElement point) {
        // The default is the property's current value once
        // ModifierDescriptor.setCurrentPropertyValue has run, so value-less points follow the
        // property.
        return (point.value != null ? point.value : mDefaultValue);
    }

    /**
     * A {@link Point} element linked together to create a path.
     */
    private class PointElement extends Point {
        /**
         * Singly linked. mLastPoint lets addPoint append without walking the list.
         */
        public PointElement nextElement;

        public PointElement(Point source) {
            super(source.argument, source.value);
        }
    }
}
