// Stand-in for Forge's FMLEnvironment (host-settable: the host assigns dist before constructing the mod).
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.DEDICATED_SERVER;
}
