// Stand-in for NeoForge's transfer EnergyHandler (stubs/, see README).
package net.neoforged.neoforge.transfer.energy;

public interface EnergyHandler {
    long getAmountAsLong();

    long getCapacityAsLong();
}
