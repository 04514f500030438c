/*
 * A GLSurfaceView that installs a GLRender and turns touch input into native touch begin, move and
 * end calls. Each event is copied and handled in a Runnable passed to queueEvent, so the native
 * calls run on the GL render thread in arrival order. Coordinates are divided by
 * GlobalValues.ScaleRateX and ScaleRateY before they are passed on. Events with more than two
 * pointers are consumed without any native call.
 */
package com.solvotro.gamecore;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class OpenGlView extends GLSurfaceView {
	Context context;
	GLRender render;

	public OpenGlView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public OpenGlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Called from both constructors because a GLSurfaceView takes its renderer once, before it is
	 * attached.
	 */
	void init() {
		render = new GLRender(context);
		setRenderer(render);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// The framework recycles the event once this returns, so the queued runnables read a copy.
		return multiTouch(MotionEvent.obtain(event));
	}

	boolean multiTouch(final MotionEvent event) {
		// With a third finger down, even its move events are consumed here, and no native call is
		// made.
		if (event.getPointerCount() > 2) {
			return true;
		}
		// getAction keeps the pointer index in its upper bits. A non-first pointer going down at
		// index 1 matches ACTION_POINTER_2_DOWN, so ACTION_POINTER_DOWN only matches index 0, and
		// each case reads the index it implies.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 有一个点按下
		{
			Runnable r = new Runnable() {
				@Override
				public void run() {
					// The first pointer is always reported as index 0. Example: x 540 with
					// ScaleRateX 1.5 is sent as 360.
					NdkInteropClass.androidTouchBegin(event.getX()
							/ GlobalValues.ScaleRateX, event.getY()
							/ GlobalValues.ScaleRateY, 0);
				}
			};
			queueEvent(r);
		}
			break;
		case MotionEvent.ACTION_UP:// 所有点都放开
		{
			Runnable r = new Runnable() {
				@Override
				public void run() {
					// Unlike cancel and outside, this passes the real pointer id of index 0.
					NdkInteropClass.androidTouchEnd(event.getX()
							/ GlobalValues.ScaleRateX, event.getY()
							/ GlobalValues.ScaleRateY, event.getPointerId(0));
				}
			};
			queueEvent(r);
		}
			break;

		case MotionEvent.ACTION_CANCEL:// 所有点都放开
		{
			Runnable r = new Runnable() {
				@Override
				public void run() {
					NdkInteropClass.androidTouchEnd(event.getX()
							/ GlobalValues.ScaleRateX, event.getY()
							/ GlobalValues.ScaleRateY, 0);
				}
			};
			queueEvent(r);
		}
			break;
		case MotionEvent.ACTION_OUTSIDE:// 所有点都放开
		{
			Runnable r = new Runnable() {
				@Override
				public void run() {
					NdkInteropClass.androidTouchEnd(event.getX()
							/ GlobalValues.ScaleRateX, event.getY()
							/ GlobalValues.ScaleRateY, 0);
				}
			};
			queueEvent(r);
		}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:// 不是第一点按下
		{
			Runnable r = new Runnable() {
				@Override
				public void run() {
					try {
						int pointIndex = 0;

						// Index 0 here means the pointer that went down sits at index 0, while
						// another pointer is already down.
						NdkInteropClass.androidTouchBegin(event.getX(pointIndex)
								/ GlobalValues.ScaleRateX, event.getY(pointIndex)
								/ GlobalValues.ScaleRateY, event.getPointerId(pointIndex));
					} catch (Exception e) {
					}
				}
			};
			queueEvent(r);
		}
			break;

		case MotionEvent.ACTION_POINTER_UP:// 非第一点放开
		{
			Runnable r = new Runnable() {
				@Override
				public void run() {
					
					try {
						int pointIndex = 0;
						NdkInteropClass.androidTouchEnd(event.getX(pointIndex)
								/ GlobalValues.ScaleRateX, event.getY(pointIndex)
								/ GlobalValues.ScaleRateY, event.getPointerId(pointIndex));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			queueEvent(r);
		}
			break;
		case MotionEvent.ACTION_POINTER_2_DOWN:// 第二点按下
		{
			Runnable r = new Runnable() {
				@Override
				public void run() {
					try {
						int pointIndex = 1;

						// The id, not the index, is passed, so the native side can match later
						// moves and ends for this finger.
						NdkInteropClass.androidTouchBegin(event.getX(pointIndex)
								/ GlobalValues.ScaleRateX, event.getY(pointIndex)
								/ GlobalValues.ScaleRateY, event.getPointerId(pointIndex));
					} catch (Exception e) {
					}
				}
			};
			queueEvent(r);
		}
			break;

		case MotionEvent.ACTION_POINTER_2_UP:// 第二点放开
		{
			Runnable r = new Runnable() {
				@Override
				public void run() {

					try {
						int pointIndex = 1;
						NdkInteropClass.androidTouchEnd(event.getX(pointIndex)
								/ GlobalValues.ScaleRateX, event.getY(pointIndex)
								/ GlobalValues.ScaleRateY, event.getPointerId(pointIndex));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			queueEvent(r);
		}
			break;
		case MotionEvent.ACTION_MOVE:// 触点移动
		{

			Runnable r = new Runnable() {
				@Override
				public void run() {
					// Each move event carries every pointer, and each pointer's id is passed as the
					// touch index.
					int count = event.getPointerCount();
					for (int i = 0; i < count; i++) {
						try {
							NdkInteropClass.androidTouchMove(event.getX(i)
									/ GlobalValues.ScaleRateX, event.getY(i)
									/ GlobalValues.ScaleRateY, event.getPointerId(i));
						} catch (Exception e) {

						}
					}
				}
			};
			queueEvent(r);

		}
			break;
		default:
			break;
		}
		return true;
	}
}
