/*
 * Tests the mod's GeckoLib entity renderers by rendering into a recording buffer and comparing the
 * draws. Each helper looks up the renderer registered with the host and builds it afresh, so each
 * call sees the current oculusLoaded flag. The tests check three things: scale, shadow and glow
 * layer for the wisp family; the model, texture and animation paths of every registered renderer;
 * and the fairy's per-variant passes, its prop pass and its held-item draw.
 */
package dorlevia.legendarycreatures.entities.render;

import static dorlevia.legendarycreatures.registry.EntityTypeRegistry.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.client.renderer.*;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.*;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.model.GeoModel;
import software.bernie.geckolib.renderer.GeoEntityRenderer;
import software.bernie.geckolib.renderer.layer.AutoGlowingGeoLayer;

import dorlevia.legendarycreatures.LegendaryCreatures;
import dorlevia.legendarycreatures.entities.FairyEntity;
import dorlevia.legendarycreatures.entities.render.layer.*;

@SuppressWarnings({"rawtypes", "unchecked"})
class RenderingTest {
    static {
        // The host is started once, when the class loads, because every helper reads registries
        // the host fills.
        ExampleHost.start();
    }

    static ResourceLocation loc(String path) {
        return new ResourceLocation("legendarycreatures", path);
    }

    static GeoEntityRenderer renderer(EntityType<?> type) {
        return (GeoEntityRenderer) ExampleHost.RENDERERS.getRenderers().get(type).create(new EntityRendererProvider.Context());
    }

    static MultiBufferSource.BufferSource render(Entity entity) {
        var buf = new MultiBufferSource.BufferSource();
        // Yaw and partial tick are 0, and the pose stack is fresh, so any pose recorded comes only
        // from the renderer; packed light 80 is what draw() expects back.
        renderer(entity.m_6095_()).m_7392_(entity, 0, 0, new PoseStack(), buf, 80);
        return buf;
    }

    static MultiBufferSource.ModelDraw draw(String texture, String... bones) {
        var png = loc("textures/entity/" + texture + ".png");
        // Expected draw: a texture ending in _glowmask uses the translucent emissive type, any
        // other uses cutout without culling. Colour is white at alpha 1, light is 80 as passed by
        // render(), and overlay 10 << 16 equals the stub's OverlayTexture.f_118083_.
        return new MultiBufferSource.ModelDraw(texture.endsWith("_glowmask") ? RenderType.m_234338_(png) : RenderType.m_110458_(png), List.of(bones), 1, 1, 1, 1, 80, 10 << 16);
    }

    @Test
    void wispAndPurseRenderersScaleAndGlowByOculus() {
        var types = List.of(WISP, WISP_PURSE, ENDER_WISP_PURSE, NETHER_WISP_PURSE);
        var layers = List.of(WispEmissiveLayer.class, WispPurseEmissiveLayer.class, EnderWispPurseEmissiveLayer.class, NetherWispPurseEmissiveLayer.class);
        // The flag is saved and restored in finally, so a failed assertion does not leave other
        // tests with a changed global.
        boolean was = LegendaryCreatures.oculusLoaded;
        try {
            for (int i = 0; i < 4; i++) {
                EntityType<?> type = types.get(i).get();
                // The part after the colon names the type's textures, for example wisp_purse.
                String name = type.toString().split(":")[1];
                for (boolean oculus : new boolean[]{false, true}) {
                    LegendaryCreatures.oculusLoaded = oculus;
                    GeoEntityRenderer r = renderer(type);
                    // Width scale is 0.8 for all four types; only the plain wisp (i == 0) casts a
                    // 0.4 shadow.
                    assertEquals(List.of(0.8f, i == 0 ? 0.4f : 0f), List.of(r.getScaleWidth(), r.getShadowRadius()));
                    // With oculus the renderer carries its own emissive layer class; without it,
                    // GeckoLib's AutoGlowingGeoLayer.
                    assertEquals(List.of(oculus ? layers.get(i) : AutoGlowingGeoLayer.class), r.getRenderLayers().stream().map(Object::getClass).toList());
                }
                // This render runs with the flag still true from the last loop pass. Purses reuse
                // the wisp glowmask: nether_wisp_purse gives nether_wisp_glowmask, and wisp stays
                // wisp_glowmask.
                assertEquals(List.of(draw(name, "body"), draw(name.replace("_wisp_purse", "_wisp") + "_glowmask", "body")),
                        render(type.m_20615_(ExampleHost.clientLevel())).getModelDraws());
            }
        } finally {
            LegendaryCreatures.oculusLoaded = was;
        }
    }

