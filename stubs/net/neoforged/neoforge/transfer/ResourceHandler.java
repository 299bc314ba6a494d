// Stand-in for NeoForge's transfer ResourceHandler (stubs/, see README): indexed stored resources.
package net.neoforged.neoforge.transfer;

public interface ResourceHandler<T> {
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    long getCapacityAsLong(int index, T resource);
}
