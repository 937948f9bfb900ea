// Stand-in for Minecraft's EntityDataSerializers: the serializers the mod's synced fields use.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Boolean> f_135035_ = new EntityDataSerializer<>() { }; // BOOLEAN
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>() { }; // INT
    public static final EntityDataSerializer<ItemStack> f_135033_ = new EntityDataSerializer<>() { }; // ITEM_STACK
}
