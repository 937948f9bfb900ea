// Stand-in for Minecraft's ServerLevelAccessor: what finalizeSpawn may ask of the server level.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

public interface ServerLevelAccessor {
    Holder<Biome> m_204166_(BlockPos pos);
}
