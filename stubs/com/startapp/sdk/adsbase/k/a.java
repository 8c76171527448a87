/*
 * Stand-in for the StartApp ads SDK's view check, which is not served here. Only the one call that
 * PeriodicViewChecker makes is written.
 */
package com.startapp.sdk.adsbase.k;

import android.graphics.Rect;
import android.view.View;

public final class a {
    private a() {
    }

    /**
     * True when the view is shown and at least the given percentage of its area is visible on
     * screen; false for a null view.
     */
    public static boolean a(View view, int percent) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect visible = new Rect();
        if (!view.getGlobalVisibleRect(visible)) {
            return false;
        }
        long area = (long) view.getWidth() * view.getHeight();
        return area > 0 && (long) visible.width() * visible.height() * 100 >= area * percent;
    }
}
