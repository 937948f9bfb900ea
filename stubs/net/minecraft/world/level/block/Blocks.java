// Stand-in for Minecraft's Blocks: the blocks a host builds a world from.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;

public final class Blocks {
    public static final Block f_50016_ = new Block("air");
    public static final Block f_50440_ = new Block("grass_block");
    public static final Block f_49990_ = new Block("water");
    public static final Block STONE_PRESSURE_PLATE = new Block("stone_pressure_plate");
    public static final Block f_50050_ = new Block("oak_leaves", BlockTags.f_13035_);
}
