/*
 * Groups labelled inspection entries under one status. The factories choose VALUE, NONE or
 * UNAVAILABLE depending on whether entries exist or could be read. Entries keep their insertion
 * order and cannot be changed after construction.
 */
package com.galbemex.modlens.client.inspection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public record InspectDataGroup(String label,
                               InspectionValueStatus status,
                               Map<String, InspectionValue> entries) {
    /**
     * A null label becomes an empty string and a null status becomes UNKNOWN. Entries are copied
     * into a LinkedHashMap and wrapped read-only, so later changes to the caller's map are not
     * seen.
     */
    public InspectDataGroup {
        label = label == null ? "" : label;
        status = status == null ? InspectionValueStatus.UNKNOWN : status;
        entries = entries == null ? Map.of() : Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }

    /**
     * A null or empty map yields a NONE group, so of never returns an empty VALUE group.
     */
    public static InspectDataGroup of(String label, Map<String, InspectionValue> entries) {
        if (entries == null || entries.isEmpty()) {
            return none(label);
        }
        return new InspectDataGroup(label, InspectionValueStatus.VALUE, entries);
    }

    public static InspectDataGroup none(String label) {
        return new InspectDataGroup(label, InspectionValueStatus.NONE, Map.of());
    }

    public static InspectDataGroup unavailable(String label) {
        return new InspectDataGroup(label, InspectionValueStatus.UNAVAILABLE, Map.of());
    }
}
