/*
 * Loads the app's default wallpaper layout through WallpaperLoader under Robolectric and checks
 * it. The checks cover the layout's size, its textures as drawable resource ids, the second
 * layer's position and each layer's modifier descriptors. describe flattens each descriptor into
 * one string and samples its path at 0, 0.5 and 1, so a whole modifier is compared in one
 * equality.
 */
package com.velnenor.runtimeskinning.livewallpaper.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier.ModifierDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WallpaperLoaderTest {

    @Test
    public void loadsTheDefaultLayoutWithItsSizeLayersAndModifiers() {
        Context context = RuntimeEnvironment.getApplication();
        WallpaperLayout layout = WallpaperLoader.loadWallpaper(context);

        assertArrayEquals(new float[] {720f, 640f}, layout.getSize(), 0f);
        assertArrayEquals(new int[] {drawable(context, "background"), drawable(context, "sun")},
                layout.getAllTextures());
        List<LayerImage> layers = layout.getLayerImages();
        // The position is worked out against the layout size passed in, here 720 by 640.
        assertArrayEquals(new float[] {0f, -0.25f}, layers.get(1).getPosition(layout.getSize()), 0f);

        // The first layer's offset path runs from -0.5 through 0 to 0.5.
        assertEquals(List.of("X WALLPAPER_OFFSET RELATIVE ADD_TEMP null null null 0 [-0.5, 0.0, 0.5]"),
                describe(layers.get(0)));
        // The scale path comes back to 0 at argument 1, so each pulse ends where it began.
        assertEquals(List.of(
                "ROTATION CLOCK_REPEAT ABSOLUTE SET ON_RESUME null 8000 0 [0.0, 3.1415927, 6.2831855]",
                "ALPHA ANIMATION ABSOLUTE SET ON_RESUME null 1000 0 [0.0, 0.5, 1.0]",
                "SCALE ANIMATION RELATIVE ADD_TEMP ON_SCREEN_TOUCH_DOWN ON_SCREEN_TOUCH_UP 600 -1"
                        + " [0.0, 0.5, 0.0]"), describe(layers.get(1)));
    }

    private static int drawable(Context context, String name) {
        // getIdentifier returns 0 when no drawable has that name, which would make the texture
        // comparison fail.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * @return each modifier's fields and its path's values at the arguments 0, 0.5 and 1.
     */
    private static List<String> describe(LayerImage layer) {
        List<String> descriptions = new ArrayList<>();
        for (ModifierDescriptor d : layer.getModifierDescriptors()) {
            // Unset triggers print as "null" through string concatenation.
            descriptions.add(d.propertyType + " " + d.argumentType + " " + d.valueType + " " + d.mode
                    + " " + d.startTrigger + " " + d.stopTrigger + " " + d.duration + " "
                    + d.repeatCount + " [" + d.getValueFromPath(0f) + ", "
                    + d.getValueFromPath(0.5f) + ", " + d.getValueFromPath(1f) + "]");
        }
        return descriptions;
    }
}
