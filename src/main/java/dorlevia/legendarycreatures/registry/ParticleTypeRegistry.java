/*
 * Declares eleven simple particle types in a Forge deferred register: six leaf kinds for the fairy
 * plus wisp, corpse splatter, crows, desert mojo and sleeping particles. Each is a
 * SimpleParticleType, so spawning one needs only the registered type and no extra options. The
 * test checks that every registered type has a client sprite set, so a new type here needs a
 * matching provider.
 */
package dorlevia.legendarycreatures.registry;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorlevia.legendarycreatures.LegendaryCreatures;

public class ParticleTypeRegistry {
    /**
     * Declared before the fields because they register into it while the class initializes in
     * textual order.
     */
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES = DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, LegendaryCreatures.MODID);

    /**
     * Six leaf types, one for each of the six fairy variants; a taiga fairy emits
     * FAIRY_TAIGA_LEAVES when emoting.
     */
    public static final RegistryObject<SimpleParticleType> FAIRY_CHERRY_LEAVES = register("fairy_cherry_leaves");
    public static final RegistryObject<SimpleParticleType> FAIRY_BIRCH_LEAVES = register("fairy_birch_leaves");
    public static final RegistryObject<SimpleParticleType> FAIRY_DARK_LEAVES = register("fairy_dark_leaves");
    public static final RegistryObject<SimpleParticleType> FAIRY_TAIGA_LEAVES = register("fairy_taiga_leaves");
    public static final RegistryObject<SimpleParticleType> FAIRY_BADLANDS_LEAVES = register("fairy_badlands_leaves");
    public static final RegistryObject<SimpleParticleType> FAIRY_BEACH_LEAVES = register("fairy_beach_leaves");
    public static final RegistryObject<SimpleParticleType> WISP_PARTICLE = register("wisp_particle");
    public static final RegistryObject<SimpleParticleType> CORPSE_SPLATTER = register("corpse_splatter");
    public static final RegistryObject<SimpleParticleType> CROWS = register("crows");
    public static final RegistryObject<SimpleParticleType> DESERT_MOJO = register("desert_mojo");
    public static final RegistryObject<SimpleParticleType> SLEEPING = register("sleeping");

    // Every type is shown even when the player has reduced particles.
    private static RegistryObject<SimpleParticleType> register(String name) {
        return PARTICLE_TYPES.register(name, () -> new SimpleParticleType(true));
    }
}
