/*
 * Surface view that picks an 8-bit RGBA config with no depth or stencil and attaches the GPU-info
 * renderer.
 */
package com.weltazo.utils.gpu;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GpuGLSurfaceView extends GLSurfaceView {

	public GpuGLSurfaceView(Context context) {
		super(context);
		setEGLConfigChooser(8, 8, 8, 8, 0, 0);
		setRenderer(new GpuInfoRenderer(getContext()));
	}
}
