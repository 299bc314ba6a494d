// Stand-in for Mojang's DataFixerUpper DynamicOps (stubs/, see README): builds values of one format.
package com.mojang.serialization;

public interface DynamicOps<T> {
    T createInt(int value);

    T createString(String value);
}
