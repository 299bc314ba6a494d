// Stand-in for Minecraft's ChatFormatting (stubs/, see README): chat colours, dropped from plain text.
package net.minecraft;

public enum ChatFormatting {
    AQUA,
    GRAY,
    GREEN,
    RED
}
