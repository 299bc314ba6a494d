// Stand-in for Minecraft's Fluid (stubs/, see README): registered in BuiltInRegistries.FLUID.
package net.minecraft.world.level.material;

public class Fluid {
}
