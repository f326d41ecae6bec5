package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * Can be used to update a {@link Property} instance with values from a {@link Modifier}
 * instance. Supports setting temporary and absolute value as well as adding temporary and absolute
 * value to the underlying property. Temporary values are reset after update.
 */
public class PropertyBuffer {
    /**
     * Null means no absolute value was posted this frame, so the property's base is left
     * unchanged.
     */
    private Float mValue;
    private Float mTempValue;
    private float mAddedValue;
    private float mAddedTempValue;

    public PropertyBuffer() {
        reset();
    }

    /**
     * Reset internal values to default value.
     */
    public void reset() {
        set(null);
        this.mTempValue = null;
        this.mAddedTempValue = 0.0f;
    }

    /**
     * Set absolute value to be set for property. If value set previous absolute value
     * (set or add) it will be cancelled out.
     */
    public void set(Float value) {
        // Also discards absolute values added earlier in the frame. Temporary values stay.
        this.mValue = value;
        this.mAddedValue = 0.0f;
    }

    /**
     * Set temporary absolute value to be set for property. If value set previous temporary
     * value it will be cancelled out.
     */
    public void setTemp(float tempValue) {
        this.mTempValue = tempValue;
        this.mAddedTempValue = 0.0f;
    }

    /**
     * Set absolute value to be added to property. If value is previously set absolute value,
     * addedValue will be added to it.
     */
    public void add(float addedValue) {
        this.mAddedValue += addedValue;
    }

    /**
     * Set temporary value to be added to property. It is added to any previously added
     * temporary value.
     */
    public void addTemp(float addTempValue) {
        this.mAddedTempValue += addTempValue;
    }

    /**
     * Order matters: absolute set, then add, then an offset computed from the resulting base.
     */
    public void updateProperty(Property property) {
        if (mValue != null) {
            property.set(mValue);
        }

        property.add(mAddedValue);

        // The offset is rewritten on every update. A frame without temporary values sets it to 0
        // and restores the plain base.
        property.offset(getOffset(property.getValue()));
    }

    private float getOffset(float propertyValue) {
        // A temporary value becomes an offset from the base. Example: base 10, temp 15 and temp
        // add 2 give offset 7 and a full value of 17.
        return mTempValue == null ? mAddedTempValue
                : mTempValue + mAddedTempValue - propertyValue;
    }
}
