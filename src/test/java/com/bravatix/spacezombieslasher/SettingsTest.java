/*
 * Checks two things that G sets up when the app starts. Choices saved in Options must survive a
 * new G.onCreate and show on Menu, Mode and Options. Every screen must load its art from the
 * folder that matches the display density. The first test clears G's static fields before the
 * reload, so it can only pass if the values come from the saved settings.
 */
package com.bravatix.spacezombieslasher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The choices saved in Options at the next start, and the art set for the screen's density. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private static Activity start(final Class<? extends Activity> screen) {
		return Player.start(new Intent(RuntimeEnvironment.getApplication(), screen)).get();
	}

	@Test
	public void choicesLastToTheNextStart() {
		final Activity options = start(Options.class);
		// Turns the sound off, then picks background 3 at (355, 200) and trail 1 at (262, 295).
		Player.tap(options, 460, 295);
		Player.tap(options, 355, 200);
		Player.tap(options, 262, 295);
		// Setting the fields back to their defaults means the asserts below only pass if
		// G.onCreate reads the choices from the saved settings.
		G.volume = 1;
		G.backgroundNum = 0;
		G.trailNum = 0;

		RuntimeEnvironment.getApplication().onCreate();
		assertEquals(0, G.volume);
		assertEquals(3, G.backgroundNum);
		assertEquals(1, G.trailNum);
		// Both screens read G.volume, which is now 0, so their music starts silent.
		assertEquals(0, Player.music(start(Menu.class)).getVolume(), 0);
		assertEquals(0, Player.music(start(Mode.class)).getVolume(), 0);
		final Activity again = start(Options.class);
		assertEquals(1.0f, Player.sprite(again, "back3.png").getAlpha(), 0);
		assertEquals(1.0f, Player.sprite(again, "point1.png").getAlpha(), 0);
		assertEquals(0, ((TiledSprite) Player.sprite(again, "sound.png")).getCurrentTileIndex());
	}

	/** Starts every screen and checks that all its images come from that density's folder. */
	private static void assertEveryScreenLoadsFrom(final String folder) {
		for(final Class<? extends Activity> screen : java.util.Arrays.asList(Menu.class, Mode.class, Options.class, Classic.class)) {
			final Scene scene = Player.scene(start(screen));
			for(int i = 0; i < scene.getLayerCount(); i++) {
				for(final IEntity entity : scene.getLayer(i).getEntities()) {
					// Every entity must be a Sprite or a ParticleSystem; anything else fails the
					// cast and so fails the test.
					final String path = entity instanceof Sprite ? ((Sprite) entity).getTextureRegion().getAssetPath() : ((ParticleSystem) entity).getTextureRegion().getAssetPath();
					assertTrue(screen.getSimpleName() + " " + path, path.startsWith(folder));
				}
			}
		}
	}

	@Test
	@Config(qualifiers = "land-hdpi")
	public void highDensityScreensUseTheHdpiArt() {
		assertTrue(G.hdpi);
		assertEveryScreenLoadsFrom("hdpi/");
	}

	@Test
	public void otherScreensUseTheMdpiArt() {
		// Robolectric's default qualifiers are not high density, so G.hdpi is false.
		assertEquals(false, G.hdpi);
		assertEveryScreenLoadsFrom("mdpi/");
	}
}
