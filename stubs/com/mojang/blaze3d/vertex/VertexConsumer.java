// Stand-in for Minecraft's VertexConsumer: takes whole draws (MultiBufferSource.ModelDraw/ItemDraw) instead of vertices.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    void addDraw(Object draw);
}
