/*
 * Tests Options, where four backgrounds and four trails can be picked and the sound toggled. The
 * chosen image of each set is drawn at alpha 1.0 and the rest at 0.4. Each pick is written both to
 * the preferences file that G reads and to G's static fields. The test then opens Classic to see
 * the pick reach the field. The trail preview on layer 0 is replaced rather than added to. The
 * sound icon mutes the music and both sounds and brings them back. The back button flashes, then
 * Menu starts after the timer.
 */
package com.bravatix.spacezombieslasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OptionsTest {
	private Activity options;
	/**
	 * The button sound is first and the pick sound second in the engine's sound manager, matching
	 * the indexes used below.
	 */
	private Sound buttonSound, pickSound;
	/**
	 * The same preferences file that G.onCreate reads, so the tests can check what Options saved.
	 */
	private final SharedPreferences settings = RuntimeEnvironment.getApplication().getSharedPreferences("Space_ZOMBIE_SLASHER", 0);

	@Before
	public void startOptions() {
		options = Player.start(new Intent(RuntimeEnvironment.getApplication(), Options.class)).get();
		final List<Sound> sounds = ((BaseGameActivity) options).getEngine().getSoundManager().getSounds();
		buttonSound = sounds.get(0);
		pickSound = sounds.get(1);
	}

	/** Checks that the image chosen, alone of the four with that prefix, is at full alpha. */
	private void assertLit(final String prefix, final int chosen) {
		for(int i = 0; i < 4; i++) {
			// The image name is the message, so a failure names which of the four has the wrong
			// alpha.
			assertEquals(prefix + i, i == chosen ? 1.0f : 0.4f, Player.sprite(options, prefix + i + ".png").getAlpha(), 0);
		}
	}

	private String trailShown() {
		final List<IEntity> trails = Player.scene(options).getLayer(0).getEntities();
		// Exactly one particle system must be on layer 0, which proves that choosing a trail swaps
		// the preview instead of adding another.
		assertEquals(1, trails.size());
		return ((ParticleSystem) trails.get(0)).getTextureRegion().getAssetPath();
	}

	private String fieldShows() {
		final Activity field = Player.start(new Intent(options, Classic.class)).get();
		// The background is looked up through G.backgroundNum, so this also checks that G's static
		// field was updated, not just the saved setting.
		return Player.sprite(field, "back" + G.backgroundNum + ".png").getTextureRegion().getAssetPath() + " "
				+ ((ParticleSystem) Player.scene(field).getLayer(1).getEntities().get(0)).getTextureRegion().getAssetPath();
	}

	@Test
	public void optionsShowsTheSavedChoices() {
		// With no saved settings, background 0 and trail 0 are lit. Tile 1 of the sound icon means
		// sound on, and G's default volume of 1 gives the music 0.6.
		assertLit("back", 0);
		assertLit("point", 0);
		assertEquals("mdpi/spark0.png", trailShown());
		assertEquals(1, ((TiledSprite) Player.sprite(options, "sound.png")).getCurrentTileIndex());
		assertTrue(Player.touchable(options).contains("back.png"));
		assertEquals(0.6f, Player.music(options).getVolume(), 1e-6f);
		assertTrue(Player.music(options).isPlaying());
	}

	@Test
	public void backgroundTouchedIsLitSavedAndShownOnTheField() {
		// (125, 200) is the centre of the third background, index 2.
		Player.tap(options, 125, 200);
		assertLit("back", 2);
		assertEquals(1, pickSound.getPlayCount());
		assertEquals(2, settings.getInt("backgroundNum", -1));
		assertEquals(2, G.backgroundNum);
		assertEquals("mdpi/back2.png mdpi/spark0.png", fieldShows());
	}

	@Test
	public void trailTouchedIsLitSavedAttachedAndUsedOnTheField() {
		// (394, 295) is the centre of the last trail, index 3.
		Player.tap(options, 394, 295);
		assertLit("point", 3);
		assertEquals(1, pickSound.getPlayCount());
		assertEquals(3, settings.getInt("trailNum", -1));
		assertEquals(3, G.trailNum);
		assertEquals("mdpi/spark3.png", trailShown());
		assertEquals("mdpi/back0.png mdpi/spark3.png", fieldShows());
	}

	@Test
	public void soundIconTurnsSoundOffAndOn() {
		final TiledSprite icon = (TiledSprite) Player.sprite(options, "sound.png");
		// (460, 295) is the sound icon. The first tap sets every volume to 0 and shows tile 0.
		Player.tap(options, 460, 295);
		assertEquals(0, G.volume);
		assertEquals(0, settings.getInt("volume", -1));
		assertEquals(0, icon.getCurrentTileIndex());
		assertEquals(0, Player.music(options).getVolume(), 0);
		assertEquals(0, buttonSound.getVolume(), 0);
		assertEquals(0, pickSound.getVolume(), 0);

		// The second tap restores music to 0.6 and both sounds to 1. After the two taps the pick
		// sound has been played once.
		Player.tap(options, 460, 295);
		assertEquals(1, G.volume);
		assertEquals(1, settings.getInt("volume", -1));
		assertEquals(1, icon.getCurrentTileIndex());
		assertEquals(0.6f, Player.music(options).getVolume(), 1e-6f);
		assertEquals(1, buttonSound.getVolume(), 0);
		assertEquals(1, pickSound.getVolume(), 0);
		assertEquals(1, pickSound.getPlayCount());
	}

	@Test
	public void backButtonFlashesThenStartsTheMenu() throws Exception {
		Player.tap(options, 75, 295);
		// The single shape modifier on the button is its flash.
		assertEquals(1, Player.sprite(options, "back.png").getShapeModifiers().size());
		assertEquals(1, buttonSound.getPlayCount());
		// The touch areas are cleared on the tap, so nothing else can be chosen while the timer
		// runs.
		assertTrue(Player.touchable(options).isEmpty());
		Player.waitForTimer();
		assertEquals(Menu.class.getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
		assertTrue(options.isFinishing());
	}

	@Test
	public void backKeyAsksBeforeQuitting() {
		Player.assertBackKeyAsksBeforeQuitting(options);
	}
}
