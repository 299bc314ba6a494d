/*
 * Describes one resolved inspection target: its kind, registry id, names, read-only value maps and
 * groups, and the source used for capability lookups. Helper methods derive the registry namespace
 * and path, a short class name, and totals over the groups whose status is VALUE.
 */
package com.galbemex.modlens.client.inspection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

public record InspectTarget(InspectTargetKind kind,
                            Identifier registryId,
                            String displayName,
                            String javaClass,
                            Map<String, InspectionValue> overview,
                            Map<String, InspectionValue> stateData,
                            List<InspectTagGroup> tagGroups,
                            List<InspectDataGroup> dataGroups,
                            InspectCapabilitySource capabilitySource) {
    /**
     * Null maps and lists become empty immutable ones, so the accessors and counters never meet a
     * null collection. registryId and javaClass are left as given and must be non-null for
     * namespace(), registryPath() and simpleJavaClass().
     */
    public InspectTarget {
        overview = immutableCopy(overview);
        stateData = immutableCopy(stateData);
        tagGroups = tagGroups == null ? List.of() : List.copyOf(tagGroups);
        dataGroups = dataGroups == null ? List.of() : List.copyOf(dataGroups);
    }

    public String namespace() {
        return registryId.getNamespace();
    }

    public String registryPath() {
        return registryId.getPath();
    }

    /**
     * Returns the text after the last dot, so "a.b.Block" gives "Block". A name without a dot is
     * returned unchanged.
     */
    public String simpleJavaClass() {
        int separator = javaClass.lastIndexOf('.');
        return separator >= 0 ? javaClass.substring(separator + 1) : javaClass;
    }

    /**
     * Groups with status NONE, UNKNOWN or UNAVAILABLE are skipped, so only tags that were actually
     * read are counted. knownDataEntryCount sums entries the same way.
     */
    public int knownTagCount() {
        return tagGroups.stream()
            .filter(group -> group.status() == InspectionValueStatus.VALUE)
            .mapToInt(group -> group.tags().size())
            .sum();
    }

    public int knownDataEntryCount() {
        return dataGroups.stream()
            .filter(group -> group.status() == InspectionValueStatus.VALUE)
            .mapToInt(group -> group.entries().size())
            .sum();
    }

    private static Map<String, InspectionValue> immutableCopy(Map<String, InspectionValue> source) {
        if (source == null || source.isEmpty()) {
            return Map.of();
        }
        return Collections.unmodifiableMap(new LinkedHashMap<>(source));
    }
}
