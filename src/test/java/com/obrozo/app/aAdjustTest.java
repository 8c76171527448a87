package com.obrozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class aAdjustTest {
    private static void hold(View button) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(250);
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The unsaved frame is centred: x 232 in portrait and 172 in landscape
    @Test
    public void heldArrowMovesTheFrameOfTheChosenOrientation() throws InterruptedException {
        ActivityController<aAdjust> controller = Robolectric.buildActivity(aAdjust.class).setup();
        aAdjust activity = controller.get();
        ViewGroup content = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        content = (ViewGroup) content.getChildAt(1);
        ImageView preview = (ImageView) content.getChildAt(0);
        View left = ((ViewGroup) content.getChildAt(2)).getChildAt(0);
        Drawable before = preview.getDrawable();

        hold(left);
        assertNotSame(before, preview.getDrawable());
        controller.pause();
        SharedPreferences prefs = activity.getSharedPreferences("SMART_WALLS_PREF", 0);
        float moved = 232f - prefs.getFloat("BG00_ADJUST_PORTRAIT_X", -1);
        assertTrue(moved >= 4f && moved % 4f == 0f);
        assertEquals(172f, prefs.getFloat("BG00_ADJUST_LANDSCAPE_X", -1), 0.01f);

        controller.resume();
        content.getChildAt(1).performClick();
        hold(left);
        controller.pause();
        assertEquals(232f - moved, prefs.getFloat("BG00_ADJUST_PORTRAIT_X", -1), 0.01f);
        float movedLandscape = 172f - prefs.getFloat("BG00_ADJUST_LANDSCAPE_X", -1);
        assertTrue(movedLandscape >= 4f && movedLandscape % 4f == 0f);
        controller.stop().destroy();
    }

    @Test
    public void cancelledPressStopsMovingTheFrame() throws InterruptedException {
        ActivityController<aAdjust> controller = Robolectric.buildActivity(aAdjust.class).setup();
        ViewGroup content = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        content = (ViewGroup) content.getChildAt(1);
        View left = ((ViewGroup) content.getChildAt(2)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        left.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        Thread.sleep(150);
        shadowOf(Looper.getMainLooper()).idle();
        Drawable shown = ((ImageView) content.getChildAt(0)).getDrawable();
        Thread.sleep(250);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, ((ImageView) content.getChildAt(0)).getDrawable());
        controller.pause().stop().destroy();
    }
}
