// Stand-in for Forge's RegisterParticleProvidersEvent: keeps the sprite-set provider factory registered per particle type,
// and fails, as the particle engine does at resource load, for a type without its particles/<name>.json.
package net.minecraftforge.client.event;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

public class RegisterParticleProvidersEvent extends Event {
    private final Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> spriteSets = new LinkedHashMap<>();

    public <T extends ParticleOptions> void registerSpriteSet(ParticleType<T> type, ParticleEngine.SpriteParticleRegistration<T> registration) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        if (getClass().getResource("/assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json") == null)
            throw new IllegalStateException("No particle definition for " + id);
        spriteSets.put(type, registration);
    }

    // Stand-in: what was registered, for the host.
    public Map<ParticleType<?>, ParticleEngine.SpriteParticleRegistration<?>> getSpriteSets() {
        return spriteSets;
    }
}
