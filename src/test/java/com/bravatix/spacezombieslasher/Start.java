/*
 * Runs the game under Robolectric as a script rather than a test: it asserts nothing and prints
 * the state of each screen. The start method launches the game and works through the steps of the
 * taps property. Each tap is a press, a 500 ms pause with a print, a release and a real-time wait
 * so the screens' timers can fire. After every step, next follows any screen the current one
 * started, destroying the old one if it is finishing, and prints the result. With no taps
 * property, only the launcher screen is printed.
 */
package com.bravatix.spacezombieslasher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.List;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the game under Robolectric, standing in for Android, and prints what each screen shows.
 * Each step in the property "taps", separated by ';', is x,y in the 480x320 design units, or
 * "back" for the Back key, or "yes"/"no" for the open dialog's buttons, e.g.
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dtaps="240,35;100,120"
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/**
	 * The controller of the screen being shown; next replaces it when a screen starts another.
	 */
	private ActivityController<? extends Activity> screen;

	@Test
	public void start() throws Exception {
		screen = Player.launch();
		// Three seconds on the looper clock lets the background load and the buttons appear before
		// the first print.
		Player.run(3000);
		print();
		for(final String step : System.getProperty("taps", "").split(";")) {
			// An unset property splits into one empty string, which this skips, so no step runs.
			if(step.isBlank()) {
				continue;
			}
			System.out.println("> " + step);
			if(step.equals("back")) {
				screen.get().onBackPressed();
			} else if(step.equals("yes") || step.equals("no")) {
				((AlertDialog) ShadowDialog.getLatestDialog()).getButton(step.equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
			} else {
				final String[] xy = step.split(",");
				// A malformed step such as "240" or "a,b" throws here and ends the run.
				final float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
				Player.touch(screen.get(), MotionEvent.ACTION_DOWN, x, y);
				Player.run(500);
				// Printing during the 500 ms press shows the pressed state, e.g. a button still in
				// place while the others fall.
				print();
				Player.touch(screen.get(), MotionEvent.ACTION_UP, x, y);
				// The release triggers the choice, and the screens start the next screen from a
				// java.util.Timer that the looper clock does not drive.
				Player.waitForTimer();
			}
			Player.run(1000);
			next();
		}
	}

	/** Starts the screen that the current one started, as Android would. */
	private void next() {
		// Robolectric removes the intent it returns, so a screen already followed is not started
		// again on a later step.
		final Intent intent = shadowOf(screen.get()).getNextStartedActivity();
		// An intent with no component, such as the store's view intent, has no screen here to
		// start, so it is only printed and the current screen stays.
		if(intent != null && intent.getComponent() == null) {
			System.out.println("opened " + intent.getAction() + " " + intent.getDataString());
		} else if(intent != null) {
			// A screen that did not finish stays running, as it would underneath the new one.
			if(screen.get().isFinishing()) {
				screen.pause().stop().destroy();
			}
			screen = Player.start(intent);
			Player.run(3000);
		}
		// Only a dialog that is still showing is reported, so one that has already been answered
		// is not printed again.
		if(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("dialog: " + shadowOf(ShadowDialog.getLatestDialog()).getTitle());
		}
		print();
	}

	/**
	 * Prints one summary line, then one line per entity in layer order. Positions are printed in
	 * design units, so an emitter parked at -1000 pixels prints as -600 on an 800-wide screen.
	 */
	private void print() {
		final Activity activity = screen.get();
		final List<Music> music = ((BaseGameActivity) activity).getEngine().getMusicManager().getMusics();
		System.out.println("screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : "")
				+ (music.isEmpty() ? "" : "; music " + (music.get(0).isPlaying() ? "playing" : "paused") + " at " + music.get(0).getVolume())
				+ "; G volume " + G.volume + ", backgroundNum " + G.backgroundNum + ", trailNum " + G.trailNum);
		final Scene scene = Player.scene(activity);
		for(int i = 0; i < scene.getLayerCount(); i++) {
			for(final IEntity entity : scene.getLayer(i).getEntities()) {
				if(entity instanceof ParticleSystem) {
					final ParticleSystem trail = (ParticleSystem) entity;
					System.out.printf("  trail %s at (%.0f,%.0f)%n", trail.getTextureRegion().getAssetPath(),
							trail.getParticleEmitter().getCenterX() * 480 / G.getX(480), trail.getParticleEmitter().getCenterY() * 320 / G.getY(320));
				} else {
					final Sprite sprite = (Sprite) entity;
					final float[] place = Player.place(sprite);
					System.out.printf("  %s at (%.0f,%.0f) alpha %.1f%s%s%n", sprite.getTextureRegion().getAssetPath(), place[0], place[1], sprite.getAlpha(),
							sprite instanceof TiledSprite ? " tile " + ((TiledSprite) sprite).getCurrentTileIndex() : "",
							scene.getLayer(i).getTouchAreas().contains(entity) ? " touchable" : "");
				}
			}
		}
	}
}
