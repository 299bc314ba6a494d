/*
 * Checks how TargetResolver tells whether a refreshed target is gone or still the same: by entity
 * id and UUID, by the menu a stack came from, and by block identity when reusing tag groups.
 * resolve plays the lines and then demands a target, failing the test through orElseThrow when
 * there is none.
 */
package com.galbemex.modlens.client.inspection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galbemex.modlens.Game;

import example.ExampleWorld;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TargetResolverTest {
    @TempDir
    Path gameDirectory;

    private static InspectTarget resolve(Game game, String... lines) {
        game.play(lines);
        return TargetResolver.resolve(Minecraft.getInstance()).orElseThrow();
    }

    @Test
    void entityIdReusedByAnotherUuidIsGone() {
        Game game = new Game(gameDirectory);
        InspectTarget pig = resolve(game, "look entity 1");
        Level level = Minecraft.getInstance().level;
        // Id 1 now belongs to a new pig with a random UUID, so refresh reports the old target gone
        // although the id matches.
        level.removeEntity(level.getEntity(1));
        level.addEntity(new LivingEntity(ExampleWorld.PIG, 1, UUID.randomUUID(), 0.5, 64.0, 3.5, 10.0F, 0));
        assertTrue(TargetResolver.refresh(Minecraft.getInstance(), pig).isEmpty());
    }

    @Test
    void itemInAStaleMenuIsGone() {
        Game game = new Game(gameDirectory);
        InspectTarget sword = resolve(game, "inventory", "hover 0");
        Minecraft minecraft = Minecraft.getInstance();
        // While the menu is unchanged, the hovered stack still refreshes.
        assertTrue(TargetResolver.refresh(minecraft, sword).isPresent());
        // A different menu holding an identical sword is enough for the item target to be gone.
        minecraft.player.containerMenu = new AbstractContainerMenu(7) {
            {
                addSlot(new Slot(List.of(new ItemStack(ExampleWorld.DIAMOND_SWORD, 1)), 0));
            }
        };
        assertTrue(TargetResolver.refresh(minecraft, sword).isEmpty());
    }

    @Test
    void slotIsTheContainerSlotAndMenuSlotItsPlaceInTheMenu() {
        new Game(gameDirectory);
        Minecraft minecraft = Minecraft.getInstance();
        // Both slots have index 0 in their own containers, so hovering the second slot tells the
        // two numbers apart: Slot 0, Menu slot 1.
        AbstractContainerMenu menu = new AbstractContainerMenu(3) {
            {
                addSlot(new Slot(List.of(ItemStack.EMPTY), 0));
                addSlot(new Slot(List.of(new ItemStack(ExampleWorld.DIAMOND_SWORD, 1)), 0));
            }
        };
        AbstractContainerScreen<AbstractContainerMenu> screen = new AbstractContainerScreen<>(menu, Component.literal("Crafting")) {
        };
        screen.setHoveredSlot(menu.getSlot(1));
        minecraft.player.containerMenu = menu;
        // With the screen pushed, its hovered slot is what resolve inspects.
        minecraft.gui.pushScreenLayer(screen);
        InspectTarget sword = TargetResolver.resolve(minecraft).orElseThrow();
        assertEquals("0", sword.overview().get("Slot").value());
        assertEquals("1", sword.overview().get("Menu slot").value());
    }

    @Test
    void tagGroupsAreKeptForTheSameIdentityOnly() {
        Game game = new Game(gameDirectory);
        InspectTarget chest = resolve(game, "look block 2 64 0");
        Minecraft minecraft = Minecraft.getInstance();
        // An unchanged block keeps the very same tag group list instance.
        assertSame(chest.tagGroups(), TargetResolver.refresh(minecraft, chest).orElseThrow().tagGroups());
        // Stone replacing the chest at the same position makes refresh build new tag groups
        // holding stone's tags.
        minecraft.level.setBlock(new BlockPos(2, 64, 0), new BlockState(ExampleWorld.STONE, 1.5F, true, true), null);
        InspectTarget stone = TargetResolver.refresh(minecraft, chest).orElseThrow();
        assertNotSame(chest.tagGroups(), stone.tagGroups());
        assertTrue(stone.tagGroups().getFirst().tags().contains("#minecraft:base_stone_overworld"));
    }
}
