// Stand-in for Minecraft's Items: the items the mod and its host use.
package net.minecraft.world.item;

import net.minecraft.tags.ItemTags;

public final class Items {
    public static final Item f_41852_ = new Item("air");
    public static final Item f_41952_ = new Item("poppy", ItemTags.f_13149_);
    public static final Item f_42655_ = new Item("lead");
    public static final Item f_42398_ = new Item("stick");
}
