/* Stand-in for the AndEngine 2D engine, which no registry serves: it keeps state, draws nothing. */
package org.anddev.andengine.opengl.texture;

/** A texture page that images are placed on. */
public class Texture {
	private final int mWidth, mHeight;
	private boolean mLoadedToHardware;

	/**
	 * Takes any size, unlike AndEngine, which throws unless both sides are powers of two.
	 */
	public Texture(final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public int getWidth() {
		return this.mWidth;
	}

	public int getHeight() {
		return this.mHeight;
	}

	public boolean isLoadedToHardware() {
		return this.mLoadedToHardware;
	}

	void setLoadedToHardware() {
		this.mLoadedToHardware = true;
	}
}
