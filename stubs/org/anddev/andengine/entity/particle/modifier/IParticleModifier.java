/* Stand-in for the AndEngine 2D engine, which no registry serves: it keeps state, draws nothing. */
package org.anddev.andengine.entity.particle.modifier;

/** Changes particles over their life. */
public interface IParticleModifier {
}
