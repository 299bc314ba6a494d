// Stand-in for Minecraft's Holder (stubs/, see README): a registered object and the tags bound to it.
package net.minecraft.core;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.tags.TagKey;

public interface Holder<T> {
    Stream<TagKey<T>> tags();

    final class Reference<T> implements Holder<T> {
        private final Set<TagKey<T>> tags = new LinkedHashSet<>();

        public void bindTags(List<TagKey<T>> boundTags) {
            tags.clear();
            tags.addAll(boundTags);
        }

        @Override
        public Stream<TagKey<T>> tags() {
            return tags.stream();
        }
    }
}
