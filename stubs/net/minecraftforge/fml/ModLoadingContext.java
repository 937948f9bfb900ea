// Stand-in for Forge's ModLoadingContext: keeps the configs a mod registers; the host reads them with getConfigs().
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.IConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    private final List<ModConfig> configs = new ArrayList<>();

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, IConfigSpec<?> spec) {
        // The active mod is the @Mod class calling from its constructor, as when Forge constructs it.
        Mod mod = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass().getAnnotation(Mod.class);
        configs.add(new ModConfig(type, spec, mod != null ? mod.value() : "minecraft"));
    }

    // Stand-in: the configs registered so far, for the host to post ModConfigEvent with.
    public List<ModConfig> getConfigs() {
        return configs;
    }
}
