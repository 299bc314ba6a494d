// Stand-in for Minecraft's RegistryAccess (stubs/, see README): the world's view of the registries.
// The stand-in's registries are all built in (BuiltInRegistries), so it hands out those.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess BUILT_IN = new RegistryAccess() {
    };
}
