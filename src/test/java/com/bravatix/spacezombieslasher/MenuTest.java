/*
 * Tests Menu as the launcher named in the manifest. The buttons become touch areas only after
 * about 1.1 s on the looper clock. The tests check where the buttons sit in design units and that
 * the feint button animates through three tiles. The chosen button stays while the other two fall
 * off the bottom, and a real-time java.util.Timer then starts the next screen. Other tests cover
 * the exit dialog, the looping music and touches that must be ignored.
 */
package com.bravatix.spacezombieslasher;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;

import java.util.Arrays;
import java.util.HashSet;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	/**
	 * Kept so that the music test can pause and resume the activity through its lifecycle.
	 */
	private ActivityController<? extends Activity> controller;
	private Activity menu;

	@Before
	public void launch() {
		controller = Player.launch();
		menu = controller.get();
	}

	private Sound buttonSound() {
		// The button sound is the first sound in the engine's sound manager; its play count shows
		// how many taps were accepted.
		return ((BaseGameActivity) menu).getEngine().getSoundManager().getSounds().get(0);
	}

	private void assertButtonsInPlace() {
		// Centres are compared in 480x320 design units within half a unit, so the check holds at
		// any screen size.
		assertArrayEquals(new float[] { 240, 35 }, Player.place(Player.sprite(menu, "play.png")), 0.5f);
		assertArrayEquals(new float[] { 100, 120 }, Player.place(Player.sprite(menu, "options.png")), 0.5f);
		assertArrayEquals(new float[] { 380, 120 }, Player.place(Player.sprite(menu, "feint.png")), 0.5f);
		// Player.touchable lists the top layer first, so this also fixes the order in which the
		// three areas are registered.
		assertEquals(Arrays.asList("play.png", "options.png", "feint.png"), Player.touchable(menu));
	}

	@Test
	public void launcherShowsTheMenuButtonsOnceTheBackgroundHasLoaded() {
		assertTrue(menu instanceof Menu);
		// Before the looper runs, nothing is touchable, because the buttons are only registered
		// once the background has loaded.
		assertTrue(Player.touchable(menu).isEmpty());
		Player.run(1100);
		assertButtonsInPlace();
		// Six samples 50 ms apart must catch tiles 0, 1 and 2 of the feint button.
		assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 2)), Player.tilesShown(menu, "feint.png"));
	}

	@Test
	public void playStaysWhileTheOthersFallAwayThenModeStarts() throws Exception {
		Player.run(1100);
		Player.tap(menu, 240, 35);
		Player.run(1400);
		assertArrayEquals(new float[] { 240, 35 }, Player.place(Player.sprite(menu, "play.png")), 0.5f);
		// Below G.getY(320) means the button has left the bottom of the screen.
		assertTrue(Player.sprite(menu, "options.png").getY() > G.getY(320));
		assertTrue(Player.sprite(menu, "feint.png").getY() > G.getY(320));
		// The touch areas are cleared at once, so a second tap during the fall cannot pick another
		// button.
		assertTrue(Player.touchable(menu).isEmpty());
		assertEquals(1, buttonSound().getPlayCount());
		// The screens use a java.util.Timer on its own thread, which the looper clock does not
		// drive, so the wait is real time.
		Player.waitForTimer();
		assertEquals(Mode.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void optionsStartsOptions() throws Exception {
		Player.run(1100);
		Player.tap(menu, 100, 120);
		assertEquals(1, buttonSound().getPlayCount());
		Player.waitForTimer();
		assertEquals(Options.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		assertTrue(menu.isFinishing());
	}

	@Test
	public void moreGamesOpensTheStoreAndPutsTheButtonsBack() throws Exception {
		Player.run(1100);
		Player.tap(menu, 380, 120);
		Player.waitForTimer();
		final Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://search?q=pub:Example+Games+Studio", store.getDataString());
		// Opening the store does not finish Menu, so the buttons must come back for the next
		// choice.
		assertFalse(menu.isFinishing());
		assertTrue("the reset waits for the update thread", Player.touchable(menu).isEmpty());
		// The buttons are put back on the update thread, so the looper must run before they are
		// touchable again.
		Player.run(500);
		assertButtonsInPlace();

		Player.tap(menu, 240, 35);
		Player.waitForTimer();
		assertEquals(Mode.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		Player.assertBackKeyAsksBeforeQuitting(menu);
	}

	@Test
	public void musicLoopsAtSixtyPercentAndPausesWithTheMenu() {
		final Music music = Player.music(menu);
		assertTrue(music.isPlaying());
		assertTrue(music.isLooping());
		assertEquals(0.6f, music.getVolume(), 1e-6f);
		controller.pause();
		assertFalse(music.isPlaying());
		controller.resume();
		assertTrue(music.isPlaying());
	}

	@Test
	public void touchesOutsideTheButtonsAndMovesOrUpsChangeNothing() throws Exception {
		Player.run(1100);
		// (240, 250) lies outside all three buttons.
		Player.tap(menu, 240, 250);
		Player.touch(menu, MotionEvent.ACTION_MOVE, 240, 35);
		// A MOVE onto play and an UP on options must not count, because only a DOWN on a button
		// chooses it.
		Player.touch(menu, MotionEvent.ACTION_UP, 100, 120);
		Player.run(500);
		assertButtonsInPlace();
		assertEquals(0, buttonSound().getPlayCount());
		Player.waitForTimer();
		// A null means that no screen was started even after the timer could have fired.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
