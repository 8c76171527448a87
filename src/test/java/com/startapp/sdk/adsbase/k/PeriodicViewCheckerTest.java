package com.startapp.sdk.adsbase.k;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PeriodicViewCheckerTest {
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void reportsEvery100MsUntilTheListenerOrStopEndsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view);
        idle(0);
        List<Boolean> results = new ArrayList<>();
        new PeriodicViewChecker(view, 50, result -> results.add(result) && results.size() < 3);
        idle(250);
        assertEquals(Arrays.asList(true, true), results);
        idle(500);
        assertEquals(Arrays.asList(true, true, true), results);

        view.setVisibility(View.INVISIBLE);
        List<Boolean> hidden = new ArrayList<>();
        PeriodicViewChecker checker = new PeriodicViewChecker(view, 50, hidden::add);
        idle(250);
        checker.stop();
        idle(500);
        assertEquals(Arrays.asList(false, false), hidden);
    }
}
