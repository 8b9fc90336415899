package com.aldalix.wmhy;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;

/**
 * Gives a SurfaceView a surface to draw on, as a device's would be: a screen-sized bitmap. The
 * host's own holder never has one, so a draw loop that waits for its canvas would spin.
 */
@Implements(SurfaceView.class)
public class SurfaceShadow extends ShadowSurfaceView {

    /**
     * One holder per view, so registered callbacks and the drawn bitmap last for the view's life.
     */
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** As on a device, the surface exists once the view is attached to a window. */
    @Implementation
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // A copy is iterated, so callbacks may add or remove callbacks while being called.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
            // The size reported matches the bitmap that lockCanvas creates.
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, dm.widthPixels, dm.heightPixels);
        }
    }

    public static class Holder extends FakeSurfaceHolder {
        private Bitmap surface;

        @Override
        public synchronized Canvas lockCanvas() {
            if (surface == null) {
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                surface = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(surface);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
        }

        /** What was drawn so far, or null before the first frame. */
        public synchronized Bitmap surface() {
            return surface;
        }
    }
}
