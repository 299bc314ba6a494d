// Stand-in for Mojang's DataFixerUpper DataResult (stubs/, see README): the outcome of an encoding.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
    public static <R> DataResult<R> success(R result) {
        return new DataResult<>(Optional.of(result));
    }
}
