package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * Modifier.updateProperty maps each mode to the PropertyBuffer method of the same name. SET
 * discards absolute adds posted earlier in the same frame, so modifier order within a frame
 * matters.
 */
public enum Mode {
    /**
     * New value will be directly set to the property and any previous absolute updates will be
     * cancelled out.
     */
    SET,

    /**
     * New value will be temporarily set to the property. The previous value is kept and restored
     * as soon as one or more additional updates are posted to the property.
     */
    SET_TEMP,

    /**
     * New value will be added to the property.
     */
    ADD,

    /**
     * New value will be added to the property temporarily. As soon as one or more additional
     * updates are posted to the property, the temporary changes are cancelled out.
     */
    ADD_TEMP
}
