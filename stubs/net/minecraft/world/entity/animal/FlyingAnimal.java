// Stand-in for Minecraft's FlyingAnimal: an entity that can say it flies.
package net.minecraft.world.entity.animal;

public interface FlyingAnimal {
    boolean m_29443_();
}
