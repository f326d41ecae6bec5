package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * Represents all possible argument types used for input to a {@link Modifier}.
 */
public enum ArgumentType {
    /**
     * Argument is corresponding to the Wallpaper X Offset argument (0 to 1). This value needs to
     * be updated externally
     */
    WALLPAPER_OFFSET,

    /**
     * Animation argument generated within the engine. Generated based on runtime of an animation.
     */
    ANIMATION,

    /**
     * Animation time argument which is generated within the engine. Runs forever.
     */
    CLOCK_REPEAT
}
