/*
 * Runs the game's options screen as an AndEngine activity: four background thumbnails, four
 * sword-trail icons with a live particle preview, a volume toggle and an animated back button.
 * Android calls onCreate, which builds the exit dialog, then onLoadEngine for the camera,
 * onLoadResources to create textures, sprites and audio, and onLoadScene to register touch areas
 * and the back-button animation. onAreaTouched writes each choice both to the static fields of G
 * and to the "Space_ZOMBIE_SLASHER" preferences. Pressing the back sprite disables all touches
 * and, 1.5 seconds later, starts Menu and finishes.
 */
package com.bravatix.spacezombieslasher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.opengl.GLES10;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.particle.modifier.VelocityInitializer;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.modifier.ColorModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.sprite.TiledSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.ui.activity.BaseGameActivity;

/**
 * Implements IOnAreaTouchListener so that onLoadScene can install this activity as the scene's
 * only touch listener.
 */
public class Options extends BaseGameActivity implements IOnAreaTouchListener
{
private Camera mCamera;
private Scene mScene;
/**
 * mBackSp has three tiles that handleMenu cycles through; mVolumeSp has two, and its tile index
 * always equals G.volume.
 */
private TiledSprite mBackSp, mVolumeSp;
/**
 * Four sprites each, indexed like G.backgroundNum and G.trailNum; the selected one is drawn at
 * alpha 1.0 and the rest at 0.4.
 */
private Sprite [] mSwordSp, mBgdsSp;
/**
 * One preview system per trail; updateParticles keeps only the one at G.trailNum attached to layer
 * 0.
 */
private ParticleSystem[] mParticlesPS;
private Music mMusic = null;
/**
 * Index 0 is the button click and index 1 the selection sound.
 */
private Sound[] mSounds;
private AlertDialog exitalert;
public AlertDialog.Builder exbuilder;
SharedPreferences.Editor editor;
private SharedPreferences settings;
/**
 * Texture sizes in pixels, doubled when G.hdpi is set; for example size512 becomes 1024.
 */
private int size16, size32, size64, size128, size256, size512;

@Override
public void onCreate(Bundle savedInstanceState)
 {
	 super.onCreate(savedInstanceState);		
	 // Applies the zoom animation to the transition into this activity.
	 overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	 System.gc();
	
	 // Built once here and shown by onBackPressed; YES finishes only this activity.
	 exbuilder = new AlertDialog.Builder(this);
	 exbuilder.setTitle("Confirm Exit");
	 exbuilder.setMessage("Are you sure you want to quit Space Zombie Slasher game?");
	 exbuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		 {
		 	public void onClick(DialogInterface dialog, int which) 
		 	{	 					
		 		finish();			
		 	}
		 });
	 exbuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() 
		 {
	 	 	// Empty on purpose; AlertDialog dismisses itself when a button is clicked, so NO
	 	 	// simply returns to the screen.
	 	 	public void onClick(DialogInterface dialog, int which) 
	 	 	{	 	
	 	 	}
		 });
	 exitalert = exbuilder.create();
  }
	
@Override
public Engine onLoadEngine()
{			
	// Mode 0 is MODE_PRIVATE. This activity writes the keys backgroundNum, trailNum and volume.
	settings = getSharedPreferences("Space_ZOMBIE_SLASHER", 0);
	
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
		WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
	mCamera = new Camera(0, 0, G.getX(480), G.getY(320));
	// Music and sound must be enabled here, or the engine's music and sound managers used in
	// onLoadResources would not be available.
	final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, 
	new RatioResolutionPolicy(G.getX(480), G.getY(320)), mCamera).setNeedsMusic(true).setNeedsSound(true);
	return new Engine(engineOptions);
}
	
