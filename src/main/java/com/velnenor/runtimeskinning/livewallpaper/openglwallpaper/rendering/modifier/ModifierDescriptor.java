package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import com.velnenor.runtimeskinning.livewallpaper.R;
import com.velnenor.runtimeskinning.livewallpaper.wallpaper.Point;

/**
 * A ModifierDescriptor describes how a property is added when associated with a {@link Sprite}.
 * The value is determined by an argument that is set from an {@link ArgumentType} that
 * can be set relative or absolute as well as based on a linear path or time.
 *
 */
public class ModifierDescriptor {
    /**
     * Sentinel for repeatCount. With it, AnimationModifier keeps restarting and never deactivates
     * itself.
     */
    public static final int REPEAT_INFINITE = -1;
    public PropertyType propertyType = null;
    public ArgumentType argumentType = ArgumentType.WALLPAPER_OFFSET;
    public ValueType valueType = ValueType.ABSOLUTE;
    public Mode mode = Mode.SET;

    /**
     * Number of times for a modifier to repeat an animation. 0 for once, 1 twice and so on.
     * {@link #REPEAT_INFINITE} for infinite.
     */
    public int repeatCount = 0;

    /**
     * Duration plays a dual roll. It's used to determine if Modifier is valid. If it's non-zero and
     * positive a modifier with {@link ArgumentType#ANIMATION} or
     * {@link ArgumentType#CLOCK_REPEAT} is valid.
     */
    public Integer duration ;

    public ModifierTrigger startTrigger = null;
    public ModifierTrigger stopTrigger = null;

    private final FloatPath mValuePath;

    private Float mDelta;

    /**
     * Copies every field and gives the copy its own path. Scaling in validate on one descriptor
     * therefore does not affect the other.
     */
    public ModifierDescriptor(ModifierDescriptor sourceDescriptor) {
        if (sourceDescriptor == null) {
            mValuePath = new FloatPath();
        } else {
            propertyType = sourceDescriptor.propertyType;
            argumentType = sourceDescriptor.argumentType;
            valueType = sourceDescriptor.valueType;
            mode = sourceDescriptor.mode;

            duration = sourceDescriptor.duration;
            repeatCount = sourceDescriptor.repeatCount;
            startTrigger = sourceDescriptor.startTrigger;
            stopTrigger = sourceDescriptor.stopTrigger;

            mDelta = sourceDescriptor.mDelta;

            mValuePath = new FloatPath(sourceDescriptor.mValuePath);
        }
    }

    public ModifierDescriptor() {
        this(null);
    }

    /**
     * attributeIndex is an index into R.styleable.Modifier and selects the field. Enum fields take
     * an ordinal, and an out-of-range ordinal throws ArrayIndexOutOfBoundsException. Other
     * indices are ignored.
     */
    public void setAttribute(int attributeIndex, int value) {
        switch (attributeIndex) {
            case R.styleable.Modifier_property:
                this.propertyType = PropertyType.values()[value];
                break;

            case R.styleable.Modifier_argumentType:
                this.argumentType = ArgumentType.values()[value];
                break;

            case R.styleable.Modifier_valueType:
                this.valueType = ValueType.values()[value];
                break;

            case R.styleable.Modifier_mode:
                this.mode = Mode.values()[value];
                break;

            case R.styleable.Modifier_startTrigger:
                this.startTrigger = ModifierTrigger.values()[value];
                break;

            case R.styleable.Modifier_stopTrigger:
                this.stopTrigger = ModifierTrigger.values()[value];
                break;

            case R.styleable.Modifier_duration:
                this.duration = value;
                break;

            case R.styleable.Modifier_delta:
                // Dividing by 1000 turns the value into change per millisecond, matching the
                // millisecond durations.
                mDelta = value / 1000.0f;
                break;

            case R.styleable.Modifier_repeat:
                this.repeatCount = value;
                break;
        }
    }

    /**
     * Only the delta index is handled here. Other indices are ignored.
     */
    public void setAttribute(int attributeIndex, float value) {
        switch (attributeIndex) {
            case R.styleable.Modifier_delta:
                mDelta = value / 1000.0f;
                break;
        }
    }

    public void addPoint(Point point) {
        mValuePath.addPoint(point);
    }

    /**
     * Should be called each time a new object is to be animated. Property is the property
     * that is to be animated and will be used as a base for pre displacement of relative
     * paths. Also a value is read from property used to set the duration.
     */
    public void setCurrentPropertyValue(float propertyValue) {
        // Value-less points now resolve to this value.
        mValuePath.setDefaultValue(propertyValue);

        if (mDelta != null) {
            // When a delta is set, it replaces any configured duration on every start. The cast
            // truncates. Example: a value length of 200 with attribute 100, giving delta 0.1,
            // yields 2000 ms.
            duration = (int) (mValuePath.getValueLength() / mDelta);
        }
    }

    /**
     * Get a value based on argument.
     *
     * @param argument an argument from an {@link ArgumentType} to differentiate the input for
     *                 the path. If argument is not between defined points it will return the
     *                 value set for the endpoints.
     */
    public float getValueFromPath(float argument) {
        return mValuePath.getValue(argument);
    }

    /**
     * Validate that paths are correct and scale position values with a
     * factor.
     *
     * @param xOffsetFactor to multiply relative X and Y values in path if points are relative.
     * @param valueFactor to multiply X and Y values in path if points are absolute.
     */
    public boolean validate(float xOffsetFactor, float valueFactor) {
        // Without a property type, no sprite property can be looked up.
        if (this.propertyType == null) {
            return false;
        }

        boolean isRelative = this.valueType == ValueType.RELATIVE;
        boolean isXValue = this.propertyType == PropertyType.X
                || this.propertyType == PropertyType.Y;
        // Only absolute X and Y paths get valueFactor. Relative X and Y paths get xOffsetFactor
        // below, and every other path is multiplied by 1. Scaling is in place, so validate once
        // per descriptor.
        float factor = isRelative ? 1.0f
                : (isXValue ? valueFactor
                        : 1.0f);

        if (!mValuePath.validate(factor)) {
            return false;
        }

        if (isRelative && isXValue) {
            mValuePath.scaleValues(xOffsetFactor);
        }

        switch (argumentType) {
            case ANIMATION:

            case CLOCK_REPEAT:
                // ANIMATION falls through. Both time-based types need a positive duration, or a
                // positive delta from which one is derived.
                return duration != null && duration > 0 || mDelta != null && mDelta > 0.0f;

            default:
                break;
        }

        return true;
    }
}
