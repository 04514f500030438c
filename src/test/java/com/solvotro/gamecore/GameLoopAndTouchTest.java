/*
 * Robolectric tests that launch MainActivity, take the OpenGlView it installs as content, and
 * check the engine calls written to EngineLog's file. The renderer's callbacks must produce an
 * init call, then one update call with the elapsed seconds and one render call per frame. Touch
 * events must become begin, move and end calls, each with coordinates divided by the GlobalValues
 * scale rates and with the pointer's id. Each test starts from a log cleared after launch, so it
 * sees only its own calls.
 */
package com.solvotro.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.norratro.vividruntime.gs_HDeuropeanwar2_sa.MainActivity;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameLoopAndTouchTest {
	OpenGlView view;

	@Before
	public void setUp() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// The first child of the content frame is the view the activity set; the cast fails if it
		// is not an OpenGlView.
		view = (OpenGlView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// MainActivityTest sees launch log a resume call, so clearing here leaves only the calls
		// this test causes.
		EngineLog.clear();
	}

	@Test
	public void rendererStartsGameThenUpdatesAndRendersEachFrame() throws Exception {
		// The callbacks run on the test thread with null GL arguments, which GLRender never reads.
		view.render.onSurfaceCreated(null, null);
		// The sleep makes the first frame's delta at least 0.1 s, while the second frame follows
		// at once and stays under 0.1 s, as checked below.
		Thread.sleep(100);
		view.render.onDrawFrame(null);
		view.render.onDrawFrame(null);

		List<String> log = EngineLog.lines();
		assertEquals("androidGameInit " + GlobalValues.WindowWidth + " " + GlobalValues.WindowHeight
				+ " " + GlobalValues.DataPathRoot, log.get(0));
		// A line such as "androidGameUpdate 0.1004" yields 0.1004 once the name and its space are
		// cut off.
		float firstFrame = Float.parseFloat(log.get(1).substring("androidGameUpdate ".length()));
		assertTrue(firstFrame >= 0.1f && firstFrame < 5f);
		assertEquals("androidGameRender", log.get(2));
		float secondFrame = Float.parseFloat(log.get(3).substring("androidGameUpdate ".length()));
		assertTrue(secondFrame >= 0f && secondFrame < 0.1f);
		assertEquals("androidGameRender", log.get(4));
		// Five lines means one init plus an update and a render for each of the two frames.
		assertEquals(5, log.size());
	}

	@Test
	public void touchesReachEngineDividedByScaleRates() throws Exception {
		// The GL thread is held until the framework has reused the event for another touch.
		CountDownLatch held = new CountDownLatch(1);
		// The queued task blocks the GL thread, so the touch handling for the down event waits
		// behind it until the latch is released.
		view.queueEvent(() -> {
			try {
				held.await();
			} catch (InterruptedException e) {
			}
		});
		MotionEvent down = event(MotionEvent.ACTION_DOWN, 100, 47);
		view.dispatchTouchEvent(down);
		// Moving the event after dispatch checks that the view took the coordinates at dispatch
		// time: the engine must still get 100,47, not 5,5.
		down.setLocation(5, 5);
		held.countDown();
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 110, 50));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 120, 60));
		// A cancel is expected to end the touch just as an up does.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_CANCEL, 130, 70));

		// The calls run later on the GL thread, so this waits up to five seconds for four lines.
		List<String> log = EngineLog.await(4);
		// If ScaleRateX were 0.5, from a 512-pixel-wide window, an x of 100 would be expected in
		// the log as 200.
		assertCall(log.get(0), "androidTouchBegin", 100, 47, 0);
		assertCall(log.get(1), "androidTouchMove", 110, 50, 0);
		assertCall(log.get(2), "androidTouchEnd", 120, 60, 0);
		assertCall(log.get(3), "androidTouchEnd", 130, 70, 0);
	}

	@Test
	public void secondPointerReachesEngineWithItsId() throws Exception {
		// Only the pointer that went down, id 1 at 200,100, is reported as a begin.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_2_DOWN, 10, 20, 200, 100));
		// A move with two pointers gives one move call per pointer, id 0 first.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 11, 21, 210, 110));
		// Pointer 2 up ends only the pointer with id 1, at its own coordinates 220,120.
		view.dispatchTouchEvent(event(MotionEvent.ACTION_POINTER_2_UP, 12, 22, 220, 120));
		// The first finger lifts and the second, with id 1, moves on alone and lifts.
		MotionEvent.PointerProperties second = new MotionEvent.PointerProperties();
		second.id = 1;
		MotionEvent.PointerCoords at = new MotionEvent.PointerCoords();
		at.x = 230;
		at.y = 130;
		for (int action : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			// The lone pointer sits at position 0 in these events but has id 1, and the log must
			// show 1, so the engine gets the id, not the position.
			view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] { second },
					new MotionEvent.PointerCoords[] { at }, 0, 0, 1, 1, 0, 0, 0, 0));
		}

		List<String> log = EngineLog.await(6);
		assertCall(log.get(0), "androidTouchBegin", 200, 100, 1);
		assertCall(log.get(1), "androidTouchMove", 11, 21, 0);
		assertCall(log.get(2), "androidTouchMove", 210, 110, 1);
		assertCall(log.get(3), "androidTouchEnd", 220, 120, 1);
		assertCall(log.get(4), "androidTouchMove", 230, 130, 1);
		assertCall(log.get(5), "androidTouchEnd", 230, 130, 1);
	}

	@Test
	public void moreThanTwoPointersAreConsumedNotForwarded() throws Exception {
		// Three pointers are reported as handled, yet no engine call may follow, so the later
		// one-pointer up must be the only logged line.
		assertTrue(view.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 1, 2, 3, 4, 5, 6)));
		view.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 7, 8));

		List<String> log = EngineLog.await(1);
		// The extra wait gives any late call from the three-pointer move time to land before the
		// count is checked.
		Thread.sleep(200);
		assertEquals(1, EngineLog.lines().size());
		assertCall(log.get(0), "androidTouchEnd", 7, 8, 0);
	}

	/** A touch event with one pointer per pair of coordinates, pointer ids counting from 0. */
	static MotionEvent event(int action, float... xy) {
		// An odd trailing value is dropped: three floats make one pointer.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static void assertCall(String line, String name, float x, float y, int index) {
		String[] parts = line.split(" ");
		assertEquals(line, name, parts[0]);
		// The 0.01 tolerance absorbs rounding in the division and in the decimal text of the log.
		assertEquals(line, x / GlobalValues.ScaleRateX, Float.parseFloat(parts[1]), 0.01f);
		assertEquals(line, y / GlobalValues.ScaleRateY, Float.parseFloat(parts[2]), 0.01f);
		assertEquals(line, index, Integer.parseInt(parts[3]));
	}
}
