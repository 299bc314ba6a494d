// Stand-in for Minecraft's RegistryOps (stubs/, see README): DynamicOps that know the world's registries.
// The stand-in's codecs look nothing up in them, so it hands each value on to the wrapped ops.
package net.minecraft.resources;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.RegistryAccess;

public final class RegistryOps<T> implements DynamicOps<T> {
    private final DynamicOps<T> delegate;

    private RegistryOps(DynamicOps<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> RegistryOps<T> create(DynamicOps<T> delegate, RegistryAccess registries) {
        return new RegistryOps<>(delegate);
    }

    @Override
    public T createInt(int value) {
        return delegate.createInt(value);
    }

    @Override
    public T createString(String value) {
        return delegate.createString(value);
    }
}
