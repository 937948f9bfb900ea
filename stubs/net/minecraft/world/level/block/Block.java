// Stand-in for Minecraft's Block: a named block kind with its tags and one default state.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final Holder.Reference<Block> holder;
    /**
     * Only one state; the game makes one per property combination.
     */
    private final BlockState defaultState = new BlockState(this);

    @SafeVarargs
    public Block(String name, TagKey<Block>... tags) {
        this.holder = new Holder.Reference<>(ResourceKey.create("block", new ResourceLocation(name)), this, Set.of(tags));
    }

    public Holder.Reference<Block> m_204297_() {
        return holder;
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
