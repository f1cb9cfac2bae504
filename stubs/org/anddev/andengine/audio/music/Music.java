/* Stand-in for the AndEngine 2D engine, which no registry serves: it keeps state, draws nothing. */
package org.anddev.andengine.audio.music;

/** The stand-in for the speaker: keeps whether the music plays or is paused, its looping and volume. */
public class Music {
	private boolean mLooping, mPlaying, mPaused;
	private float mVolume = 1;

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}

	public boolean isLooping() {
		return this.mLooping;
	}

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void play() {
		this.mPlaying = true;
		this.mPaused = false;
	}

	public void pause() {
		if(this.mPlaying) {
			this.mPlaying = false;
			this.mPaused = true;
		}
	}

	/** Plays on only music that pause() stopped. */
	public void resume() {
		if(this.mPaused) {
			this.play();
		}
	}

	public boolean isPlaying() {
		return this.mPlaying;
	}
}
