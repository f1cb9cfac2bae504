/* Stand-in for the AndEngine 2D engine, which no registry serves: it keeps state, draws nothing. */
package org.anddev.andengine.audio.sound;

/** The stand-in for the speaker: keeps the volume and counts how often the sound played. */
public class Sound {
	private float mVolume = 1;
	private int mPlayCount;

	public void setVolume(final float pVolume) {
		this.mVolume = pVolume;
	}

	public float getVolume() {
		return this.mVolume;
	}

	public void play() {
		this.mPlayCount++;
	}

	public int getPlayCount() {
		return this.mPlayCount;
	}
}
