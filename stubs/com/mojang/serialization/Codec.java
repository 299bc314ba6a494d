// Stand-in for Mojang's DataFixerUpper Codec (stubs/, see README): encodes a value through DynamicOps.
package com.mojang.serialization;

import java.util.function.Function;

/**
 * This stub only encodes; the library's Codec also decodes.
 */
public interface Codec<A> {
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, Integer input) {
            return DataResult.success(ops.createInt(input));
        }
    };
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, String input) {
            return DataResult.success(ops.createString(input));
        }
    };

    <T> DataResult<T> encodeStart(DynamicOps<T> ops, A input);

    default <B> Codec<B> comap(Function<B, A> function) {
        Codec<A> encoder = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<T> encodeStart(DynamicOps<T> ops, B input) {
                return encoder.encodeStart(ops, function.apply(input));
            }
        };
    }
}
