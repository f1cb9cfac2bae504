/*
 * Runs the game's animated main menu, where three tiled-sprite buttons are each tied to a Box2D
 * body in a private physics world. AndEngine calls onLoadEngine, onLoadResources and onLoadScene
 * in turn. A Handler then polls until the background texture is on the GPU before it shows the
 * scene, starts the handleMenu update loop and calls resetScene to lay out the buttons. A tap pins
 * the chosen button's body, throws the other two bodies upward and locks input. After 1.5 s,
 * iniDelay moves on to another activity or reopens the menu. The bodies array, the reused position
 * vector and the tile counters are shared between the touch, update and timer code.
 */
package com.bravatix.spacezombieslasher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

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
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.scene.Scene;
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

public class Menu extends BaseGameActivity implements Scene.IOnAreaTouchListener {
	private Scene mScene;
	/**
	 * Built once in onCreate into exitalert, which onBackPressed shows again each time.
	 */
	public AlertDialog.Builder exbuilder;
    private AlertDialog exitalert;
	private Camera mCamera;

    private Music mMusic = null;
	private int size256, size512;

    /**
     * Passed to the World as its gravity (y grows downward, so +10 pulls the buttons down), then
     * reused as a scratch vector whenever a body position is read or set.
     */
    private final Vector2 position = new Vector2(0,10);
    private final World mWorld = new World( position, true);
	/**
	 * Index 0 drives the play sprite, 1 the options sprite and 2 the feint sprite, in the touch
	 * handler, the update loop and resetScene alike.
	 */
	private final Body bodies[] = new Body[3];
	/**
	 * Box2D angles are in radians and sprite rotation is in degrees; 180/π ≈ 57.2958, so 0.5 rad
	 * becomes about 28.6°.
	 */
	private final float toDeg = (float) (180/Math.PI);

	/**
	 * tileIndex cycles 0→1→2→0, and ticksToNextTile counts update ticks down from 3 before each
	 * advance.
	 */
	private byte tileIndex = 0, ticksToNextTile = 3;
	
	private Sound mSound;

	private Texture mBackgroundTx;
    private Sprite mBackgroundSp;
	
	private TiledSprite mPlaySp;

	private TiledSprite mOptionsSp;

