// Stand-in for Minecraft's ParticleTypes: the vanilla particles the mod spawns.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123748_ = new SimpleParticleType(false); // HAPPY_VILLAGER
    public static final SimpleParticleType f_123750_ = new SimpleParticleType(false); // HEART
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false); // END_ROD
    public static final SimpleParticleType f_123811_ = new SimpleParticleType(false); // ENTITY_EFFECT
    public static final SimpleParticleType f_123763_ = new SimpleParticleType(false); // SNEEZE
}
