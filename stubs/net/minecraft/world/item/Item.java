// Stand-in for Minecraft's Item: a named item kind with its tags.
package net.minecraft.world.item;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Item implements ItemLike {
    private final Holder.Reference<Item> holder;

    @SafeVarargs
    public Item(String name, TagKey<Item>... tags) {
        // Tags are fixed here; the game binds them from data packs.
        this.holder = new Holder.Reference<>(ResourceKey.create("item", new ResourceLocation(name)), this, Set.of(tags));
    }

    public Holder.Reference<Item> m_204114_() {
        return holder;
    }

    @Override
    public Item m_5456_() {
        return this;
    }
}
