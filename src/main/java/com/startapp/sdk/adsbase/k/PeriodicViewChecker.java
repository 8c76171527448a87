/*
 * Polls a weakly held view on the main thread every 100 ms, handing the listener a.a's result for
 * the view and flags, and keeps polling only while the listener returns true.
 */
package com.startapp.sdk.adsbase.k;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.lang.ref.WeakReference;

public final class PeriodicViewChecker {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WeakReference<View> viewRef;
    private final int flags;

    public interface UpdateListener {
        boolean onUpdate(boolean result);
    }

    public PeriodicViewChecker(View view, int flags, final UpdateListener listener) {
        this.viewRef = new WeakReference<>(view);
        this.flags = flags;
        // Re-checks the view every 100 ms for as long as the listener returns true.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener.onUpdate(a.a(PeriodicViewChecker.this.viewRef.get(), PeriodicViewChecker.this.flags))) {
                    PeriodicViewChecker.this.handler.postDelayed(this, 100L);
                }
            }
        }, 100L);
    }

    /**
     * Removes every pending post on this checker's own handler, so only its poll stops.
     */
    public final void stop() {
        this.handler.removeCallbacksAndMessages(null);
    }
}
