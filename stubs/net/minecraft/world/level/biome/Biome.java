// Stand-in for Minecraft's Biome: carries nothing; biomes are told apart by their holder's key and tags.
package net.minecraft.world.level.biome;

public class Biome {
}
