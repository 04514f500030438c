/*
 * Robolectric tests of NdkInteropClass's static services once MainActivity has launched. They
 * cover effect players cached per name, the looping background player, and reading packaged raw
 * files by registered game name as bytes, text, descriptors and offsets. They also cover choosing
 * a language-prefixed variant of a name from the default locale, opening a link, and finishing the
 * activity. One test changes the default locale, so tearDown restores the value saved at
 * construction.
 */
package com.solvotro.gamecore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.norratro.vividruntime.gs_HDeuropeanwar2_sa.MainActivity;
import com.norratro.vividruntime.gs_HDeuropeanwar2_sa.R;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NdkInteropClassTest {
	MainActivity activity;
	Locale locale = Locale.getDefault();

	@Before
	public void setUp() {
		// Stands for the device's decoder: every data source is playable media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	@Test
	public void soundEffectsPlayFromOneCachedPlayerPerName() {
		// Volume is a percentage: 50 becomes a left volume of 0.5.
		NdkInteropClass.playSound("btn.wav", 50, true);
		MediaPlayer player = NdkInteropClass.players.get("btn.wav");
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(0.5f, shadowOf(player).getLeftVolume(), 0f);

		// Stopping keeps the player cached, so the next play must reuse the same object, and the
		// two-argument call does not loop.
		NdkInteropClass.stopSound("btn.wav");
		assertFalse(player.isPlaying());
		NdkInteropClass.playSound("btn.wav", 30);
		assertSame(player, NdkInteropClass.players.get("btn.wav"));
		assertTrue(player.isPlaying());
		assertFalse(player.isLooping());
		assertEquals(0.3f, shadowOf(player).getLeftVolume(), 0f);

		// An unknown name must leave no entry in the cache.
		NdkInteropClass.playSound("no-such.wav", 50);
		assertFalse(NdkInteropClass.players.containsKey("no-such.wav"));

		// stopAllSound releases the players, so a later play must create a new one.
		NdkInteropClass.stopAllSound();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		NdkInteropClass.playSound("btn.wav", 50);
		assertNotSame(player, NdkInteropClass.players.get("btn.wav"));
	}

	@Test
	public void backgroundMusicLoopsAtItsVolumeUntilStopped() {
		NdkInteropClass.setBackgroundMusic("over.mp3");
		NdkInteropClass.setBackgroundVolumn(40);
		NdkInteropClass.playBackgroundMusic();
		MediaPlayer player = NdkInteropClass.bgPlayer;
		assertTrue(player.isPlaying());
		assertTrue(player.isLooping());
		assertEquals(0.4f, shadowOf(player).getLeftVolume(), 0f);

		// Played again, as on a level change: the previous player is let go.
		NdkInteropClass.playBackgroundMusic();
		// The replaced player must be released, and the new one must be playing.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
		player = NdkInteropClass.bgPlayer;
		assertTrue(player.isPlaying());

		NdkInteropClass.stopBackgroundMusic();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void gameFilesAreReadByRegisteredName() throws Exception {
		byte[] title = Files.readAllBytes(Paths.get("src/main/res/raw/title_png.png"));
		// "title.png" is registered to raw title_png, so the bytes must match that file on disk.
		assertArrayEquals(title, NdkInteropClass.getFileBytes("title.png"));
		// ISO-8859-1 maps each byte to one character, so even binary data compares, with CR and LF
		// removed from the expected text.
		assertEquals(new String(title, StandardCharsets.ISO_8859_1).replaceAll("\r|\n", ""),
				NdkInteropClass.getFileContent("title.png", "ISO-8859-1"));
		// A missing name gives null bytes but an empty string as text.
		assertNull(NdkInteropClass.getFileBytes("missing.png"));
		assertEquals("", NdkInteropClass.getFileContent("missing.xml"));
		assertTrue(NdkInteropClass.getFd("title.png").valid());

		AssetFileDescriptor afd = activity.getResources().openRawResourceFd(R.raw.title_png);
		// A name with a directory prefix must still resolve to title_png.
		FileInfo info = NdkInteropClass.getFileInfo("sfx/title.png");
		assertTrue(info.fd.valid());
		assertEquals(afd.getStartOffset(), info.startPos);
		assertEquals(afd.getLength(), info.length);
		// The length is the whole file's size, so offset and length cover exactly that file inside
		// the package.
		assertEquals(title.length, info.length);
		assertNull(NdkInteropClass.getFileInfo("missing.png"));
	}

	@Test
	public void multiLanguageNamesTakeTheLanguageVariantWhenThereIsOne() {
		Map<String, Integer> res = new HashMap<String, Integer>();
		res.put("title.png", R.raw.title_png);
		res.put("en_title.png", R.raw.logo_png);
		res.put("zh_TW_title.png", R.raw.icon_png);
		res.put("logo.png", R.raw.logo_png);
		res.put("fr_logo.png", R.raw.title_png);
		// Only names in the list get language variants; "logo.png" is left out on purpose.
		NdkInteropClass.initResource(res, new ArrayList<String>(Arrays.asList("title.png")));
		long logo = activity.getResources().openRawResourceFd(R.raw.logo_png).getStartOffset();
		long icon = activity.getResources().openRawResourceFd(R.raw.icon_png).getStartOffset();
		long title = activity.getResources().openRawResourceFd(R.raw.title_png).getStartOffset();

		Locale.setDefault(Locale.ENGLISH);
		// Files are told apart by start offset, since each raw resource has its own. English picks
		// "en_title.png", which is logo_png.
		assertEquals(logo, NdkInteropClass.getFileInfo("title.png").startPos);
		Locale.setDefault(Locale.TAIWAN);
		// Taiwan picks the variant with language and country, "zh_TW_title.png", which is
		// icon_png.
		assertEquals(icon, NdkInteropClass.getFileInfo("title.png").startPos);
		Locale.setDefault(Locale.GERMAN);
		// German has no variant, so the base name's resource is used.
		assertEquals(title, NdkInteropClass.getFileInfo("title.png").startPos);
		Locale.setDefault(Locale.FRENCH);
		// "logo.png" is not in the list, so "fr_logo.png" is ignored even under French.
		assertEquals(logo, NdkInteropClass.getFileInfo("logo.png").startPos);
	}

	@Test
	public void openUrlStartsViewIntentAndStopAppFinishes() {
		// The link must start a view intent carrying the parsed URI.
		NdkInteropClass.openUrl("http://example.org");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://example.org"), intent.getData());

		// stopApp must finish the activity held as NdkInteropClass's context.
		NdkInteropClass.stopApp();
		assertTrue(activity.isFinishing());
	}
}
