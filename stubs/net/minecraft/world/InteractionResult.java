// Stand-in for Minecraft's InteractionResult: the outcome of a player interaction.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS
}
