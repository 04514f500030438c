package com.solvotro.gamecore;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Renderer of OpenGlView. It hands the context to NdkInteropClass, starts the native game once the
 * surface exists and drives its update and render on every frame.
 */
public class GLRender implements GLSurfaceView.Renderer {
	long lastFrameTime;

	public GLRender(Context context) {
		NdkInteropClass.init(context);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		NdkInteropClass.androidGameInit(GlobalValues.WindowWidth,
				GlobalValues.WindowHeight, GlobalValues.DataPathRoot);
		lastFrameTime = System.nanoTime();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = System.nanoTime();
		// The time since the previous frame, in seconds.
		NdkInteropClass.androidGameUpdate((now - lastFrameTime) / 1000000000.0f);
		lastFrameTime = now;
		NdkInteropClass.androidGameRender();
	}
}
