package com.obrozo.app;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class sWallpaperTest {
    /** Plays the system's part: a surface whose canvas draws into the bitmap. */
    private static SurfaceHolder holderOn(Bitmap surface) {
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? new Canvas(surface) : null);
    }

    // Background 1 is red with a white square over 160..560 x 440..840
    @Test
    public void drawsTheFrameOfEachOrientation() {
        RuntimeEnvironment.getApplication().getSharedPreferences("SMART_WALLS_PREF", 0).edit().putInt("TEXTURE_ID", 1)
                .putFloat("BG01_ADJUST_PORTRAIT_X", 100f).putFloat("BG01_ADJUST_PORTRAIT_Y", 400f).putFloat("BG01_ADJUST_PORTRAIT_Z", 0.8f)
                .putFloat("BG01_ADJUST_LANDSCAPE_X", 300f).putFloat("BG01_ADJUST_LANDSCAPE_Y", 700f).putFloat("BG01_ADJUST_LANDSCAPE_Z", 0.8f)
                .commit();
        WallpaperService.Engine engine = Robolectric.buildService(sWallpaper.class).create().get().onCreateEngine();

        Bitmap portrait = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        engine.onSurfaceChanged(holderOn(portrait), PixelFormat.RGBA_8888, 320, 470);
        // Screen x 75 and y 50 map to the square's left and top edges
        assertEquals(Color.WHITE, portrait.getPixel(300, 400));
        assertEquals(0xFFB71C1C, portrait.getPixel(70, 10));
        assertEquals(0xFFB71C1C, portrait.getPixel(300, 45));

        RuntimeEnvironment.setQualifiers("land");
        Bitmap landscape = Bitmap.createBitmap(470, 320, Bitmap.Config.ARGB_8888);
        engine.onSurfaceChanged(holderOn(landscape), PixelFormat.RGBA_8888, 470, 320);
        // Screen x 325 and y 175 map to the square's right and bottom edges
        assertEquals(Color.WHITE, landscape.getPixel(10, 10));
        assertEquals(0xFFB71C1C, landscape.getPixel(330, 10));
        assertEquals(0xFFB71C1C, landscape.getPixel(10, 180));
    }
}
