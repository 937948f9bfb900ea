package dorlevia.legendarycreatures.sounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;

/**
 * Client sounds that follow their entity while it moves.
 */
public class FairySounds {
    public static void playFollowing(SoundEvent sound, Entity entity, float volume, float pitch) {
        // Does nothing on the server, where there is no sound manager.
        if (!entity.m_9236_().m_5776_()) {
            return;
        }
        Minecraft.m_91087_().m_91106_().m_120367_(new EntityBoundSoundInstance(sound, SoundSource.NEUTRAL, volume, pitch,
                entity, entity.m_9236_().f_46441_.m_188505_()));
    }
}
