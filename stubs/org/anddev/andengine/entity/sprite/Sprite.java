/* Stand-in for the AndEngine 2D engine, which no registry serves: it keeps state, draws nothing. */
package org.anddev.andengine.entity.sprite;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.shape.modifier.ColorModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** A rectangle showing a texture region; as a touch area it is hit inside its rectangle. */
public class Sprite implements IEntity, ITouchArea {
	private final float mInitialX, mInitialY;
	private final float mWidth, mHeight;
	private final TextureRegion mTextureRegion;
	private final List<ColorModifier> mShapeModifiers = new CopyOnWriteArrayList<ColorModifier>();
	private float mX, mY, mRotation, mRotationCenterX, mRotationCenterY, mAlpha = 1;
	private int mSourceBlendFunction, mDestinationBlendFunction;

	public Sprite(final float pX, final float pY, final float pWidth, final float pHeight, final TextureRegion pTextureRegion) {
		this.mInitialX = this.mX = pX;
		this.mInitialY = this.mY = pY;
		this.mWidth = pWidth;
		this.mHeight = pHeight;
		this.mTextureRegion = pTextureRegion;
		this.mRotationCenterX = pWidth / 2;
		this.mRotationCenterY = pHeight / 2;
	}

	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	public void setBlendFunction(final int pSourceBlendFunction, final int pDestinationBlendFunction) {
		this.mSourceBlendFunction = pSourceBlendFunction;
		this.mDestinationBlendFunction = pDestinationBlendFunction;
	}

	public void addShapeModifier(final ColorModifier pShapeModifier) {
		this.mShapeModifiers.add(pShapeModifier);
	}

	/** Goes back to the place it was built at, unturned, opaque and without modifiers. */
	public void reset() {
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mAlpha = 1;
		this.mShapeModifiers.clear();
	}

	@Override
	public boolean contains(final float pX, final float pY) {
		// This tests only the unturned, axis-aligned rectangle; AndEngine tests the sprite's
		// transformed corners, so there rotation and scale change what is hit.
		return pX >= this.mX && pX < this.mX + this.mWidth && pY >= this.mY && pY < this.mY + this.mHeight;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		// This subtracts the position only, ignoring rotation, where AndEngine applies the
		// sprite's inverse transform.
		return new float[] { pX - this.mX, pY - this.mY };
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getAlpha() {
		return this.mAlpha;
	}

	public List<ColorModifier> getShapeModifiers() {
		return this.mShapeModifiers;
	}

	public TextureRegion getTextureRegion() {
		return this.mTextureRegion;
	}
}
