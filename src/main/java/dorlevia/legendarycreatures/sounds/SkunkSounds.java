package dorlevia.legendarycreatures.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;

/**
 * Skunk sounds follow the skunk the same way as the fairy's.
 */
public class SkunkSounds {
    public static void playFollowing(SoundEvent sound, Entity entity, float volume, float pitch) {
        FairySounds.playFollowing(sound, entity, volume, pitch);
    }
}
