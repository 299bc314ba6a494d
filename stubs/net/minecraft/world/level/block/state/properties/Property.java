// Stand-in for Minecraft's block state Property (stubs/, see README).
package net.minecraft.world.level.block.state.properties;

public class Property<T> {
    private final String name;

    public Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Value<T> value(T value) {
        return new Value<>(this, value);
    }

    public record Value<T>(Property<T> property, T value) {
        /**
         * Uses String.valueOf, not the property's own value naming.
         */
        public String valueName() {
            return String.valueOf(value);
        }
    }
}
