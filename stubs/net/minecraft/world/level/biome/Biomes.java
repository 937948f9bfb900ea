// Stand-in for Minecraft's Biomes: keys of the biomes the mod names.
package net.minecraft.world.level.biome;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class Biomes {
    public static final ResourceKey<Biome> f_48202_ = create("plains");
    public static final ResourceKey<Biome> f_48149_ = create("birch_forest");
    public static final ResourceKey<Biome> f_48151_ = create("dark_forest");
    public static final ResourceKey<Biome> f_186762_ = create("old_growth_birch_forest");
    public static final ResourceKey<Biome> f_271432_ = create("cherry_grove");

    private static ResourceKey<Biome> create(String name) {
        // The registry is named by a string here, unlike Minecraft's, which takes a registry key.
        return ResourceKey.create("worldgen/biome", new ResourceLocation(name));
    }
}
