// Stand-in for Forge's IConfigSpec: marker for a config layout (ForgeConfigSpec).
package net.minecraftforge.fml.config;

public interface IConfigSpec<T extends IConfigSpec<T>> {
}
