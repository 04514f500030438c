/*
 * Declares the native game entry points and gives the program static Java helpers for sound,
 * background music, raw-resource reading, opening links and closing the activity. Every resource
 * lookup goes through the resources map of names to raw resource ids, set by initResource, and
 * every helper needs context, so init and initResource must run before them. Sound effects keep
 * one cached MediaPlayer per file name in players until stopAllSound releases them all. Background
 * music uses the single bgPlayer, which is rebuilt on each playBackgroundMusic. Volumes run from 0
 * to gameMaxVolumn and are scaled to MediaPlayer's 0 to 1 range.
 */
package com.solvotro.gamecore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public final class NdkInteropClass {

	/**
	 * Set by init and used by every player and resource call, so those calls need init to have run
	 * first.
	 */
	static Context context;
	/**
	 * initResource replaces this with the caller's own map instance, so later changes the caller
	 * makes to that map are seen here.
	 */
	static Map<String, Integer> resources = new HashMap<String, Integer>();
	static Map<String, MediaPlayer> players = new HashMap<String, MediaPlayer>();
	/**
	 * Names of files that may have language-prefixed variants; only getFileInfo consults it.
	 */
	static ArrayList<String> multiLanguage = new ArrayList<String>();
	/**
	 * Divisor for game volumes: a volumn of 50 becomes 50 / 100 = 0.5 per channel.
	 */
	static int gameMaxVolumn = 100;
	static int systemMaxVolumn = 20;
	static String gameBackgroundMusic = "";
	/**
	 * -1 means no background volume has been set yet, and playBackgroundMusic then leaves the new
	 * player at its default volume.
	 */
	static float bgVolumn = -1;
	static MediaPlayer bgPlayer;

	public static void init(Context context) {
		if (NdkInteropClass.context != context) {
			NdkInteropClass.context = context;
		}

		AudioManager manager = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));
		// This reads the current volume of the music stream, not its maximum.
		systemMaxVolumn = manager
				.getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	// 安卓，native函数定义
	public static native boolean androidGameInit(int windowWidth,
			int windowHeight, String dataPath);

	public static native void androidGameShutdown();

	public static native void androidGameUpdate(float deltaTime);

	public static native void androidGameRender();

	public static native void androidGamePause();

	public static native void androidGmaeResume();

	public static native void androidAccelerometer(float x, float y, float z);

	public static native void androidTouchBegin(float x, float y, int index);

	public static native void androidTouchMove(float x, float y, int index);

	public static native void androidTouchEnd(float x, float y, int index);

	public static native void androidSetShowAbout(boolean show);

	public static void initResource(Map<String, Integer> res,
			ArrayList<String> lan) {
		resources = res;
		multiLanguage = lan;
	}

	public static void playSound(String fileName, int volumn) {
		playSound(fileName, volumn, false);
	}

	public static void playSound(String fileName, int volumn, boolean looping) {
		// Pausing first lets a re-triggered effect restart from the beginning instead of
		// overlapping itself; the cached branch below rewinds it with seekTo(0).
		stopSound(fileName);
		MediaPlayer mp = players.get(fileName);
		if (mp == null) {
			try {
				// An unknown name makes the unboxing throw; the catch below prints it, mp stays
				// null and nothing is cached or started.
				int resid = resources.get(fileName);
				mp = MediaPlayer.create(context, resid);
				players.put(fileName, mp);
				// Example: volumn 30 gives 30 / 100 = 0.3 on both channels.
				float _volumn = volumn / (float) gameMaxVolumn;
				mp.setVolume(_volumn, _volumn);
				// MediaPlayer.create returns a player that is already prepared, so anything this
				// call throws is swallowed and the player is still started below.
				try {
					mp.prepare();
				} catch (Exception e2) {

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				float _volumn = volumn / (float) gameMaxVolumn;
				mp.setVolume(_volumn, _volumn);
				mp.seekTo(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (mp != null) {
			try {
				// Looping is set on every call, so a cached player takes the flag from its latest
				// request.
				mp.setLooping(looping);
				mp.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void setBackgroundVolumn(int volumn) {
		AudioManager manager = ((AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE));
		systemMaxVolumn = manager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		// Kept in bgVolumn so the next player built by playBackgroundMusic gets the same level.
		float _volumn = volumn / (float) gameMaxVolumn;
		System.out.println("systemMaxVolumn:" + systemMaxVolumn + " volumn:"
				+ volumn + " _volumn:" + _volumn);
		bgVolumn = _volumn;
		// Before the first playBackgroundMusic, bgPlayer is null; the exception is ignored, but
		// bgVolumn has already been stored.
		try {
			bgPlayer.setVolume(bgVolumn, bgVolumn);
		} catch (Exception e) {

		}
	}

	public static void setBackgroundMusic(String fileName) {
		// Only records the name; nothing plays until playBackgroundMusic.
		gameBackgroundMusic = fileName;
	}

	/**
	 * A new player is created on every call. If the name is unknown, the previous released player
	 * stays in bgPlayer, and starting it fails silently.
	 */
	public static void playBackgroundMusic() {
		stopBackgroundMusic();
		try {
			int resid = resources.get(gameBackgroundMusic);
			bgPlayer = MediaPlayer.create(context, resid);
			// The -1 sentinel skips this, so the player keeps its default volume until
			// setBackgroundVolumn has been called.
			if (bgVolumn != -1) {
				bgPlayer.setVolume(bgVolumn, bgVolumn);
			}
			try {
				bgPlayer.prepare();
			} catch (Exception e2) {

			}
		} catch (Exception e) {
		}
		if (bgPlayer != null) {
			try {
				bgPlayer.setLooping(true);
				bgPlayer.start();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The player is released but bgPlayer keeps it, so bgPlayer stays non-null after the first
	 * play.
	 */
	public static void stopBackgroundMusic() {
		if (bgPlayer != null) {
			try {
				bgPlayer.stop();
				bgPlayer.release();
			} catch (Exception e) {
			}
		}

	}

	public static void stopSound(String fileName) {
		MediaPlayer mp = players.get(fileName);
		if (mp != null) {
			try {
				// Pause rather than stop keeps the player reusable, so playSound can rewind and
				// start it again.
				if (mp.isPlaying()) {
					mp.pause();
				}
			} catch (Exception e) {

			}
		}
	}

	public static void stopAllSound() {
		stopBackgroundMusic();
		Collection<MediaPlayer> enums = players.values();
		for (Iterator<MediaPlayer> iter = enums.iterator(); iter.hasNext();) {
			MediaPlayer mp = iter.next();
			try {
				mp.stop();
				mp.release();
			} catch (Exception e) {
			}
		}
		// The players are released and the cache emptied, so the next playSound for each file
		// creates a new player.
		players.clear();
	}

	public static String getFileContent(String fileName) {
		return getFileContent(fileName, null);
	}

	/**
	 * With a null charset the reader uses the platform default. Lines are joined without
	 * separators, so "a\nb" comes back as "ab". On any failure the trace is printed and whatever
	 * was read so far is returned, possibly an empty string.
	 */
	public static String getFileContent(String fileName, String charset) {
		StringBuffer sb = new StringBuffer();
		BufferedReader reader = null;
		try {
			int resid = resources.get(fileName);
			if (charset == null)
				reader = new BufferedReader(new InputStreamReader(context
						.getResources().openRawResource(resid)));
			else
				reader = new BufferedReader(new InputStreamReader(context
						.getResources().openRawResource(resid), charset));
			String tmp = "";
			while ((tmp = reader.readLine()) != null) {
				sb.append(tmp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}

			}
		}
		return sb.toString();
	}

	/**
	 * Reads in 1024-byte chunks; result is set only after the whole stream is read, so any failure
	 * returns null.
	 */
	public static byte[] getFileBytes(String fileName) {
		byte result[] = null;
		BufferedInputStream bi = null;
		ByteArrayOutputStream bo = null;
		try {
			int resid = resources.get(fileName);
			bi = new BufferedInputStream(context.getResources()
					.openRawResource(resid));
			bo = new ByteArrayOutputStream();
			byte temp[] = new byte[1024];
			for (int size = 0; (size = bi.read(temp)) != -1;) {
				bo.write(temp, 0, size);
			}
			result = bo.toByteArray();
		} catch (Exception e) {
		} finally {
			if (bi != null) {
				try {
					bi.close();
				} catch (IOException e) {
				}

			}
			if (bo != null) {
				try {
					bo.close();
				} catch (IOException e) {
				}

			}
		}
		return result;
	}

	public static FileDescriptor getFd(String fileName) {
		// No catch here: an unknown name makes the unboxing throw, and the exception reaches the
		// caller.
		int resid = resources.get(fileName);
		AssetFileDescriptor afd = context.getResources().openRawResourceFd(
				resid);
		if (afd != null) {
			// The descriptor alone lacks the start offset and length of the resource inside the
			// package; getFileInfo returns those as well.
			return afd.getFileDescriptor();
		} else {
			return null;
		}
	}

	public static FileInfo getFileInfo(String fileName) {
		FileInfo info = null;
		// Only the last path part is looked up, so "sound/a.mp3" becomes "a.mp3".
		if (fileName.indexOf("/") > -1) {
			String strTmp[] = fileName.split("/");
			fileName = strTmp[strTmp.length - 1];
		}
		if (multiLanguage.contains(fileName)) {
			String lang = Locale.getDefault().getLanguage();
			// Chinese adds the country, giving "zh_CN_a.mp3"; other languages use only the
			// language code, as in "en_a.mp3".
			if ("zh".equals(lang)) {
				lang = lang + "_" + Locale.getDefault().getCountry();
			}
			String tmpFileName = lang + "_" + fileName;

			// If no localized variant exists, the plain name is kept.
			if (resources.containsKey(tmpFileName)) {
				fileName = tmpFileName;
			}
		}
		// Returns null when the name is unknown or no descriptor is opened.
		if (resources.containsKey(fileName)) {
			int resid = resources.get(fileName);
			AssetFileDescriptor afd = context.getResources()
					.openRawResourceFd(resid);
			if (afd != null) {
				info = new FileInfo();
				info.fd = afd.getFileDescriptor();
				info.startPos = afd.getStartOffset();
				info.length = afd.getLength();
			}

		}
		return info;
	}

	public static void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		context.startActivity(intent);
	}

	public static void stopApp() {
		// With a non-Activity context, nothing happens.
		if (context instanceof Activity) {
			((Activity) context).finish();
		}
	}

	public static void test() {
		System.out.println("-----------test");
	}
}
