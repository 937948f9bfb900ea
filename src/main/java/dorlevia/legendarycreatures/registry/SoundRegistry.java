/*
 * Declares the seventeen sound events for the fairy, partridge, skunk and wisp in a Forge deferred
 * register. Each is built lazily from a ResourceLocation of MODID and its name, so the event's own
 * location equals its registry key, which the test checks for every sound. The test also expects
 * exactly seventeen, so adding a field means raising that count.
 */
package dorlevia.legendarycreatures.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorlevia.legendarycreatures.LegendaryCreatures;

public class SoundRegistry {
    /**
     * Has to come before the fields, which register into it as the class initializes in textual
     * order.
     */
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, LegendaryCreatures.MODID);

    public static final RegistryObject<SoundEvent> FAIRY_APPROACH = register("fairy_approach");
    public static final RegistryObject<SoundEvent> FAIRY_DEATH = register("fairy_death");
    public static final RegistryObject<SoundEvent> FAIRY_FLEE = register("fairy_flee");
    public static final RegistryObject<SoundEvent> FAIRY_HURT = register("fairy_hurt");
    public static final RegistryObject<SoundEvent> FAIRY_IDLE = register("fairy_idle");
    public static final RegistryObject<SoundEvent> FAIRY_SUMMON = register("fairy_summon");
    public static final RegistryObject<SoundEvent> PARTRIDGE_CHIRP = register("partridge_chirp");
    public static final RegistryObject<SoundEvent> PARTRIDGE_DEATH = register("partridge_death");
    public static final RegistryObject<SoundEvent> PARTRIDGE_HURT = register("partridge_hurt");
    public static final RegistryObject<SoundEvent> SKUNK_DEATH = register("skunk_death");
    public static final RegistryObject<SoundEvent> SKUNK_FART = register("skunk_fart");
    public static final RegistryObject<SoundEvent> SKUNK_HURT = register("skunk_hurt");
    public static final RegistryObject<SoundEvent> SKUNK_IDLE = register("skunk_idle");
    public static final RegistryObject<SoundEvent> SKUNK_STOMP = register("skunk_stomp");
    public static final RegistryObject<SoundEvent> SKUNK_STOMP2 = register("skunk_stomp2");
    public static final RegistryObject<SoundEvent> WISP_DEATH = register("wisp_death");
    public static final RegistryObject<SoundEvent> WISP_IDLE = register("wisp_idle");

    private static RegistryObject<SoundEvent> register(String name) {
        // Only the name string matters: the location and the registry key both come from it, so
        // changing the string changes both together, while renaming a field changes neither.
        return SOUND_EVENTS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation(LegendaryCreatures.MODID, name)));
    }
}
