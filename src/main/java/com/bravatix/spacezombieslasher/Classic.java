/*
 * Builds the play field on AndEngine's BaseGameActivity. onLoadEngine sets up a camera the size of
 * the screen in pixels. onLoadResources fills a two-layer scene with the saved background and a
 * particle trail, taking images from the density folder and the numbers that G read from the saved
 * settings. onLoadScene makes the background the one touch area and sends its touches to
 * onAreaTouched, which moves the trail's emitter to the finger and parks it off-screen on release.
 * onLoadScene uses mScene and mBackgroundSp, so it must run after onLoadResources. The Back key
 * returns to Mode.
 */
package com.bravatix.spacezombieslasher;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * The game field: the background chosen in Options, and the chosen sword trail, whose emitter
 * follows the finger while it touches the field.
 */
public class Classic extends BaseGameActivity implements Scene.IOnAreaTouchListener {
	/**
	 * G.getX(480) is the screen's width and G.getY(320) its height, so on an 800x480 screen the
	 * camera spans 0..800 by 0..480 pixels.
	 */
	private Camera mCamera;
	/**
	 * Created in onLoadResources rather than onLoadScene so that both layers can be filled while
	 * their textures load.
	 */
	private Scene mScene;
	private Sprite mBackgroundSp;
	/**
	 * The only object that changes after loading: onAreaTouched moves its centre, and the particle
	 * system spawns wherever the centre is.
	 */
	private PointParticleEmitter mTrailPE;
	/**
	 * Texture edges in pixels: 16 and 256 for the mdpi art, doubled to 32 and 512 for the hdpi
	 * art.
	 */
	private int size16, size256;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks for the zoom animations in place of the default screen transition.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	@Override
	public Engine onLoadEngine() {
		// Keeps the display from dimming during play, since touching the field is the only input.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mCamera = new Camera(0, 0, G.getX(480), G.getY(320));
		// The true requests full screen; the ratio passed is the screen's own, e.g. 800/480, so
		// the surface fills the whole display.
		final EngineOptions mEngineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(G.getX(480), G.getY(320)), mCamera);
		return new Engine(mEngineOptions);
	}

	@Override
	public void onLoadResources() {
		// Layer 0 holds the background, layer 1 the trail drawn over it.
		mScene = new Scene(2);

		// G sets hdpi from the display density before any screen starts. The base path is set on
		// TextureRegionFactory itself, so it applies to every later createFromAsset call.
		if(G.hdpi){
			TextureRegionFactory.setAssetBasePath("hdpi/");
			size16 = 32;
			size256 = 512;
		}else{
			TextureRegionFactory.setAssetBasePath("mdpi/");
			size16 = 16;
			size256 = 256;
		}

		// The background image must fit this texture from its corner (256x256 for mdpi), and the
		// sprite then stretches it over the whole screen.
		final Texture mBackgroundTx = new Texture(size256, size256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// With backgroundNum 2 on an mdpi screen this loads mdpi/back2.png, so a choice made in
		// Options reaches the field through G's static fields.
		final TextureRegion mBackgroundRg = TextureRegionFactory.createFromAsset(mBackgroundTx, this, "back" + G.backgroundNum + ".png", 0, 0);
		mBackgroundSp = new Sprite(0, 0, G.getX(480), G.getY(320), mBackgroundRg);
		mScene.getLayer(0).addEntity(mBackgroundSp);
		// Textures only reach the GPU once they are handed to the texture manager, which is why
		// each one follows its region.
		mEngine.getTextureManager().loadTextures(mBackgroundTx);

		// The trail is built as Options builds it, and waits off-screen until the field is touched.
		final Texture mTrailTx = new Texture(size16, size16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mTrailRg = TextureRegionFactory.createFromAsset(mTrailTx, this, "spark" + G.trailNum + ".png", 0, 0);
		// (-1000, -1000) lies outside the camera, so particles spawned before the first touch are
		// never seen.
		mTrailPE = new PointParticleEmitter(-1000, -1000);
		// Spawns 30 to 100 particles a second and keeps at most 500. Because each lives 0.7 s, at
		// most about 70 are alive at once, below the cap.
		final ParticleSystem mTrailPS = new ParticleSystem(mTrailPE, 30, 100, 500, mTrailRg);
		// Each particle gets a random speed of up to 80 design units a second along each axis.
		// Both x bounds are scaled with G.getX.
		mTrailPS.addParticleInitializer(new VelocityInitializer(G.getX(-80), G.getX(80), G.getY(-80), G.getY(80)));
		// Shrinks each particle from full size to nothing between 0 and 0.7 s, so it has vanished
		// by the time ExpireModifier removes it.
		mTrailPS.addParticleModifier(new ScaleModifier(1.0f, 0, 0, 0.7f));
		mTrailPS.addParticleModifier(new ExpireModifier(0.7f));
		mScene.getLayer(1).addEntity(mTrailPS);
		mEngine.getTextureManager().loadTextures(mTrailTx);
	}

	/**
	 * The background covers the whole camera, so every touch on the field lands on this single
	 * area.
	 */
	@Override
	public Scene onLoadScene() {
		mScene.getLayer(0).registerTouchArea(mBackgroundSp);
		mScene.setOnAreaTouchListener(this);
		return mScene;
	}

	@Override
	public void onLoadComplete() {
	}

	/**
	 * Any action but ACTION_UP, including DOWN and MOVE, moves the emitter to the touch. For
	 * example, on an 800x480 screen a touch at design point (100, 80) arrives as about (166.7,
	 * 120) and the emitter centres there.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pEvent, Scene.ITouchArea pArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// The background starts at (0, 0), so its local coordinates are the field's.
		if(pEvent.getAction() == TouchEvent.ACTION_UP){
			// Moves the emitter back to the off-screen spot it started at, so the trail stops
			// appearing once its last particles expire.
			mTrailPE.setCenter(-1000, -1000);
		}else{
			mTrailPE.setCenter(pTouchAreaLocalX, pTouchAreaLocalY);
		}
		// Returning true tells the scene that this touch has been handled.
		return true;
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(this, Mode.class));
		// Finishing removes the field from the back stack, so Back on Mode does not return here.
		finish();
	}
}
