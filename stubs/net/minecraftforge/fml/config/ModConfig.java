// Stand-in for Forge's ModConfig: a registered config spec with its type (no file behind it).
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON
    }

    private final Type type;
    private final IConfigSpec<?> spec;

    public ModConfig(Type type, IConfigSpec<?> spec) {
        this.type = type;
        this.spec = spec;
    }

    public Type getType() {
        return type;
    }

    public IConfigSpec<?> getSpec() {
        return spec;
    }
}
