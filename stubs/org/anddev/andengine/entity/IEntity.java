/* Stand-in for the AndEngine 2D engine, which no registry serves: it keeps state, draws nothing. */
package org.anddev.andengine.entity;

/** Anything that a layer holds. */
public interface IEntity {
}