    @Test
    void registeredModelsNameTheirGeoTextureAndAnimation() {
        var types = ExampleHost.RENDERERS.getRenderers().keySet();
        // Exactly ten renderers are expected, so registering another changes this count.
        assertEquals(10, types.size());
        for (EntityType<?> type : types) {
            GeoModel model = renderer(type).getGeoModel();
            var e = (GeoAnimatable) type.m_20615_(ExampleHost.clientLevel());
            // The fairy's default resources are its cherry variant's, not its type name's.
            String name = type == FAIRY.get() ? "fairy_cherry" : type.toString().split(":")[1];
            assertEquals(List.of(loc("geo/" + name + ".geo.json"), loc("textures/entity/" + name + ".png"), loc("animations/" + name + ".animation.json")),
                    List.of(model.getModelResource(e), model.getTextureResource(e), model.getAnimationResource(e)));
        }
    }

    @Test
    void fairyDrawsByVariantBeachPropsAloneAndHeldFlowerOnHead() {
        var level = ExampleHost.serverLevel();
        FairyEntity fairy = ExampleHost.spawn(FAIRY.get(), level, 0, ExampleHost.GROUND_Y + 2, 0);
        fairy.setVariant(5);
        // The placeholder's top bones are body(head), bone2, bone3; a child of a prop bone is a prop too.
        new GeoBone(renderer(FAIRY.get()).getGeoModel().getBakedModel(loc("geo/fairy_beach.geo.json")).topLevelBones().get(1), "shell");
        // The beach variant draws two passes: first the main texture with body and head, then the
        // prop texture with bone2, its child shell, then bone3, in tree order.
        assertEquals(List.of(draw("fairy_beach", "body", "head"), draw("fairy_beach_prop", "bone2", "shell", "bone3")),
                render(fairy).getModelDraws());
        // Out of range is cherry.
        for (int variant : new int[]{-1, 6}) {
            fairy.setVariant(variant);
            var buf = render(fairy);
            // Cherry is drawn as a single pass, and with nothing held no item is drawn.
            assertEquals(List.of(List.of(draw("fairy_cherry", "body", "head")), List.of()), List.of(buf.getModelDraws(), buf.getItemDraws()));
        }
        var player = ExampleHost.player(level, 2, ExampleHost.GROUND_Y, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41952_, 3));
        // The player uses a stack of 3 on the fairy; the next render is expected to show the fairy
        // carrying that item.
        player.m_36157_(fairy, InteractionHand.MAIN_HAND);
        var items = render(fairy).getItemDraws();
        var item = items.get(0);
        // Exactly one item draw, of the used item, on the head bone in the FIXED display context.
        assertTrue(items.size() == 1 && item.stack().m_150930_(Items.f_41952_) && item.bone().equals("head") && item.displayContext() == ItemDisplayContext.FIXED);
        // The expected pose is a move of (0, -0.1875, -0.5), that is 3 and 8 model pixels, then a
        // half turn about Y, compared within 1e-5.
        assertTrue(new Matrix4f().translate(0, -0.1875f, -0.5f).rotateY((float) Math.PI).equals(item.pose(), 1e-5f));
    }
}
