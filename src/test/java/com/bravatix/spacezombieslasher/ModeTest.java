/*
 * Tests the Mode screen, which offers three game modes and a back button once its background has
 * loaded. BUTTONS and PLACES are parallel arrays: index i gives a button's image and its centre in
 * design units. choose taps one button and checks that it stays put while the others fall. It also
 * checks that the touch areas empty and which screen the timer starts. The remaining tests check
 * the animated back tile, the exit dialog and that the music pauses with the screen.
 */
package com.bravatix.spacezombieslasher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.util.Arrays;
import java.util.HashSet;

import org.anddev.andengine.audio.music.Music;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ModeTest {
	/**
	 * Listed in the order Player.touchable reports them, top layer first.
	 */
	private static final String[] BUTTONS = { "classic.png", "arcade.png", "time.png", "back.png" };
	private static final float[][] PLACES = { { 240, 35 }, { 100, 120 }, { 380, 120 }, { 75, 295 } };

	private ActivityController<? extends Activity> startMode() {
		final ActivityController<? extends Activity> controller = Player.start(new Intent(RuntimeEnvironment.getApplication(), Mode.class));
		// 1100 ms on the looper clock is enough for the background to load and the buttons to
		// become touchable.
		Player.run(1100);
		return controller;
	}

	/** Touches one button and checks that it stays while the others fall away, and what starts after the delay. */
	private void choose(final int button, final Class<?> next) throws InterruptedException {
		final ActivityController<? extends Activity> controller = startMode();
		final Activity mode = controller.get();
		Player.tap(mode, PLACES[button][0], PLACES[button][1]);
		// 2000 ms gives every button that is not chosen time to fall below the screen.
		Player.run(2000);
		for(int i = 0; i < BUTTONS.length; i++) {
			if(i == button) {
				assertArrayEquals(PLACES[i], Player.place(Player.sprite(mode, BUTTONS[i])), 0.5f);
			} else {
				// The button's name is the assertion message, so a failure shows which one did not
				// fall.
				assertTrue(BUTTONS[i], Player.sprite(mode, BUTTONS[i]).getY() > G.getY(320));
			}
		}
		assertTrue(Player.touchable(mode).isEmpty());
		Player.waitForTimer();
		assertEquals(next.getName(), shadowOf(mode).getNextStartedActivity().getComponent().getClassName());
		assertTrue(mode.isFinishing());
		// Tears the screen down so the next choose call in the same test starts from a fresh Mode.
		controller.pause().stop().destroy();
	}

	@Test
	public void modeShowsItsButtonsOnceTheBackgroundHasLoaded() {
		final Activity mode = startMode().get();
		assertEquals(Arrays.asList(BUTTONS), Player.touchable(mode));
		for(int i = 0; i < BUTTONS.length; i++) {
			assertArrayEquals(BUTTONS[i], PLACES[i], Player.place(Player.sprite(mode, BUTTONS[i])), 0.5f);
		}
		// Six samples over 300 ms must see tiles 0, 1 and 2 of the back button.
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2)), Player.tilesShown(mode, "back.png"));
	}

	@Test
	public void eachModeButtonStartsItsMode() throws Exception {
		// Index 0 is classic.png, 1 arcade.png and 2 time.png, so each mode class is checked
		// against its own button.
		choose(0, Classic.class);
		choose(1, Arcade.class);
		choose(2, Time.class);
	}

	@Test
	public void backButtonStartsTheMenu() throws Exception {
		choose(3, Menu.class);
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		Player.assertBackKeyAsksBeforeQuitting(startMode().get());
	}

	@Test
	public void musicPausesAndResumesWithMode() {
		final ActivityController<? extends Activity> controller = startMode();
		final Music music = Player.music(controller.get());
		assertTrue(music.isPlaying());
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
	}
}
