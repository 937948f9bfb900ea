// Stand-in for Minecraft's ItemTags: the item tags the mod tests.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> f_13149_ = TagKey.create("item", new ResourceLocation("flowers"));
}
