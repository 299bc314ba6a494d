/*
 * Holds a labelled list of tag names, with a status telling whether tags were found, none exist or
 * they could not be read.
 */
package com.galbemex.modlens.client.inspection;

import java.util.List;

public record InspectTagGroup(String label,
                              InspectionValueStatus status,
                              List<String> tags) {
    /**
     * A null label falls back to "Tags" here, not to an empty string. List.copyOf makes the list
     * unmodifiable and throws if any tag is null.
     */
    public InspectTagGroup {
        label = label == null ? "Tags" : label;
        status = status == null ? InspectionValueStatus.UNKNOWN : status;
        tags = tags == null ? List.of() : List.copyOf(tags);
    }

    /**
     * A null or empty list gives status NONE instead of an empty VALUE group.
     */
    public static InspectTagGroup of(String label, List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return new InspectTagGroup(label, InspectionValueStatus.NONE, List.of());
        }
        return new InspectTagGroup(label, InspectionValueStatus.VALUE, tags);
    }

    public static InspectTagGroup unavailable(String label) {
        return new InspectTagGroup(label, InspectionValueStatus.UNAVAILABLE, List.of());
    }
}
