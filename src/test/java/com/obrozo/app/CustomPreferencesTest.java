package com.obrozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomPreferencesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("SMART_WALLS_PREF", 0);

    // The screen is 320 x 470 and the backgrounds 720 x 1280
    @Test
    public void unsavedFrameIsCentredAtZoom08() {
        CustomPreferences preferences = new CustomPreferences(context);
        preferences.loadAdjustment();
        preferences.saveAdjustment();
        assertEquals(232f, prefs.getFloat("BG00_ADJUST_PORTRAIT_X", -1), 0.01f);
        assertEquals(452f, prefs.getFloat("BG00_ADJUST_PORTRAIT_Y", -1), 0.01f);
        assertEquals(0.8f, prefs.getFloat("BG00_ADJUST_PORTRAIT_Z", -1), 0.001f);
        assertEquals(172f, prefs.getFloat("BG00_ADJUST_LANDSCAPE_X", -1), 0.01f);
        assertEquals(512f, prefs.getFloat("BG00_ADJUST_LANDSCAPE_Y", -1), 0.01f);
    }

    @Test
    public void savedFrameOutsideTheImageIsPulledBackInside() {
        prefs.edit().putFloat("BG00_ADJUST_PORTRAIT_X", 700f).putFloat("BG00_ADJUST_PORTRAIT_Y", -50f)
                .putFloat("BG00_ADJUST_PORTRAIT_Z", 0.1f).putFloat("BG00_ADJUST_LANDSCAPE_Z", 3f).commit();
        CustomPreferences preferences = new CustomPreferences(context);
        preferences.loadAdjustment();
        preferences.saveAdjustment();
        // Zoom floor 0.3 gives a 96 px wide frame, so its right edge stops at 720
        assertEquals(0.3f, prefs.getFloat("BG00_ADJUST_PORTRAIT_Z", -1), 0.001f);
        assertEquals(624f, prefs.getFloat("BG00_ADJUST_PORTRAIT_X", -1), 0.01f);
        assertEquals(0f, prefs.getFloat("BG00_ADJUST_PORTRAIT_Y", -1), 0.01f);
        // A 470 px wide landscape frame at zoom 3 is shrunk until it fits in 720 px
        float zoom = prefs.getFloat("BG00_ADJUST_LANDSCAPE_Z", -1);
        assertTrue(470 * zoom <= 720 && 470 * (zoom + 0.01f) > 720);
    }

    @Test
    public void previewShowsTheClampedFrame() {
        CustomPreferences preferences = new CustomPreferences(context);
        preferences.loadAdjustment();
        for (int i = 0; i < 60; i++) {
            preferences.left(0);
        }
        // The 256 px frame stops at x 0: x 250 is inside it and left clear, x 260 is shaded
        Bitmap preview = preferences.getBitmapSelectedRect(0);
        assertEquals(0xFFFFEB3B, preview.getPixel(250, 640));
        assertNotEquals(0xFFFFEB3B, preview.getPixel(260, 640));
    }
}
