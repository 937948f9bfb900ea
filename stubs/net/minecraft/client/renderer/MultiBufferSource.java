// Stand-in for Minecraft's MultiBufferSource: hands out a buffer per render type. BufferSource is the
// recording one hosts create: it keeps every draw, in draw order.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType renderType);

    /** One model pass: its render type, the names of the drawn bones in order, colour, light and overlay. */
    record ModelDraw(RenderType renderType, List<String> bones, float red, float green, float blue, float alpha,
                     int packedLight, int packedOverlay) {
    }

    /** An item drawn on a bone, with the pose matrix it was drawn at. */
    record ItemDraw(ItemStack stack, String bone, ItemDisplayContext displayContext, Matrix4f pose) {
    }

    class BufferSource implements MultiBufferSource, VertexConsumer {
        private final List<Object> draws = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return this;
        }

        @Override
        public void addDraw(Object draw) {
            draws.add(draw);
        }

        public List<ModelDraw> getModelDraws() {
            return draws.stream().filter(ModelDraw.class::isInstance).map(ModelDraw.class::cast).toList();
        }

        public List<ItemDraw> getItemDraws() {
            return draws.stream().filter(ItemDraw.class::isInstance).map(ItemDraw.class::cast).toList();
        }
    }
}
