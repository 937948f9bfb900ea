// Stand-in for Minecraft's ClientLevel: the client side of a level, which records the particles it adds.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel() {
        super(true);
    }

    @Override
    public void m_7106_(ParticleOptions type, double x, double y, double z, double xd, double yd, double zd) {
        particles.add(new EmittedParticle(type, x, z, xd, zd));
    }
}