@Override
public void onLoadResources()
{
	// Two layers: layer 0 holds the particle preview and is drawn under layer 1, which holds every
	// touchable sprite.
	mScene = new Scene(2);
	
	if(G.hdpi)
	{
		TextureRegionFactory.setAssetBasePath("hdpi/");
		size16 = 32; size32 = 64; size64 = 128; size128 = 256; size256 = 512; size512 = 1024;
	}
	else
	{
		TextureRegionFactory.setAssetBasePath("mdpi/");
		size16 = 16; size32 = 32; size64 = 64; size128 = 128; size256 = 256; size512 = 512;
	}
	
	final Texture[] mBgdsTx = new Texture[4];
	final TextureRegion[] mBgdsRg = new TextureRegion[4];
	mBgdsSp = new Sprite [4];
	for(byte i = 0; i < 4; i++)
	{
		mBgdsTx[i] = new Texture(size512, size512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mBgdsRg[i] = TextureRegionFactory.createFromAsset(mBgdsTx[i], this, "back" + i + ".png",0, 0);
		mBgdsSp[i] = new Sprite(0, 0, G.getX(200), G.getY(120), mBgdsRg[i]);
		mBgdsSp[i].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);	
		mScene.getLayer(1).addEntity(mBgdsSp[i]);
		mBgdsSp[i].setAlpha(0.4f);
	}

	// Builds a 2x2 grid: columns at x 25 and 255, rows at y 10 and 140, before G.getX and G.getY
	// are applied.
	mBgdsSp[0].setPosition(G.getX(25), G.getY(10));
	mBgdsSp[1].setPosition(G.getX(255), G.getY(10));	
	mBgdsSp[2].setPosition(G.getX(25), G.getY(140));
	mBgdsSp[3].setPosition(G.getX(255), G.getY(140));	
	mBgdsSp[G.backgroundNum].setAlpha(1.0f);
	mEngine.getTextureManager().loadTextures(mBgdsTx);
			
	final Texture[] mParticlesTx = new Texture[4];
	final TextureRegion[] mParticlesRg = new TextureRegion[4];
	final PointParticleEmitter[] mParticlesPE = new PointParticleEmitter[4];
	mParticlesPS = new ParticleSystem[4];	
	for(byte i = 0; i < 4; i++)
	{
		mParticlesTx[i] = new Texture(size16, size16, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mParticlesRg[i] = TextureRegionFactory.createFromAsset(mParticlesTx[i], this, "spark" + i + ".png",0, 0);
		// Emitters sit at x 192 + i*66, i.e. 192, 258, 324, 390, which is 16 units right of each
		// sword icon's left edge and 3 units below its top.
		mParticlesPE[i] = new PointParticleEmitter(G.getX(192 + i * 66), G.getY(278));

		// Emits between 30 and 100 particles per second, with at most 500 alive at once.
		mParticlesPS[i]  = new ParticleSystem(mParticlesPE[i], 30, 100, 500, mParticlesRg[i]);
		mParticlesPS[i].addParticleInitializer(new VelocityInitializer(G.getX(-80), G.getX(80), G.getY(-80), G.getY(80)));
		// Particles shrink from scale 1 to 0 during their first 0.7 seconds, and ExpireModifier
		// removes them at 0.7 seconds, just as they vanish.
		mParticlesPS[i].addParticleModifier(new ScaleModifier(1.0f, 0, 0, 0.7f));
		mParticlesPS[i].addParticleModifier(new ExpireModifier(0.7f));
	}
	mEngine.getTextureManager().loadTextures(mParticlesTx);

	final Texture[] mSwordTx = new Texture[4];
	final TextureRegion[] mSwordRg = new TextureRegion[4];
	mSwordSp = new Sprite [4];
	for(byte i = 0; i < 4; i++)
	{
		mSwordTx[i] = new Texture(size32, size32, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mSwordRg[i] = TextureRegionFactory.createFromAsset(mSwordTx[i], this, "point" + i + ".png",0, 0);
		// Icons are 66 units apart: x = 176, 242, 308, 374.
		mSwordSp[i] = new Sprite(G.getX(176 + i * 66), G.getY(275), G.getX(40), G.getY(40), mSwordRg[i]);
		mSwordSp[i].setBlendFunction(GLES10.GL_SRC_ALPHA, GLES10.GL_ONE_MINUS_SRC_ALPHA);	
		mScene.getLayer(1).addEntity(mSwordSp[i]);
		mSwordSp[i].setAlpha(0.4f);
	}
	mSwordSp[G.trailNum].setAlpha(1.0f);		
	// Attaches the preview for the saved trail. G.trailNum must lie between 0 and 3.
	updateParticles();
	mEngine.getTextureManager().loadTextures(mSwordTx);
	
	final Texture mVolumeTx = new Texture(size128, size64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// sound.png is cut into 2 columns by 1 row, so volume 0 shows tile 0 and volume 1 shows tile
	// 1.
	final TiledTextureRegion mVolumeRg = TextureRegionFactory.createTiledFromAsset(mVolumeTx, getApplicationContext(), "sound.png", 0, 0, 2, 1); 
	mVolumeSp = new TiledSprite(G.getX(440), G.getY(275), G.getX(40), G.getY(40), mVolumeRg);	
	mScene.getLayer(1).addEntity(mVolumeSp);
	mVolumeSp.setCurrentTileIndex(G.volume);
	mEngine.getTextureManager().loadTextures(mVolumeTx);
	
	final Texture mBackTx = new Texture(size256, size256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
	// back.png is cut into 1 column by 3 rows, giving the three animation frames; the rotation
	// center is the middle of the 150x50 sprite.
	final TiledTextureRegion mBackRg = TextureRegionFactory.createTiledFromAsset(mBackTx, getApplicationContext(), "back.png", 0, 0, 1, 3); 
	mBackSp = new TiledSprite(0, G.getY(270), G.getX(150), G.getY(50), mBackRg);	
	mBackSp.setRotationCenter(G.getX(75), G.getY(25));
	mScene.getLayer(1).addEntity(mBackSp);
	mEngine.getTextureManager().loadTextures(mBackTx);
	
	try
	{
		// Any exception while loading audio is caught and ignored, which can leave mMusic null;
		// onPause and onResume check for that.
		this.mMusic = MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "sounds/menu.ogg");	
		this.mMusic.setLooping(true);
		// Music plays at 60% of the toggle: 0.6 when G.volume is 1, silent when it is 0.
		this.mMusic.setVolume(G.volume * 0.6f);
		this.mMusic.play();
					
		mSounds = new Sound[2];
		mSounds[0] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sounds/buttonmenu.ogg");
		mSounds[1] = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "sounds/newsword.ogg");
		for(byte i = 0; i < mSounds.length; i++)
		{
			mSounds[i].setVolume(G.volume);
		}				
	}catch(final Exception e){}
}
		
@Override
public Scene onLoadScene()
{			
	// These ten areas must match the ten that iniDelay unregisters.
	mScene.getLayer(1).registerTouchArea(mBackSp);
	mScene.getLayer(1).registerTouchArea(mBgdsSp[0]);
	mScene.getLayer(1).registerTouchArea(mBgdsSp[1]);
	mScene.getLayer(1).registerTouchArea(mBgdsSp[2]);
	mScene.getLayer(1).registerTouchArea(mBgdsSp[3]);				
	mScene.getLayer(1).registerTouchArea(mSwordSp[0]);
	mScene.getLayer(1).registerTouchArea(mSwordSp[1]);
	mScene.getLayer(1).registerTouchArea(mSwordSp[2]);
	mScene.getLayer(1).registerTouchArea(mSwordSp[3]);
	mScene.getLayer(1).registerTouchArea(mVolumeSp);			
	mScene.setOnAreaTouchListener(this);

	
	// Starts the frame animation of the back button.
	mEngine.registerUpdateHandler(handleMenu);			
	return mScene;
}
		
@Override
public void onLoadComplete(){}
	
@Override
public boolean onAreaTouched(final TouchEvent pEvent, final ITouchArea pArea, 
		final float pTouchAreaLocalX, final float pTouchAreaLocalY)
{					
	// Only ACTION_DOWN does anything; every event, including moves and releases, is reported as
	// handled by returning true.
	if(pEvent.getAction() == TouchEvent.ACTION_DOWN)
	{			
		if(pArea.equals(mBackSp))
		{
			// Flashes the back button from black toward full brightness over 0.1 seconds.
			mBackSp.addShapeModifier(new ColorModifier(0.1f, 0, 1.5f, 0, 1.5f, 0, 1.5f));
	 		mSounds[0].play();
	 		iniDelay();
		}
		else if(pArea.equals(mBgdsSp[0]))
		{
			// Dims all four thumbnails, highlights the tapped one, saves the index and mirrors it
			// in G.backgroundNum; commit writes synchronously.
			for(byte i = 0; i < 4; i++)mBgdsSp[i].setAlpha(0.4f);				
			mBgdsSp[0].setAlpha(1.0f);
			mSounds[1].play();				
			editor = settings.edit();
	 		editor.putInt("backgroundNum", 0);
	 		editor.commit();
	 		G.backgroundNum = 0;
			return true;	
		}		
		else if(pArea.equals(mBgdsSp[1]))
		{
			for(byte i = 0; i < 4; i++)mBgdsSp[i].setAlpha(0.4f);				
			mBgdsSp[1].setAlpha(1.0f);
			mSounds[1].play();
			editor = settings.edit();
	 		editor.putInt("backgroundNum", 1);
	 		editor.commit();				
	 		G.backgroundNum = 1;
			return true;	
		}
		else if(pArea.equals(mBgdsSp[2]))
		{
			for(byte i = 0; i < 4; i++)mBgdsSp[i].setAlpha(0.4f);				
			mBgdsSp[2].setAlpha(1.0f);
			mSounds[1].play();
			editor = settings.edit();
	 		editor.putInt("backgroundNum", 2);
	 		editor.commit();
	 		G.backgroundNum = 2;					
			return true;	
		}
		else if(pArea.equals(mBgdsSp[3]))
		{
			for(byte i = 0; i < 4; i++)mBgdsSp[i].setAlpha(0.4f);
			mBgdsSp[3].setAlpha(1.0f);
			mSounds[1].play();
	 		editor = settings.edit();
	 		editor.putInt("backgroundNum", 3);
	 		editor.commit();
	 		G.backgroundNum = 3;
			return true;	
		}
		else if(pArea.equals(mSwordSp[0]))
		{
			// Same pattern as the backgrounds, plus updateParticles so the preview switches to the
			// new trail.
			for(byte i = 0; i < 4; i++)mSwordSp[i].setAlpha(0.4f);
			mSwordSp[0].setAlpha(1.0f);
			mSounds[1].play();
			editor = settings.edit();
	 		editor.putInt("trailNum", 0);
	 		editor.commit();
	 		G.trailNum = 0;
	 		updateParticles();
			return true;	
		}
		else if(pArea.equals(mSwordSp[1]))
		{
			for(byte i = 0; i < 4; i++)mSwordSp[i].setAlpha(0.4f);
			mSwordSp[1].setAlpha(1.0f);
			mSounds[1].play();
			editor = settings.edit();
	 		editor.putInt("trailNum", 1);
	 		editor.commit();
	 		G.trailNum = 1;
	 		updateParticles();
			return true;	
		}
		else if(pArea.equals(mSwordSp[2]))
		{
			for(byte i = 0; i < 4; i++)mSwordSp[i].setAlpha(0.4f);
			mSwordSp[2].setAlpha(1.0f);
			mSounds[1].play();
			editor = settings.edit();
	 		editor.putInt("trailNum", 2);
	 		editor.commit();
	 		G.trailNum = 2;
	 		updateParticles();
			return true;	
		}
		else if(pArea.equals(mSwordSp[3]))
		{
			for(byte i = 0; i < 4; i++)mSwordSp[i].setAlpha(0.4f);
			mSwordSp[3].setAlpha(1.0f);
			mSounds[1].play();
			editor = settings.edit();
	 		editor.putInt("trailNum", 3);
	 		editor.commit();
	 		G.trailNum = 3;
	 		updateParticles();
			return true;	
		}
		else if(pArea.equals(mVolumeSp))
		{
			editor = settings.edit();
			
			// Toggles between 1 and 0. Any value other than 1 is treated as muted and becomes 1;
			// unmuting plays the selection sound as audible feedback.
			if(G.volume == 1)
			{
				G.volume = 0;
				mMusic.setVolume(0.0f);
				mSounds[0].setVolume(0.0f);
				mSounds[1].setVolume(0.0f);
			}
			else
			{			
				G.volume = 1;
				mMusic.setVolume(G.volume * 0.6f);
				mSounds[0].setVolume(1.0f);
				mSounds[1].setVolume(1.0f);
				mSounds[1].play();
			}	
		
			editor.putInt("volume", G.volume);
	 		editor.commit();
	 		// Keeps the icon tile in step with the saved value.
	 		mVolumeSp.setCurrentTileIndex(G.volume);	
		}
	}
			
	return true;
}

/**
 * Detaches all four previews from layer 0, then attaches the selected one, so one preview shows at
 * a time.
 */
public void updateParticles()
{
	for(byte i = 0; i < 4; i++)
	{
		mScene.getLayer(0).removeEntity(mParticlesPS[i]);
	}
	mScene.getLayer(0).addEntity(mParticlesPS[G.trailNum]);
}

/**
 * Unregisters every touch area so no further taps are handled during the delay; the task runs on
 * the Timer's own thread 1500 ms later, cancels the timer, opens Menu and finishes this activity.
 */
public void iniDelay()
{
	mScene.getLayer(1).unregisterTouchArea(mBackSp);
	mScene.getLayer(1).unregisterTouchArea(mBgdsSp[0]);
	mScene.getLayer(1).unregisterTouchArea(mBgdsSp[1]);
	mScene.getLayer(1).unregisterTouchArea(mBgdsSp[2]);
	mScene.getLayer(1).unregisterTouchArea(mBgdsSp[3]);				
	mScene.getLayer(1).unregisterTouchArea(mSwordSp[0]);
	mScene.getLayer(1).unregisterTouchArea(mSwordSp[1]);
	mScene.getLayer(1).unregisterTouchArea(mSwordSp[2]);
	mScene.getLayer(1).unregisterTouchArea(mSwordSp[3]);
	mScene.getLayer(1).unregisterTouchArea(mVolumeSp);
	final Timer timer = new Timer();
	final TimerTask timerFunc = new TimerTask()
	{
		@Override
		public void run()
		{    				
			timer.cancel();
			startActivity(new Intent(Options.this, Menu.class));
			finish();
		}    			
	};
	timer.schedule(timerFunc, 1500);
}
	
/**
 * Fires every 1/30 second and repeats; every third tick advances the tile 0, 1, 2, 0, so each
 * frame shows for about 0.1 seconds and a full cycle takes about 0.3 seconds.
 */
private TimerHandler handleMenu = new TimerHandler(1 / 30f, true, new ITimerCallback()
{
	private byte tileIndex = 0;
	private byte ticksToNextTile = 3;
	
	@Override
	public void onTimePassed(final TimerHandler pTimerHandler)
	{		
		if(--this.ticksToNextTile == 0)
		{
			this.ticksToNextTile = 3;
			this.tileIndex++;	
			if(this.tileIndex == 3)this.tileIndex = 0;					
			mBackSp.setCurrentTileIndex(this.tileIndex);
		}
	}
});

public int getRandom (double inf, double sup)
{
	// Scales Math.random's [0, 1) onto [inf, sup) and rounds. For example, inf 2 and sup 5 gives
	// values in [2, 5), which round to 2 through 5, with 2 and 5 each drawn half as often as 3 or
	// 4.
	return (int) Math.round(Math.random() * (sup - inf) + inf);
}
	
@Override
public void onPause() 
{    
	super.onPause();
	// Music pauses and resumes with the activity.
	if (this.mMusic != null) 
	{
		this.mMusic.pause();
	}
}
	
@Override
public void onResume() 
{
	super.onResume();
	if (this.mMusic != null) 
	{
		this.mMusic.resume();
	}
}
	
@Override
public void onDestroy()
{
	super.onDestroy();
	// Clears the scene's child scene, touch areas and update handlers once the activity is
	// destroyed.
	mEngine.getScene().clearChildScene();
	mEngine.getScene().clearTouchAreas();	
	mEngine.getScene().clearUpdateHandlers();
	System.gc();
}

@Override
public void onBackPressed()
{   	
	// Replaces the default back action with the confirmation dialog built in onCreate.
	exitalert.show();
}
}
