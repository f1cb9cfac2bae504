package com.bravatix.spacezombieslasher;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * The game's globals. Android creates this Application before any screen, so the screen size and
 * the settings that Options saves are known when the first screen lays itself out.
 */
public class G extends Application {
	public static boolean hdpi;
	public static int volume, backgroundNum, trailNum;
	/**
	 * Until onCreate runs, these defaults make getX and getY return their input unchanged.
	 */
	private static float width = 480, height = 320;

	@Override
	public void onCreate() {
		super.onCreate();
		final DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The screens are landscape, so the longer side is the width.
		width = Math.max(metrics.widthPixels, metrics.heightPixels);
		height = Math.min(metrics.widthPixels, metrics.heightPixels);
		hdpi = metrics.densityDpi >= DisplayMetrics.DENSITY_HIGH;

		// This file name and these keys must match what Options saves. Mode 0 keeps the file
		// private to the app.
		final SharedPreferences settings = getSharedPreferences("Space_ZOMBIE_SLASHER", 0);
		// Volume is 1 for sound on and 0 for off, and defaults to on.
		volume = settings.getInt("volume", 1);
		backgroundNum = settings.getInt("backgroundNum", 0);
		trailNum = settings.getInt("trailNum", 0);
	}

	/** Scales an x in the 480x320 design units to screen pixels. */
	public static float getX(float x) {
		// For example, getX(240) on an 800-pixel-wide screen is 400.
		return x * width / 480;
	}

	/** Scales a y in the 480x320 design units to screen pixels. */
	public static float getY(float y) {
		return y * height / 320;
	}
}
