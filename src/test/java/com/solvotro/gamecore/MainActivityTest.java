/*
 * Robolectric tests of what launching MainActivity sets up and how it reacts later. They check the
 * window flags and the GlobalValues taken from the display, the name map and context given to
 * NdkInteropClass, and the launch count and purchase flag kept through DatabaseHelper. They also
 * check engine calls and MediaPlayer states across the lifecycle, and the exit dialog raised by
 * keys.
 */
package com.solvotro.gamecore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.norratro.vividruntime.gs_HDeuropeanwar2_sa.MainActivity;
import com.norratro.vividruntime.gs_HDeuropeanwar2_sa.R;

import java.io.File;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		// Every data source counts as playable media lasting 1000 ms and prepared without delay,
		// so players can reach the playing state.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		EngineLog.clear();
	}

	@Test
	public void launchSetsUpWindowValuesLaunchCountAndLayout() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		Window window = activity.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		int flags = window.getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		assertEquals(dm.widthPixels, GlobalValues.WindowWidth);
		assertEquals(dm.heightPixels, GlobalValues.WindowHeight);
		// Scale rates are window size over a 1024×768 layout: a 2048-pixel-wide display gives
		// ScaleRateX 2.0. A delta of 0 requires the same float division exactly.
		assertEquals(dm.widthPixels / 1024.0f, GlobalValues.ScaleRateX, 0f);
		assertEquals(dm.heightPixels / 768.0f, GlobalValues.ScaleRateY, 0f);
		// The data root is the files directory with a trailing separator.
		assertEquals(activity.getFilesDir().getAbsolutePath() + File.separator, GlobalValues.DataPathRoot);

		// NdkInteropClass.resources maps game file names to raw resource ids.
		assertEquals(Integer.valueOf(R.raw.default_png), NdkInteropClass.resources.get("Default.png"));
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof OpenGlView);
		assertEquals(activity, NdkInteropClass.context);

		// A second launch shares the database, so two launches from the seeded zero must give a
		// count of 2.
		Robolectric.setupActivity(MainActivity.class);
		DatabaseHelper db = new DatabaseHelper(activity);
		assertEquals(2, db.getPlayCount());
		assertFalse(db.getPurchsed());
		db.close();
	}

	@Test
	public void launchWritesStoredPurchaseFlagBackUnchanged() {
		DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Five launches with the purchase set: launch must add one, giving 6, and write the flag 1
		// back unchanged.
		db.UpdatePurchsedStatus(5, 1);
		db.close();

		Robolectric.setupActivity(MainActivity.class);

		db = new DatabaseHelper(RuntimeEnvironment.getApplication());
		assertTrue(db.getPurchsed());
		assertEquals(6, db.getPlayCount());
		db.close();
	}

	@Test
	public void lifecycleDrivesEngineAndMusic() throws Exception {
		// Music is chosen before the activity exists, and it must be playing and looping once
		// setup has resumed it.
		NdkInteropClass.setBackgroundMusic("battle.mp3");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertTrue(NdkInteropClass.bgPlayer.isPlaying());
		assertTrue(NdkInteropClass.bgPlayer.isLooping());
		NdkInteropClass.playSound("btn.wav", 100, true);
		assertTrue(NdkInteropClass.players.get("btn.wav").isPlaying());

		// Pausing must release the background player, and stopping must release the effect players
		// and empty their map.
		controller.pause();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(NdkInteropClass.bgPlayer).getState());
		// The reference is taken now because stop empties the players map.
		android.media.MediaPlayer sound = NdkInteropClass.players.get("btn.wav");
		controller.stop();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(sound).getState());
		assertTrue(NdkInteropClass.players.isEmpty());
		controller.restart();
		assertTrue(NdkInteropClass.bgPlayer.isPlaying());
		controller.resume().pause().stop().destroy();

		// Only resume, pause and destroy log engine calls; stop and restart add none, hence two
		// resume/pause pairs and then shutdown.
		assertEquals(Arrays.asList("androidGmaeResume", "androidGamePause", "androidGmaeResume",
				"androidGamePause", "androidGameShutdown"), EngineLog.lines());
	}

	@Test
	public void backShowsExitQuestionWhoseButtonsFinishOrResume() throws Exception {
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		// Launch has already logged a resume, so the log is cleared to hold only the dialog's
		// calls.
		EngineLog.clear();

		// Back returns false, yet a dialog that cannot be cancelled must be showing.
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.exitgame), shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals(activity.getString(R.string.Cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work posted by the click before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());
		// Showing the question pauses the engine and Cancel resumes it, with the activity left
		// running.
		assertEquals(Arrays.asList("androidGamePause", "androidGmaeResume"), EngineLog.lines());

		// The home key must raise the question too, and its OK button finishes the activity.
		activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME));
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.OK), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
