/*
 * Checks FloatPath's linear interpolation, the values it holds beyond its ends, and how points
 * without a value take the default value, including in the value length; it needs no Android
 * runtime.
 */
package com.velnenor.runtimeskinning.livewallpaper.openglwallpaper.rendering.modifier;

import static org.junit.Assert.assertEquals;

import com.velnenor.runtimeskinning.livewallpaper.wallpaper.Point;

import org.junit.Test;

public class FloatPathTest {

    private static FloatPath path(Point... points) {
        FloatPath path = new FloatPath();
        for (Point point : points) {
            path.addPoint(point);
        }
        return path;
    }

    @Test
    public void valuesAreLinearBetweenPointsAndHeldBeyondTheEnds() {
        // At 0.25 the value is 10 plus a quarter of 10, 12.5; at 1.5 it is a quarter of the way
        // from 20 to 0, 15.
        FloatPath path = path(new Point(0f, 10f), new Point(1f, 20f), new Point(3f, 0f));

        assertEquals(12.5f, path.getValue(0.25f), 1e-6f);
        assertEquals(15f, path.getValue(1.5f), 1e-6f);
        assertEquals(10f, path.getValue(-1f), 0f);
        assertEquals(0f, path.getValue(4f), 0f);
        assertEquals(0f, new FloatPath().getValue(1f), 0f);
    }

    @Test
    public void pointsWithoutValueTakeTheDefaultValueAlsoInTheValueLength() {
        // The first point takes the default 0: the value length is 10 plus 6, and with the default
        // 30 it becomes 20 plus 6.
        FloatPath path = path(new Point(0f, null), new Point(1f, 10f), new Point(2f, 4f));
        assertEquals(10f + 6f, path.getValueLength(), 0f);

        path.setDefaultValue(30f);

        assertEquals(30f, path.getValue(0f), 0f);
        assertEquals(20f, path.getValue(0.5f), 1e-6f);
        assertEquals(20f + 6f, path.getValueLength(), 0f);
    }
}
