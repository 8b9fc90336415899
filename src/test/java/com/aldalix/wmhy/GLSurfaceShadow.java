package com.aldalix.wmhy;

import android.opengl.GLSurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * GLSurfaceView is a SurfaceView, so its shadow has to be a SurfaceShadow too; pausing and
 * resuming do nothing, as with the host's own GL shadow.
 */
@Implements(GLSurfaceView.class)
public class GLSurfaceShadow extends SurfaceShadow {

    /**
     * Both empty, so the activity's pause and resume leave the GL thread running.
     */
    @Implementation
    protected void onPause() {
    }

    @Implementation
    protected void onResume() {
    }
}
