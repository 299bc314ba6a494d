// Stand-in for Minecraft's KeyMapping (stubs/, see README): a named, categorised binding that counts
// clicks of its bound key.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final InputConstants.Key key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = new InputConstants.Key(type, keyCode);
        this.category = category;
        ALL.add(this);
    }

    public static void click(InputConstants.Key key) {
        ALL.stream().filter(mapping -> mapping.isActiveAndMatches(key)).forEach(mapping -> mapping.clickCount++);
    }

    public static void releaseAll() {
        ALL.forEach(mapping -> mapping.clickCount = 0);
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /**
     * Compares only the key here; NeoForge also requires the mapping's conflict context and key
     * modifier to be active.
     */
    public boolean isActiveAndMatches(InputConstants.Key key) {
        return this.key.equals(key);
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public Category getCategory() {
        return category;
    }

    public record Category(Identifier id) {
        public Component label() {
            return Component.translatable("key.category." + id.getNamespace() + "." + id.getPath());
        }
    }
}
