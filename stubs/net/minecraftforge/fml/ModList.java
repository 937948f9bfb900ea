// Stand-in for Forge's ModList: which mod ids are loaded; the host sets them with setLoaded.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }

    // Stand-in: replaces the loaded mod ids.
    public void setLoaded(String... modIds) {
        loaded.clear();
        loaded.addAll(List.of(modIds));
    }
}
