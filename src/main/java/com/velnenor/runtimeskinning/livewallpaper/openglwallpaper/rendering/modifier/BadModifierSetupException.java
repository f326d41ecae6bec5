package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

/**
 * Exception to be thrown when stated property type isn't found or unknown.
 *
 */
public class BadModifierSetupException extends Exception {

    /**
     * Thrown by Modifier.createModifier when the sprite has no property of the requested type.
     */
    public BadModifierSetupException(String detailMessage) {
        super(detailMessage);
    }

}
