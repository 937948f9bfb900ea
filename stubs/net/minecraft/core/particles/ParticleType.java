// Stand-in for Minecraft's ParticleType: a kind of particle (the limiter flag is not modelled).
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    protected ParticleType(boolean overrideLimiter) {
    }
}
