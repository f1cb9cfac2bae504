/* Stand-in for the AndEngine 2D engine, which no registry serves: it keeps state, draws nothing. */
package org.anddev.andengine.entity.scene;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.layer.Layer;
import org.anddev.andengine.input.touch.TouchEvent;

public class Scene {
	private final Layer[] mLayers;
	private IOnAreaTouchListener mOnAreaTouchListener;

	public Scene(final int pLayerCount) {
		this.mLayers = new Layer[pLayerCount];
		for(int i = 0; i < pLayerCount; i++) {
			this.mLayers[i] = new Layer();
		}
	}

	public Layer getLayer(final int pLayerIndex) {
		return this.mLayers[pLayerIndex];
	}

	public int getLayerCount() {
		return this.mLayers.length;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	/** The stand-in's scenes have no child scenes. */
	public void clearChildScene() {
	}

	public void clearTouchAreas() {
		for(final Layer layer : this.mLayers) {
			layer.getTouchAreas().clear();
		}
	}

	/** The stand-in's update handlers live on the engine, which stops with its activity. */
	public void clearUpdateHandlers() {
	}

	/**
	 * Offers a touch, in camera units, to the touch areas that hold it, top layer and last
	 * registered first, until the listener takes it.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		if(this.mOnAreaTouchListener == null) {
			return false;
		}
		for(int i = this.mLayers.length - 1; i >= 0; i--) {
			final List<ITouchArea> touchAreas = new ArrayList<ITouchArea>(this.mLayers[i].getTouchAreas());
			for(int j = touchAreas.size() - 1; j >= 0; j--) {
				final ITouchArea touchArea = touchAreas.get(j);
				if(touchArea.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					final float[] local = touchArea.convertSceneToLocalCoordinates(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
					if(this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, touchArea, local[0], local[1])) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public interface ITouchArea {
		public boolean contains(final float pX, final float pY);

		public float[] convertSceneToLocalCoordinates(final float pX, final float pY);
	}

	public interface IOnAreaTouchListener {
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY);
	}
}
