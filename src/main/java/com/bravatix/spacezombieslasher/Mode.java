/*
 * Runs the game-mode menu as an AndEngine activity: four tiled button sprites, each paired with an
 * initially inactive Box2D body, sit over a full-screen background. onLoadEngine, onLoadResources
 * and onLoadScene run in that order, so textures, sprites and sounds exist before the bodies are
 * made and placed under them. A timer handler steps the shared World and copies each active body's
 * position and angle onto its sprite while cycling the three tile frames. Touching a button pins
 * its body as static, throws the others upward under gravity, and after 1.5 s opens the chosen
 * mode or goes back to the menu, finishing this activity.
 */
package com.bravatix.spacezombieslasher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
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

public class Mode extends BaseGameActivity implements Scene.IOnAreaTouchListener{

	public AlertDialog.Builder exbuilder;
	private AlertDialog exitalert;
	private int smallTextureSize, largeTextureSize;
	private Music mMusic = null;
	private Camera mCamera;
	private Scene mScene;
	private Texture mBackgroundTx;
	private Sprite mBackgroundSp;
	private TiledSprite mArcadeSp, mClassicSp, mTimeSp, mBackSp;
	
	private Sound mSound;
	
    /**
     * Starts as the World's gravity, (0, 10), then serves as a scratch vector for body positions
     * in onLoadScene and in handleMenu.
     */
    private final Vector2 v2 = new Vector2(0, 10.0f);
    private final World mWorld = new World(v2, true);
    /**
     * Indexed 0 classic, 1 arcade, 2 time, 3 back; the touch handler and iniDelay's mode argument
     * use the same order.
     */
    private final Body[] bodies = new Body[4];
    // radians to degrees
    private final float toDeg = (float) (180/Math.PI);
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The zoom animations apply to the transition into this activity.
            overridePendingTransition( R.anim.zoom_enter, R.anim.zoom_exit );
            System.gc();
            // The exit dialog is built once here and only shown later by onBackPressed.
            exbuilder= new AlertDialog.Builder(Mode.this);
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
    		exitalert=exbuilder.create();
    }
	
	@Override
	public Engine onLoadEngine() {
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Camera and resolution policy both use the 480 by 320 design size passed through G, the
        // same size used by every layout coordinate below.
        mCamera = new Camera(0, 0, G.getX(480), G.getY(320));
        final EngineOptions engineOptions = new EngineOptions(true, EngineOptions.ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(G.getX(480), G.getY(320)), mCamera);
        engineOptions.setNeedsMusic(true);
        engineOptions.setNeedsSound(true);
        return new Engine(engineOptions);
	}
	
	@Override 
	public void onLoadResources(){
		// A single layer; every entity goes into layer 0, and the background is added first so the
		// buttons draw over it.
		mScene = new Scene(1);	
	    // hdpi assets load from hdpi/ into textures twice as large per side, 512 and 1024 instead
	    // of 256 and 512.
	    if (G.hdpi){
			TextureRegionFactory.setAssetBasePath("hdpi/");	
			smallTextureSize=512;
			largeTextureSize=1024;
	    }else{
	    	TextureRegionFactory.setAssetBasePath("mdpi/");	    
	    	smallTextureSize=256;
			largeTextureSize=512;
	    }
		mBackgroundTx = new Texture(largeTextureSize, largeTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        final TextureRegion mBackgroundRg = TextureRegionFactory.createFromAsset(mBackgroundTx, this, "portada.png", 0, 0);
        mBackgroundSp =  new Sprite(0, 0, G.getX(480), G.getY(320), mBackgroundRg);
        mScene.getLayer(0).addEntity(mBackgroundSp);
        mEngine.getTextureManager().loadTextures( mBackgroundTx);
		
		final Texture mClassicTx = new Texture(smallTextureSize, smallTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each button image is one column of three rows, giving the three frames that handleMenu
		// cycles through.
		final TiledTextureRegion mClassicRg = TextureRegionFactory.createTiledFromAsset(mClassicTx, getApplicationContext(), "classic.png", 0, 0, 1, 3);		
		// Buttons start far off screen at -1000 until onLoadScene moves them; the rotation centre
		// is half the 200 by 50 size, so the sprite turns about its middle, matching the body
		// centre.
		mClassicSp = new TiledSprite(-1000, -1000, G.getX(200), G.getY(50), mClassicRg);
		mClassicSp.setRotationCenter(G.getX(100), G.getY(25));
		mScene.getLayer(0).addEntity(mClassicSp);
		mEngine.getTextureManager().loadTextures(mClassicTx);
		
		final Texture mArcadeTx = new Texture(smallTextureSize, smallTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion mArcadeRg = TextureRegionFactory.createTiledFromAsset(mArcadeTx, getApplicationContext(), "arcade.png", 0, 0, 1, 3);		
		mArcadeSp = new TiledSprite(-1000, -1000, G.getX(200), G.getY(50), mArcadeRg);
		mArcadeSp.setRotationCenter(G.getX(100), G.getY(25));
		mScene.getLayer(0).addEntity(mArcadeSp);
		mEngine.getTextureManager().loadTextures(mArcadeTx);
		
		final Texture mTimeTx = new Texture(smallTextureSize, smallTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion mTimeRg = TextureRegionFactory.createTiledFromAsset(mTimeTx, getApplicationContext(), "time.png", 0, 0, 1, 3);		
		mTimeSp = new TiledSprite(-1000, -1000, G.getX(200), G.getY(50), mTimeRg);
		mTimeSp.setRotationCenter(G.getX(100), G.getY(25));
		mScene.getLayer(0).addEntity(mTimeSp);
		mEngine.getTextureManager().loadTextures(mTimeTx);
		
		final Texture mBackTx = new Texture(smallTextureSize, smallTextureSize, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TiledTextureRegion mBackRg = TextureRegionFactory.createTiledFromAsset(mBackTx, getApplicationContext(), "back.png", 0, 0, 1, 3);		
		// The back button is narrower, 150 by 50, so its rotation centre and later offsets use 75
		// rather than 100.
		mBackSp = new TiledSprite(-1000, -1000, G.getX(150), G.getY(50), mBackRg);
		mBackSp.setRotationCenter(G.getX(75), G.getY(25));
		mScene.getLayer(0).addEntity(mBackSp);
		mEngine.getTextureManager().loadTextures(mBackTx);
	
		try{
			// Music loops at 60 percent of G.volume; if any call here throws, the exception is
			// dropped and mMusic can stay null, which onPause and onResume check for.
			mMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this, "sounds/menu.ogg");
			mMusic.setLooping(true);
			mMusic.setVolume( 0.6f * G.volume );
			mMusic.play();		
			
			mSound = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this, "sounds/buttonmenu.ogg");
			mSound.setVolume( G.volume );
		}
		catch(Exception e){}
	}

	@Override
	public Scene onLoadScene() {	
		PolygonShape poly  = new PolygonShape();
		BodyDef bodyDef = new BodyDef();
		FixtureDef fixtureDef = new FixtureDef();	
		// setAsBox takes half extents, so 100 by 25 is a 200 by 50 box matching the sprite; its
		// area of 10000 times density 1e-5 gives a mass of 0.1.
		for(byte i=0; i<3; i++){
			poly.setAsBox(100.0f, 25.0f);
			bodyDef.type = BodyDef.BodyType.DynamicBody;
			bodies[i] = mWorld.createBody(bodyDef);
			fixtureDef.shape = poly;
			fixtureDef.density = 1e-5f;
			fixtureDef.restitution = 0.5f;
			bodies[i].createFixture(fixtureDef);
			// Inactive bodies are neither moved nor collided by the world until a button is
			// touched.
			bodies[i].setActive(false);			
		}			
			poly.setAsBox(75.0f, 25.0f);
			bodyDef.type = BodyDef.BodyType.DynamicBody;
			bodies[3] = mWorld.createBody(bodyDef);
			fixtureDef.shape = poly;
			// The 150 by 50 back box has area 7500, and 7500 times 1.3333333e-5 is about 0.1, the
			// same mass as the other three.
			fixtureDef.density = 1.3333333e-5f;
			fixtureDef.restitution = 0.5f;
			bodies[3].createFixture(fixtureDef);
			bodies[3].setActive(false);
				
			// Each sprite's top-left corner is its body centre minus half its size; for classic at
			// (240, 35) that gives (140, 10) before passing through G.
			v2.set(240,35);
			bodies[0].setTransform(v2, 0);
			mClassicSp.setPosition(G.getX(v2.x-100), G.getY(v2.y-25));
			v2.set(100,120);
			bodies[1].setTransform(v2,0);
			mArcadeSp.setPosition(G.getX(v2.x-100), G.getY(v2.y-25));
			v2.set(380,120);
			bodies[2].setTransform(v2,0);
			mTimeSp.setPosition(G.getX(v2.x-100), G.getY(v2.y-25));
			v2.set(75,295);
			bodies[3].setTransform(v2,0);
			mBackSp.setPosition(G.getX(v2.x-75), G.getY(v2.y-25));
	
			// poly is only needed while the fixtures are created.
			poly.dispose();		 
						
			// The scene is shown only once the background texture reaches the GPU, polling every
			// second while the screen is not finishing. Touch areas and the physics update are
			// registered in the same step, so no button reacts before the menu is visible.
			final Handler handler=new Handler();
			final Runnable r = new Runnable()
			{
			    public void run() 
			    {
			        if(mBackgroundTx.isLoadedToHardware()){
			        	mEngine.setScene(mScene);	
						mEngine.registerUpdateHandler(handleMenu);
						mScene.getLayer(0).registerTouchArea(mClassicSp);
						mScene.getLayer(0).registerTouchArea(mArcadeSp);
						mScene.getLayer(0).registerTouchArea(mTimeSp);
						mScene.getLayer(0).registerTouchArea(mBackSp);
						mScene.setOnAreaTouchListener(Mode.this);
						// Removing the callback ends the polling once the scene is set and the
						// touch areas are live.
						handler.removeCallbacks(this);
			        }else if(!isFinishing()){
			        	handler.postDelayed(this, 1000);			 
			        }
			    }
			};
			handler.postDelayed(r, 1000);
			return mScene;  
	}		
	
	@Override
	public void onLoadComplete() {
	}	
	
    /**
     * Frame shown on every button, and the count of timer ticks left before the next frame.
     */
    private byte tileIndex=0;
	private byte ticksToNextTile=3;
	/**
	 * Fires every 1/30 s once registered by the loading poll in onLoadScene.
	 */
	private TimerHandler handleMenu = new TimerHandler((1.0f/30.0f),true, new ITimerCallback(){@Override
	public void onTimePassed(final TimerHandler pTimerHandler) {    	
    		// Eight steps of 1/30 s per tick advance the physics by 8/30, about 0.27 s, for each
    		// 1/30 s of real time, so the buttons fly and fall eight times faster than real time.
    		for( byte i = 0; i < 8; ++i ){
    			mWorld.step((1.0f/30.0f), 8, 3);
    		}
    		// Only active bodies are copied, so before any touch the sprites keep the positions
    		// set in onLoadScene; the body angle in radians becomes sprite degrees through toDeg.
    		if( bodies[0].isActive() ){
    			v2.set(bodies[0].getPosition());
     			mClassicSp.setPosition(G.getX(v2.x-100), G.getY(v2.y-25));
     			mClassicSp.setRotation(bodies[0].getAngle()*toDeg);
    		}
    		if( bodies[1].isActive() ){
    			v2.set(bodies[1].getPosition());
     			mArcadeSp.setPosition(G.getX(v2.x-100), G.getY(v2.y-25));
     			mArcadeSp.setRotation(bodies[1].getAngle()*toDeg);
    		}	
    		if( bodies[2].isActive() ){
    			v2.set(bodies[2].getPosition());
     			mTimeSp.setPosition(G.getX(v2.x-100), G.getY(v2.y-25));
     			mTimeSp.setRotation(bodies[2].getAngle()*toDeg);
    		}
    		if( bodies[3].isActive() ){
    			v2.set(bodies[3].getPosition());
     			mBackSp.setPosition(G.getX(v2.x-75), G.getY(v2.y-25));
     			mBackSp.setRotation(bodies[3].getAngle()*toDeg);
    		}
    		// Every third tick the frame advances 0, 1, 2, 0, so each frame shows for 0.1 s and a
    		// full cycle takes 0.3 s.
    		ticksToNextTile--;
    		if(ticksToNextTile==0){
    			ticksToNextTile=3;
    			tileIndex++;
        	   if(tileIndex==3){
        		   tileIndex=0;
        	   }
        		mClassicSp.setCurrentTileIndex(tileIndex);
        		mArcadeSp.setCurrentTileIndex(tileIndex);
        		mTimeSp.setCurrentTileIndex(tileIndex);
        		mBackSp.setCurrentTileIndex(tileIndex);
    		}          	
    	}
	});
	
	@Override
	public boolean onAreaTouched(final TouchEvent pEvent, final Scene.ITouchArea pArea, final float pX, final float pY) {
		// Only the press acts, yet true is returned for every event, so each touch on a registered
		// button counts as handled.
		if(pEvent.getAction()==MotionEvent.ACTION_DOWN ){		
			if (pArea.equals(mClassicSp)) {
				// Making the touched body static holds it in place while the others, given a -10
				// vertical velocity against the (0, 10) gravity, rise and then fall; getRandom
				// picks each sideways speed, here -10 to 0 for arcade so it drifts left or goes
				// straight up.
				bodies[0].setType(BodyDef.BodyType.StaticBody);
				bodies[0].setActive(true);				
				bodies[1].setActive(true);				
				bodies[1].setLinearVelocity(getRandom(-10, 0), -10);
				bodies[2].setActive(true);
				bodies[2].setLinearVelocity(getRandom(0, 10), -10);
				bodies[3].setActive(true);				
				bodies[3].setLinearVelocity(getRandom(0, 10), -10);
				mSound.play();
				// The color modifier runs for 0.1 s on the touched button, then iniDelay removes
				// all touch areas so a second tap cannot start another switch.
				mClassicSp.addShapeModifier(new ColorModifier(0.1f, 0.0f, 1.5f, 0.0f, 1.5f, 0.0f, 1.5f));
				iniDelay(0);
				}
			else if (pArea.equals(mArcadeSp)){
				bodies[1].setType(BodyDef.BodyType.StaticBody);
				bodies[1].setActive(true);
				bodies[0].setActive(true);				
				bodies[0].setLinearVelocity(getRandom(0, 10), -10);
				bodies[2].setActive(true);
				bodies[2].setLinearVelocity(getRandom(0, 10), -10);
				bodies[3].setActive(true);				
				bodies[3].setLinearVelocity(getRandom(0, 10), -10);
				mSound.play();
				mArcadeSp.addShapeModifier(new ColorModifier(0.1f, 0.0f, 1.5f, 0.0f, 1.5f, 0.0f, 1.5f));
				iniDelay(1);
			}
			else if (pArea.equals(mTimeSp)) {
				bodies[2].setType(BodyDef.BodyType.StaticBody);
				bodies[2].setActive(true);
				bodies[1].setActive(true);
				bodies[1].setLinearVelocity(getRandom(-10, 0), -10);
				bodies[0].setActive(true);				
				bodies[0].setLinearVelocity(getRandom(-10, 0), -10);
				bodies[3].setActive(true);				
				bodies[3].setLinearVelocity(getRandom(0, 10), -10);
				mSound.play();
				mTimeSp.addShapeModifier(new ColorModifier(0.1f, 0.0f, 1.5f, 0.0f, 1.5f, 0.0f, 1.5f));
				iniDelay(2);
			}
			else if (pArea.equals(mBackSp)) {
				bodies[3].setType(BodyDef.BodyType.StaticBody);
				bodies[3].setActive(true);
				bodies[0].setActive(true);
				bodies[0].setLinearVelocity(getRandom(0, 10), -10);
				bodies[1].setActive(true);
				// The arcade button always moves right here, at 8 to 10.
				bodies[1].setLinearVelocity(getRandom(8, 10), -10);
				bodies[2].setActive(true);				
				bodies[2].setLinearVelocity(getRandom(0, 10), -10);
				mSound.play();
				mBackSp.addShapeModifier(new ColorModifier(0.1f, 0.0f, 1.5f, 0.0f, 1.5f, 0.0f, 1.5f));
				iniDelay(3);
			}
		}
	return true; }
	
	/**
	 * mode follows the bodies index: 0 Classic, 1 Arcade, 2 Time, 3 Menu; any other value starts
	 * nothing and leaves this activity open.
	 */
	public void iniDelay(final int mode){
		mScene.getLayer(0).unregisterTouchArea(mClassicSp);
		mScene.getLayer(0).unregisterTouchArea(mArcadeSp);
		mScene.getLayer(0).unregisterTouchArea(mTimeSp);
		mScene.getLayer(0).unregisterTouchArea(mBackSp);
        // The task runs once, 1500 ms later, on the Timer's own thread; cancelling inside run lets
        // that thread end after this task, and the delay leaves time for the buttons' flight.
        final Timer timer = new Timer();
		final TimerTask timerFunc = new TimerTask() {
			@Override
            public void run() {
				timer.cancel();
				switch(mode){
				case 0:
					startActivity(new Intent(Mode.this, Classic.class));
					Mode.this.finish();
					break;
				case 1:
					startActivity(new Intent(Mode.this, Arcade.class));
					Mode.this.finish();
					break;
				case 2:
					startActivity(new Intent(Mode.this, Time.class));
					Mode.this.finish();
					break;
				case 3:
					startActivity(new Intent(Mode.this, Menu.class));
					Mode.this.finish();
					break;
				}
             }
         };
		 timer.schedule(timerFunc, 1500);         
	} 
	
	/**
	 * Returns a whole number from inf to sup inclusive by rounding a uniform double; for (-10, 0)
	 * and Math.random() of 0.37, the value -6.3 rounds to -6. The two ends are half as likely as
	 * inner values, since each gets only half a rounding interval.
	 */
	public int getRandom( final double inf, final double sup ){
	    return (int)Math.round( (sup-inf)*Math.random()+inf );
	}
	
	@Override
    public void onPause() {
            super.onPause();
            // mMusic is null when loading failed, so pausing and resuming are skipped then.
            if(mMusic != null)
            {
                    mMusic.pause();
            }
    }
	@Override
    public void onResume() {
    	super.onResume();
       if(mMusic != null)
       {
    	    mMusic.resume();
       }
    }
	
	@Override
    public void onDestroy() {
    	super.onDestroy();
    	// The engine's current scene is cleared first, then any active body is deactivated, and
    	// the world is disposed last.
    	mEngine.getScene().clearChildScene();
    	mEngine.getScene().clearTouchAreas();
    	mEngine.getScene().clearUpdateHandlers();  	
    	for( byte i = 0; i < 4; ++i ){
    		if( bodies[i].isActive() )  bodies[i].setActive(false);
    	}
    	mWorld.dispose();
    	System.gc();
    }  

	@Override
	public void onBackPressed() {
		// YES finishes this activity, while NO only closes the dialog and the menu stays as it
		// was.
		exitalert.show();
	}
}
