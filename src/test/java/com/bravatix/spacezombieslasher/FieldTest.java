/*
 * Tests Classic, the field that Arcade and Time inherit unchanged, under Robolectric through the
 * Player helpers. The tests check that the field loads the background and trail that are saved in
 * the settings. They check that the trail's emitter follows the finger in pixel coordinates and
 * goes off-screen when the finger lifts. They also check that the Back key opens Mode and finishes
 * the field.
 */
package com.bravatix.spacezombieslasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.Arrays;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The game field, which Classic, Arcade and Time open. */
@RunWith(RobolectricTestRunner.class)
public class FieldTest {
	private Activity startField() {
		// Runs the whole activity setup, so the engine has called onLoadEngine, onLoadResources
		// and onLoadScene before the test touches anything.
		return Player.start(new Intent(RuntimeEnvironment.getApplication(), Classic.class)).get();
	}

	private static ParticleSystem trail(final Activity field) {
		// Classic puts the trail's particle system as the first and only entity on layer 1.
		return (ParticleSystem) Player.scene(field).getLayer(1).getEntities().get(0);
	}

	@Test
	public void fieldShowsTheSavedBackgroundAndTrail() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Space_ZOMBIE_SLASHER", 0).edit().putInt("backgroundNum", 2).putInt("trailNum", 3).commit();
		// G reads the saved settings only in its onCreate, so this second call is needed; without
		// it the field would load back0 and spark0.
		RuntimeEnvironment.getApplication().onCreate();
		final Activity field = startField();
		final Sprite background = Player.sprite(field, "back2.png");
		assertEquals(0, background.getX(), 0);
		assertEquals(0, background.getY(), 0);
		assertEquals(G.getX(480), background.getWidth(), 0);
		assertEquals(G.getY(320), background.getHeight(), 0);
		// The mdpi folder is expected because Robolectric's default density is not high.
		assertEquals("mdpi/spark3.png", trail(field).getTextureRegion().getAssetPath());
	}

	@Test
	public void trailFollowsTheFingerWhileItTouches() {
		final Activity field = startField();
		final PointParticleEmitter emitter = trail(field).getParticleEmitter();
		// Player converts design units with G, so the expected centre is G.getX(100), G.getY(80)
		// rather than 100, 80.
		Player.touch(field, MotionEvent.ACTION_DOWN, 100, 80);
		assertEquals(Arrays.asList(G.getX(100), G.getY(80)), Arrays.asList(emitter.getCenterX(), emitter.getCenterY()));
		Player.touch(field, MotionEvent.ACTION_MOVE, 300, 200);
		assertEquals(Arrays.asList(G.getX(300), G.getY(200)), Arrays.asList(emitter.getCenterX(), emitter.getCenterY()));
		Player.touch(field, MotionEvent.ACTION_UP, 300, 200);
		// On release the emitter is parked at -1000, so any negative x shows it has left the
		// field.
		assertTrue(emitter.getCenterX() < 0);
	}

	@Test
	public void backKeyReturnsToMode() {
		final Activity field = startField();
		field.onBackPressed();
		assertEquals(Mode.class.getName(), shadowOf(field).getNextStartedActivity().getComponent().getClassName());
		assertTrue(field.isFinishing());
	}
}
