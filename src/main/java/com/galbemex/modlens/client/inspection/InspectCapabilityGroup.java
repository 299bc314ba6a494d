/*
 * Holds one capability group. A null label becomes "", and entries are copied into an unmodifiable
 * insertion-ordered map, so later changes to the caller's map do not show.
 */
package com.galbemex.modlens.client.inspection;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public record InspectCapabilityGroup(String label, Map<String, InspectionValue> entries) {
    public InspectCapabilityGroup {
        label = label == null ? "" : label;
        entries = entries == null ? Map.of() : Collections.unmodifiableMap(new LinkedHashMap<>(entries));
    }
}
