package com.bravatix.spacezombieslasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Plays the game under Robolectric as Android and a player would: starts screens, touches, lets time pass. */
final class Player {
	private Player() {
	}

	/** Starts the activity that the manifest names as launcher. */
	static ActivityController<? extends Activity> launch() {
		final Context context = RuntimeEnvironment.getApplication();
		return start(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
	}

	static ActivityController<? extends Activity> start(final Intent intent) {
		try {
			// setup() runs create, start and resume. The activity class is taken from the intent's
			// component, so the intent must name one.
			return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		} catch(final ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets the game's loop and handlers run for that much of the looper's clock. */
	static void run(final long milliseconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milliseconds));
	}

	/** Waits, in real time, past the screens' 1.5 s java.util.Timer. */
	static void waitForTimer() throws InterruptedException {
		// 2000 ms leaves a margin over the 1.5 s timer. The timer runs on its own thread with the
		// real clock, so run() never fires it.
		Thread.sleep(2000);
	}

	/** Touches the render surface at x,y in the 480x320 design units. */
	static void touch(final Activity screen, final int action, final float x, final float y) {
		// The engine's render view is taken to be the first child of the content view, and touches
		// are dispatched to it.
		final View surface = ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Coordinates are scaled to pixels, so callers use design units. Down time and meta state
		// are 0.
		final MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, G.getX(x), G.getY(y), 0);
		surface.dispatchTouchEvent(event);
		// Returns the event to MotionEvent's pool once it has been dispatched.
		event.recycle();
	}

	static void tap(final Activity screen, final float x, final float y) {
		touch(screen, MotionEvent.ACTION_DOWN, x, y);
		// A tap is a down and an up at the same point, with no clock time passing between them.
		touch(screen, MotionEvent.ACTION_UP, x, y);
	}

	static Scene scene(final Activity screen) {
		return ((BaseGameActivity) screen).getEngine().getScene();
	}

	static Music music(final Activity screen) {
		return ((BaseGameActivity) screen).getEngine().getMusicManager().getMusics().get(0);
	}

	/** The sprite showing that image, without the density folder, e.g. "play.png". */
	static Sprite sprite(final Activity screen, final String image) {
		final Scene scene = scene(screen);
		for(int i = 0; i < scene.getLayerCount(); i++) {
			for(final IEntity entity : scene.getLayer(i).getEntities()) {
				// Matching on "/" plus the name stops "back.png" from matching a name that merely
				// ends the same way. Lower layers are searched first.
				if(entity instanceof Sprite && ((Sprite) entity).getTextureRegion().getAssetPath().endsWith("/" + image)) {
					return (Sprite) entity;
				}
			}
		}
		throw new AssertionError(image + " is not shown");
	}

	/** The images of the touch areas, top layer first. */
	static List<String> touchable(final Activity screen) {
		final List<String> images = new ArrayList<String>();
		final Scene scene = scene(screen);
		for(int i = scene.getLayerCount() - 1; i >= 0; i--) {
			for(final Scene.ITouchArea area : scene.getLayer(i).getTouchAreas()) {
				final String path = ((Sprite) area).getTextureRegion().getAssetPath();
				// Drops the density folder, up to the first '/'.
				images.add(path.substring(path.indexOf('/') + 1));
			}
		}
		return images;
	}

	/** The Back key shows the exit dialog: NO leaves the screen as it was, YES finishes it. */
	static void assertBackKeyAsksBeforeQuitting(final Activity screen) {
		screen.onBackPressed();
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Confirm Exit", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Lets the main looper process the dismissal before the dialog is checked.
		run(100);
		assertFalse(dialog.isShowing());
		assertFalse(screen.isFinishing());
		screen.onBackPressed();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		run(100);
		assertTrue(screen.isFinishing());
	}

	/** The tiles that a tiled sprite shows over 300 ms of the game. */
	static Set<Integer> tilesShown(final Activity screen, final String image) {
		final Set<Integer> tiles = new HashSet<Integer>();
		// Six samples 50 ms apart cover the 300 ms.
		for(int i = 0; i < 6; i++) {
			run(50);
			tiles.add(((TiledSprite) sprite(screen, image)).getCurrentTileIndex());
		}
		return tiles;
	}

	/** A sprite's centre in the 480x320 design units. */
	static float[] place(final Sprite sprite) {
		// Converts the centre from pixels back to design units. On an 800x480 screen, x 350 with
		// width 100 gives a centre of 400, and 400 * 480 / 800 = 240.
		return new float[] { (sprite.getX() + sprite.getWidth() / 2) * 480 / G.getX(480), (sprite.getY() + sprite.getHeight() / 2) * 320 / G.getY(320) };
	}
}