	private TiledSprite mFeintSp;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Plays the zoom animation for the transition into this activity.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);

		System.gc();

        exbuilder = new AlertDialog.Builder(this);
        exbuilder.setTitle("Confirm Exit");
        exbuilder.setMessage("Are you sure you want to quit Space Zombie Slasher game?");
        exbuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
        });
        exbuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int which) {
			}
        });
        // The NO listener is empty, so that button only closes the dialog.
        exitalert = exbuilder.create();
	}

	@SuppressWarnings("deprecation")
	@Override
	public Engine onLoadEngine() {
		// Keeps the screen awake while the menu is showing.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mCamera = new Camera(0, 0, G.getX(480), G.getY(320));
		final EngineOptions mEngineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(G.getX(480), G.getY(320)), mCamera);
		// Music and sound must be enabled here, or the managers used in onLoadResources would not
		// be available.
		mEngineOptions.setNeedsMusic(true).setNeedsSound(true);
		return new Engine(mEngineOptions);
	}

	@Override
	public void onLoadResources() {
		mScene = new Scene(1);
		
		// With hdpi, assets come from another folder and every texture is twice the size, so the
		// larger images fit in their atlases.
		if(G.hdpi){
			TextureRegionFactory.setAssetBasePath("hdpi/");
			size256 = 512;
			size512 = 1024;
		}else{
			TextureRegionFactory.setAssetBasePath("mdpi/");
			size256 = 256;
			size512 = 512;
		}
	
		mBackgroundTx = new Texture(size512,size512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion mBackgroundRg = TextureRegionFactory.createFromAsset(mBackgroundTx, this, "portada.png", 0, 0);
		mBackgroundSp = new Sprite(0, 0, G.getX(480), G.getY(320), mBackgroundRg);
		mScene.getLayer(0).addEntity(mBackgroundSp);
		mEngine.getTextureManager().loadTextures(mBackgroundTx);
		
        final Texture mPlayTx = new Texture(size256,size256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion mPlayRg =  TextureRegionFactory.createTiledFromAsset(mPlayTx, getApplicationContext(), "play.png", 0, 0, 1, 3);
		// Each button starts off-screen at (-1000, -1000) and only becomes visible once resetScene
		// places it. The rotation center set below is half the 200×50 size, so it turns about its
		// middle.
		mPlaySp = new TiledSprite(-1000, -1000, G.getX(200), G.getY(50), mPlayRg);
		mPlaySp.setRotationCenter(G.getX(100), G.getY(25));
		mScene.getLayer(0).addEntity(mPlaySp);
		mEngine.getTextureManager().loadTextures(mPlayTx);

		final Texture mOptionsTx = new Texture(size256,size256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion mOptionsRg =  TextureRegionFactory.createTiledFromAsset(mOptionsTx, getApplicationContext(), "options.png", 0, 0, 1, 3);
		mOptionsSp = new TiledSprite(-1000, -1000, G.getX(200), G.getY(50), mOptionsRg);
		mOptionsSp.setRotationCenter(G.getX(100), G.getY(25));
		mScene.getLayer(0).addEntity(mOptionsSp);
		mEngine.getTextureManager().loadTextures(mOptionsTx);
		
		final Texture mFeintTx = new Texture(size256,size256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion mFeintRg =  TextureRegionFactory.createTiledFromAsset(mFeintTx, getApplicationContext(), "feint.png", 0, 0, 1, 3);
		mFeintSp = new TiledSprite(-1000, -1000, G.getX(200), G.getY(50), mFeintRg);
		mFeintSp.setRotationCenter(G.getX(100), G.getY(25));
		mScene.getLayer(0).addEntity(mFeintSp);
        mEngine.getTextureManager().loadTextures(mFeintTx);

        try {
        	mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sounds/menu.ogg");
        	mMusic.setLooping(true);
            mMusic.setVolume(G.volume*0.6f);
    		mMusic.play();
    		mSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/buttonmenu.ogg");
    		mSound.setVolume(G.volume);
        } catch (final Exception e) {}
    }

	@Override
	public Scene onLoadScene() {
		final PolygonShape poly = new PolygonShape();
		final BodyDef bodyDef = new BodyDef();
        final FixtureDef fixtureDef = new FixtureDef();       

		for(byte i=0; i<3; i++){
    		// Half-extents of 100×25 give a 200×50 box, the same size as the button sprites before
    		// the G calls.
    		poly.setAsBox(100, 25);              
    		bodyDef.type = BodyDef.BodyType.DynamicBody;
    		bodies[i] = mWorld.createBody(bodyDef);
		    fixtureDef.shape = poly;
		    // The very low density makes each body extremely light, and restitution 0.5 lets it
		    // bounce back with half its speed.
		    fixtureDef.density = 1e-5f;
		    fixtureDef.restitution = 0.5f;
    		bodies[i].createFixture(fixtureDef);
    		// Bodies stay inactive, so they are not simulated, until a button is tapped.
    		bodies[i].setActive(false);
		}
		poly.dispose();
		
		final Handler handler = new Handler();
	    final Runnable checkLoaded = new Runnable(){
	    	public void run(){
	    		// The scene is only shown once the background texture is on the GPU; until then
	    		// this check is posted again every second while the menu is not finishing, which
	    		// avoids showing an empty or partly drawn menu.
	    		if(mBackgroundTx.isLoadedToHardware()){
	    			mEngine.setScene(mScene);
	    			mEngine.registerUpdateHandler(handleMenu);
	    			resetScene();
					handler.removeCallbacks(this); // stop the handler
	    		}else if(!isFinishing()){
	    			handler.postDelayed(this, 1000); // check again in 1 second
	    		}
	    	}
	    };
	    // The scene is returned at once, but it only becomes the engine's scene when the check
	    // above succeeds.
	    handler.postDelayed(checkLoaded, 1000); // first postDelayed()

		return mScene;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pEvent,	Scene.ITouchArea pArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Only ACTION_DOWN is handled, yet every event is reported as consumed by returning true.
		if(pEvent.getAction() == TouchEvent.ACTION_DOWN){
			if(pArea.equals(mPlaySp)){
				// The tapped button's body turns static and stays in place, while the other two
				// are given an upward speed of -10 and a random sideways speed away from it.
				// Options, for example, sends the others to the right with getRandom(0,10).
				bodies[0].setType(BodyDef.BodyType.StaticBody);
				bodies[0].setActive(true);
				bodies[1].setActive(true);
				bodies[1].setLinearVelocity(getRandom(-10,0), -10);
				bodies[2].setActive(true);
				bodies[2].setLinearVelocity(getRandom(0,10), -10);
				mSound.play();
				// Brightens the tapped sprite's colour channels from 0 to 1.5 over 0.1 s.
				mPlaySp.addShapeModifier(new ColorModifier(0.1f, 0, 1.5f, 0, 1.5f, 0, 1.5f));	
				iniDelay(0);
			}else if(pArea.equals(mOptionsSp)){
				bodies[1].setType(BodyDef.BodyType.StaticBody);
				bodies[1].setActive(true);
				bodies[0].setActive(true);
				bodies[0].setLinearVelocity(getRandom(0,10), -10);
				bodies[2].setActive(true);
				bodies[2].setLinearVelocity(getRandom(0,10), -10);
				mSound.play();
				mOptionsSp.addShapeModifier(new ColorModifier(0.1f, 0, 1.5f, 0, 1.5f, 0, 1.5f));	
				iniDelay(1);
			}else if(pArea.equals(mFeintSp)){
				bodies[2].setType(BodyDef.BodyType.StaticBody);
				bodies[2].setActive(true);
				bodies[1].setActive(true);
				bodies[1].setLinearVelocity(getRandom(-10,0), -10);
				bodies[0].setActive(true);
				bodies[0].setLinearVelocity(getRandom(-10,0), -10);
				mSound.play();
				mFeintSp.addShapeModifier(new ColorModifier(0.1f, 0, 1.5f, 0, 1.5f, 0, 1.5f));	
				iniDelay(2);
			}
		}
		return true;
	}
	
	@Override
	public void onLoadComplete() {
	}
	
	// Steps the physics, syncs the button sprites to their bodies and cycles the button tiles
	private TimerHandler handleMenu = new TimerHandler((1/30f), true, new ITimerCallback(){
		@Override
		public void onTimePassed(TimerHandler pTimerHandler) {
			// Eight 1/30 s steps run on each 1/30 s tick, so the physics plays at eight times real
			// speed.
			for(byte i=0; i<8; i++){
				mWorld.step(1/30f, 8, 3);
			}
			
			if(bodies[0].isActive()){
				position.set(bodies[0].getPosition());
				// A body position is the box center, so subtracting the half-extents (100, 25)
				// gives the sprite's top-left corner.
				mPlaySp.setPosition(G.getX(position.x-100), G.getY(position.y-25));
				mPlaySp.setRotation(bodies[0].getAngle()*toDeg);
			}
			if(bodies[1].isActive()){
				position.set(bodies[1].getPosition());
				mOptionsSp.setPosition(G.getX(position.x-100), G.getY(position.y-25));
				mOptionsSp.setRotation(bodies[1].getAngle()*toDeg);
			}
			if(bodies[2].isActive()){
				position.set(bodies[2].getPosition());
				mFeintSp.setPosition(G.getX(position.x-100), G.getY(position.y-25));
				mFeintSp.setRotation(bodies[2].getAngle()*toDeg);
			}
			
			ticksToNextTile--;
			// At 30 ticks per second, advancing every 3 ticks shows a new tile every 0.1 s.
			if(ticksToNextTile == 0){
				ticksToNextTile = 3;
				tileIndex++;
				if(tileIndex == 3)
					tileIndex = 0;
				mPlaySp.setCurrentTileIndex(tileIndex);
				mOptionsSp.setCurrentTileIndex(tileIndex);
				mFeintSp.setCurrentTileIndex(tileIndex);
			}
		}
	});
	
    public void iniDelay(final int mode) {
        // Removing all three touch areas stops further taps during the 1.5 s animation; resetScene
        // registers them again.
        mScene.getLayer(0).unregisterTouchArea(mPlaySp);
        mScene.getLayer(0).unregisterTouchArea(mOptionsSp);
        mScene.getLayer(0).unregisterTouchArea(mFeintSp);
    	Timer timer = new Timer();
    	
    	TimerTask timerFunc = new TimerTask() {
    		public void run() {
				// The task runs only once, so cancelling the timer here ends its thread after this
				// run.
				timer.cancel();
		    	switch(mode){
		    		case 0:
		            	startActivity(new Intent(Menu.this, Mode.class));
		            	finish();
		    			break;
		    		case 1:
		            	startActivity(new Intent(Menu.this, Options.class));
		            	finish();
		    			break;
		    		case 2:
						Intent market = new Intent(Intent.ACTION_VIEW);
						market.setData(Uri.parse("market://search?q=pub:Example+Games+Studio")); 
						startActivity(market);
						// Only this mode keeps the menu open, so the scene is reset to make the
						// buttons usable again after returning from the store; the reset runs on the
						// update thread, between physics steps, not on this timer thread.
						runOnUpdateThread(new Runnable(){
							public void run(){
								resetScene();
							}
						});
		    			break;
		    	}
    		}
    	};
    	timer.schedule(timerFunc, 1500);
    }
    
    public void resetScene(){
    	bodies[0].setActive(false);
    	bodies[1].setActive(false);
    	bodies[2].setActive(false);
    	
		mPlaySp.reset();
		mOptionsSp.reset();	
		mFeintSp.reset();
		
        mScene.getLayer(0).registerTouchArea(mPlaySp);
		mScene.getLayer(0).registerTouchArea(mOptionsSp);
	    mScene.getLayer(0).registerTouchArea(mFeintSp);
    	mScene.setOnAreaTouchListener(this);
        
    	// Body centers sit at (240,35), (100,120) and (380,120) in 480×320 menu units. The play
    	// sprite's top-left is therefore (140,10).
    	position.set(240, 35);
		bodies[0].setTransform(position, 0);
		mPlaySp.setPosition(G.getX(position.x-100), G.getY(position.y-25));
		position.set(100, 120);
		bodies[1].setTransform(position, 0);
		mOptionsSp.setPosition(G.getX(position.x-100), G.getY(position.y-25));
		position.set(380, 120);
		bodies[2].setTransform(position, 0);
		mFeintSp.setPosition(G.getX(position.x-100), G.getY(position.y-25));
		
        // Turns the body that a tap made static back into a dynamic one, ready for the next tap.
        bodies[0].setType(BodyDef.BodyType.DynamicBody);
        bodies[1].setType(BodyDef.BodyType.DynamicBody);
        bodies[2].setType(BodyDef.BodyType.DynamicBody);
    }

	public int getRandom(double inf, double sup){
		// Math.random is in [0,1), so getRandom(-10,0) rounds a value in [-10,0) to an integer
		// from -10 to 0. Both end values come up half as often as the ones in between.
		return (int) Math.round((sup - inf) * Math.random() + inf);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if(mMusic != null){
			this.mMusic.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(mMusic != null){
			this.mMusic.resume();
		}
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();
		// The update handlers are cleared before the world is disposed, so handleMenu no longer
		// steps it.
		mEngine.getScene().clearChildScene();
		mEngine.getScene().clearTouchAreas();
		mEngine.getScene().clearUpdateHandlers();
		for(byte i=0; i<3; i++){
    		if(bodies[i].isActive()){
    			bodies[i].setActive(false);
    		}
		}
		mWorld.dispose();
		System.gc();
	}
	
	@Override
	public void onBackPressed()
	{
		// The same dialog built in onCreate is reused; only YES finishes the activity.
		exitalert.show();
	}
}
