// Stand-in for Forge's IForgeRegistry: name-to-object registry filled during RegisterEvent.
package net.minecraftforge.registries;

import java.util.Collection;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    void register(ResourceLocation key, V value);

    @Nullable
    ResourceLocation getKey(V value);

    Collection<V> getValues();
}
