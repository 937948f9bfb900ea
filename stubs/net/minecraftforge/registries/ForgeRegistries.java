// Stand-in for Forge's ForgeRegistries: the registries the mod fills.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;

/**
 * Only three registries; Forge's ForgeRegistries declares many more.
 */
public class ForgeRegistries {
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>();
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>();
}
