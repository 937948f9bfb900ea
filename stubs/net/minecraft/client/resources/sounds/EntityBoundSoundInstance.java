// Stand-in for Minecraft's EntityBoundSoundInstance: a sound that follows an entity.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class EntityBoundSoundInstance implements SoundInstance {
    private final SoundEvent event;
    private final SoundSource source;
    private final float volume;
    private final float pitch;
    private final Entity entity;

    public EntityBoundSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch, Entity entity, long seed) {
        this.event = event;
        this.source = source;
        this.volume = volume;
        this.pitch = pitch;
        this.entity = entity;
    }

    @Override
    public ResourceLocation m_7904_() {
        return event.m_11660_();
    }

    @Override
    public SoundSource getSource() {
        return source;
    }

    public SoundEvent getEvent() {
        return event;
    }

    public Entity getEntity() {
        return entity;
    }

    public float getVolume() {
        return volume;
    }

    public float getPitch() {
        return pitch;
    }
}
