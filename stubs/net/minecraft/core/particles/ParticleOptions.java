// Stand-in for Minecraft's ParticleOptions: what is passed when a particle is spawned.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
