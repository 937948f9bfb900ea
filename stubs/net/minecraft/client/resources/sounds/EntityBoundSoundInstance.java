// Stand-in for Minecraft's EntityBoundSoundInstance: a sound that follows an entity.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

public class EntityBoundSoundInstance implements SoundInstance {
    private final SoundEvent event;
    private final Entity entity;

    /**
     * Source, volume, pitch and seed are dropped, whereas Minecraft's class keeps them for
     * playback.
     */
    public EntityBoundSoundInstance(SoundEvent event, SoundSource source, float volume, float pitch, Entity entity, long seed) {
        this.event = event;
        this.entity = entity;
    }

    public SoundEvent getEvent() {
        return event;
    }

    public Entity getEntity() {
        return entity;
    }
}
