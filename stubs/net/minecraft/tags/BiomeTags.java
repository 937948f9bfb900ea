// Stand-in for Minecraft's BiomeTags: the biome tags the mod tests.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.biome.Biome;

public final class BiomeTags {
    public static final TagKey<Biome> f_207604_ = create("is_beach");
    public static final TagKey<Biome> f_207607_ = create("is_badlands");
    public static final TagKey<Biome> f_207609_ = create("is_taiga");

    private static TagKey<Biome> create(String name) {
        // The registry is named by a string here, unlike Minecraft's, which takes a registry key.
        return TagKey.create("worldgen/biome", new ResourceLocation(name));
    }
}
