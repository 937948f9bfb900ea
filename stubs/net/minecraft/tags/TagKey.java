// Stand-in for Minecraft's TagKey: names a tag of one registry; equal by value.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(String registry, ResourceLocation location) {
    /** Stand-in factory: the registry is named by a string (e.g. "item"). */
    public static <T> TagKey<T> create(String registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }
}
