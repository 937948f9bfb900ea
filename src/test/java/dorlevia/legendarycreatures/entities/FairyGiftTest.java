package dorlevia.legendarycreatures.entities;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import example.ExampleHost;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import dorlevia.legendarycreatures.registry.EntityTypeRegistry;

class FairyGiftTest {
    @Test
    void flowerGiftStartsEmoteAndTakesOneFlower() {
        ExampleHost.start();
        ServerLevel level = ExampleHost.serverLevel();
        FairyEntity fairy = ExampleHost.spawn(EntityTypeRegistry.FAIRY.get(), level, 0, ExampleHost.GROUND_Y + 2, 0);
        Player player = ExampleHost.player(level, 2, ExampleHost.GROUND_Y, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(Items.f_41952_, 3));

        assertEquals(InteractionResult.CONSUME, player.m_36157_(fairy, InteractionHand.MAIN_HAND));
        assertEquals(2, player.m_21205_().m_41613_());
        assertTrue(fairy.isEmoting());
        assertTrue(fairy.getHeldFlower().m_150930_(Items.f_41952_));
    }
}
