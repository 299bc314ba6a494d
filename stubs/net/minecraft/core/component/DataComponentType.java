// Stand-in for Minecraft's DataComponentType (stubs/, see README): a type without a codec is transient
// (never saved).
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

public final class DataComponentType<T> {
    private final Codec<T> codec;

    public DataComponentType(Codec<T> codec) {
        this.codec = codec;
    }

    public Codec<T> codec() {
        return codec;
    }

    public boolean isTransient() {
        return codec == null;
    }
}
