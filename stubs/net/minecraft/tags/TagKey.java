// Stand-in for Minecraft's TagKey (stubs/, see README): the id of a tag.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;

/**
 * No registry part, so equal ids mean equal keys, unlike Minecraft.
 */
public record TagKey<T>(Identifier location) {
}
