/*
 * Renderer that, when its GL surface is created, reads the GPU renderer and vendor strings and
 * stores them in the shared report parameters. It draws nothing.
 */
package com.weltazo.utils.gpu;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.weltazo.model.ReportParams;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuInfoRenderer implements GLSurfaceView.Renderer {
	private Context context;

	public GpuInfoRenderer(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		String renderer;
		String vendor;

		// onSurfaceCreated runs on the GL thread each time an EGL context is created, so after a
		// context loss these values are written again.
		renderer = gl.glGetString(GL10.GL_RENDERER);
		vendor = gl.glGetString(GL10.GL_VENDOR);

		ReportParams.getInstance().put(ReportParams.KEY_GPU_RENDER, renderer);
		ReportParams.getInstance().put(ReportParams.KEY_GPU_VENDOR, vendor);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {

	}

	@Override
	public void onDrawFrame(GL10 gl) {

	}

}
