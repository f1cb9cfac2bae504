/* Stand-in for the AndEngine 2D engine, which no registry serves: it keeps state, draws nothing. */
package org.anddev.andengine.opengl.texture;

public class TextureManager {
	/** Marking a texture loaded stands for its upload to the GPU. */
	public void loadTextures(final Texture... pTextures) {
		// Marks each texture at once; AndEngine only queues them for upload on the GL thread.
		for(final Texture texture : pTextures) {
			texture.setLoadedToHardware();
		}
	}
}
