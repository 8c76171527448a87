package com.obrozo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class aMainTest {
    private static aMain launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(aMain.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(aMain.class, intent).setup().get();
    }

    private static ViewGroup content(aMain activity) {
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (ViewGroup) root.getChildAt(1);
    }

    private static String text(ViewGroup group, int index) {
        return ((TextView) group.getChildAt(index)).getText().toString();
    }

    @Test
    public void browseSelectAndStartTheOtherSteps() {
        aMain activity = launch();
        assertTrue(ShadowLog.getLogsForTag("StartAppSDK").get(0).msg.contains("AD_APP_ID_0267"));
        ViewGroup content = content(activity);
        ViewGroup browse = (ViewGroup) content.getChildAt(1);
        assertEquals("1 / 3", text(browse, 1));
        assertEquals("Selected", text(content, 2));

        browse.getChildAt(0).performClick();
        assertEquals("3 / 3", text(browse, 1));
        assertEquals("Select", text(content, 2));
        // Background 3 has a black triangle over its centre
        ImageView image = (ImageView) content.getChildAt(0);
        assertEquals(0xFF000000, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(360, 640));
        browse.getChildAt(2).performClick();
        browse.getChildAt(2).performClick();
        assertEquals("2 / 3", text(browse, 1));
        content.getChildAt(2).performClick();
        assertEquals("Selected", text(content, 2));
        assertEquals("2 / 3", text((ViewGroup) content(launch()).getChildAt(1), 1));

        content.getChildAt(3).performClick();
        assertEquals(aAdjust.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        content.getChildAt(4).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, picker.getAction());
        ComponentName service = picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(sWallpaper.class.getName(), service.getClassName());
    }
}
