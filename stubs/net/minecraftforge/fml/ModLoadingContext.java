// Stand-in for Forge's ModLoadingContext: keeps the configs a mod registers; the host reads them with getConfigs().
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        configs.add(new ModConfig(type, spec));
    }

    // Stand-in: the configs registered so far, for the host to post ModConfigEvent with.
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
