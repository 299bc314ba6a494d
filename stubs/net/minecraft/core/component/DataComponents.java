// Stand-in for Minecraft's DataComponents (stubs/, see README): the vanilla component types ModLens'
// stand-in world uses.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Just four of Minecraft's component types; CUSTOM_NAME encodes only plain text, not Minecraft's
 * styled component form.
 */
public final class DataComponents {
    public static final DataComponentType<Integer> MAX_STACK_SIZE = register("max_stack_size", Codec.INT);
    public static final DataComponentType<Integer> MAX_DAMAGE = register("max_damage", Codec.INT);
    public static final DataComponentType<Integer> DAMAGE = register("damage", Codec.INT);
    public static final DataComponentType<Component> CUSTOM_NAME = register("custom_name", Codec.STRING.comap(Component::getString));

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String path, Codec<T> codec) {
        return BuiltInRegistries.DATA_COMPONENT_TYPE.register(Identifier.withDefaultNamespace(path), new DataComponentType<>(codec));
    }
}
