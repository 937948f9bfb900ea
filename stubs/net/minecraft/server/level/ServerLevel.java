// Stand-in for Minecraft's ServerLevel: the server side of a level, which records the particles it sends.
package net.minecraft.server.level;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class ServerLevel extends Level implements ServerLevelAccessor {
    public ServerLevel() {
        super(false);
    }

    public DifficultyInstance m_6436_(BlockPos pos) { return new DifficultyInstance(2.0f); }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double xd, double yd, double zd, double speed) {
        particles.add(new EmittedParticle(type, x, z, xd, zd));
        // Returns count here, unlike Minecraft, which returns how many players received the
        // particles.
        return count;
    }

    @Nullable
    public Entity m_8791_(UUID uuid) {
        return getEntities().stream().filter(e -> e.m_20148_().equals(uuid)).findFirst().orElse(null);
    }
}
