package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * Keys for both the start and stop lists in ModifierManager, so one trigger can start some
 * modifiers and stop others.
 */
public enum ModifierTrigger {
    /**
     * Triggered when the wallpaper is resumed.
     */
    ON_RESUME,

    /**
     * Triggered when the screen is touched.
     */
    ON_SCREEN_TOUCH_DOWN,

    /**
     * Triggered when a touch on the screen is released.
     */
    ON_SCREEN_TOUCH_UP
}
