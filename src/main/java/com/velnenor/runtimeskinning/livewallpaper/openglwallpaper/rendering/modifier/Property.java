package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * The full value is the base plus a separate offset. Temporary modes write only the offset, so
 * dropping them never disturbs the base.
 */
public class Property {
    private float mValue;
    private float mOffset = 0.0f;

    /**
     * Create a new Property and set initial value.
     */
    public Property(float initialValue) {
        mValue = initialValue;
    }

    /**
     * Get full value comprised of value and offset.
     */
    public float value() {
        return mValue + mOffset;
    }

    float getValue() {
        return mValue;
    }

    void set(float value) {
        mValue = value;
    }

    void add(float value) {
        mValue += value;
    }

    void offset(float value) {
        // Replaces the offset rather than accumulating it.
        mOffset = value;
    }
}
