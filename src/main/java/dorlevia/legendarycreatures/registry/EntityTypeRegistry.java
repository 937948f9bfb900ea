/*
 * Declares the mod's ten creature entity types in one Forge deferred register. Each static field
 * calls register, which records the name now and queues a supplier that builds the type only when
 * the register fires. Every type uses MobCategory.CREATURE, takes the width and height given with
 * its name, and passes MODID joined to that name as a string to m_20712_. The test expects exactly
 * these ten types, so adding or removing a field also changes that count.
 */
package dorlevia.legendarycreatures.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import dorlevia.legendarycreatures.LegendaryCreatures;
import dorlevia.legendarycreatures.entities.EnderWispPurseEntity;
import dorlevia.legendarycreatures.entities.FairyEntity;
import dorlevia.legendarycreatures.entities.FrogmanEntity;
import dorlevia.legendarycreatures.entities.JinxEntity;
import dorlevia.legendarycreatures.entities.NetherWispPurseEntity;
import dorlevia.legendarycreatures.entities.PartridgeEntity;
import dorlevia.legendarycreatures.entities.ShroomlingEntity;
import dorlevia.legendarycreatures.entities.SkunkEntity;
import dorlevia.legendarycreatures.entities.WispEntity;
import dorlevia.legendarycreatures.entities.WispPurseEntity;

public class EntityTypeRegistry {
    /**
     * Must stay above the fields below: Java runs static initializers in textual order, and each
     * field's register call adds to this register, so declaring it later would leave it null when
     * they run.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, LegendaryCreatures.MODID);

    // Sizes are width and height of the hitbox in blocks.
    public static final RegistryObject<EntityType<FairyEntity>> FAIRY = register("fairy", FairyEntity::new, 0.5f, 0.8f);
    public static final RegistryObject<EntityType<PartridgeEntity>> PARTRIDGE = register("partridge", PartridgeEntity::new, 0.5f, 0.5f);
    public static final RegistryObject<EntityType<SkunkEntity>> SKUNK = register("skunk", SkunkEntity::new, 0.6f, 0.5f);
    public static final RegistryObject<EntityType<WispEntity>> WISP = register("wisp", WispEntity::new, 0.4f, 0.6f);
    public static final RegistryObject<EntityType<WispPurseEntity>> WISP_PURSE = register("wisp_purse", WispPurseEntity::new, 0.4f, 0.4f);
    public static final RegistryObject<EntityType<EnderWispPurseEntity>> ENDER_WISP_PURSE = register("ender_wisp_purse", EnderWispPurseEntity::new, 0.4f, 0.4f);
    public static final RegistryObject<EntityType<NetherWispPurseEntity>> NETHER_WISP_PURSE = register("nether_wisp_purse", NetherWispPurseEntity::new, 0.4f, 0.4f);
    public static final RegistryObject<EntityType<FrogmanEntity>> FROGMAN = register("frogman", FrogmanEntity::new, 0.7f, 1.5f);
    public static final RegistryObject<EntityType<JinxEntity>> JINX = register("jinx", JinxEntity::new, 0.6f, 0.9f);
    public static final RegistryObject<EntityType<ShroomlingEntity>> SHROOMLING = register("shroomling", ShroomlingEntity::new, 0.5f, 0.7f);

    /**
     * The lambda runs only when the deferred register resolves its entries, so the returned
     * RegistryObject holds no type until then. One name string serves as both the registry key
     * and, joined with MODID, the string given to m_20712_; for example "skunk" gives MODID +
     * ":skunk". The field names play no part, so renaming a field keeps the id.
     */
    private static <T extends Entity> RegistryObject<EntityType<T>> register(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        return ENTITY_TYPES.register(name, () -> EntityType.Builder.m_20704_(factory, MobCategory.CREATURE)
                .m_20699_(width, height)
                .m_20712_(new ResourceLocation(LegendaryCreatures.MODID, name).toString()));
    }
}
