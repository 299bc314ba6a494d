// Stand-in for Minecraft's DataComponentMap (stubs/, see README): data component values by type.
package net.minecraft.core.component;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new LinkedHashMap<>();

    public DataComponentMap() {
    }

    public DataComponentMap(DataComponentMap defaults) {
        values.putAll(defaults.values);
    }

    /**
     * Changes this map in place, unlike Minecraft's DataComponentMap, which is immutable.
     */
    public <T> DataComponentMap set(DataComponentType<T> type, T value) {
        values.put(type, value);
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        return (T) values.getOrDefault(type, defaultValue);
    }

    public boolean has(DataComponentType<?> type) {
        return values.containsKey(type);
    }

    public boolean isEmpty() {
        return values.isEmpty();
    }

    public Stream<TypedDataComponent<?>> stream() {
        return values.entrySet().stream().map(entry -> typed(entry.getKey(), entry.getValue()));
    }

    @SuppressWarnings("unchecked")
    private static <T> TypedDataComponent<T> typed(DataComponentType<T> type, Object value) {
        return new TypedDataComponent<>(type, (T) value);
    }
}
