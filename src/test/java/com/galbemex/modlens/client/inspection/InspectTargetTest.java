/*
 * Checks that tag and data-entry counts include only groups whose status is a known value.
 */
package com.galbemex.modlens.client.inspection;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

class InspectTargetTest {
    @Test
    void countsOnlyKnownTagsAndDataEntries() {
        InspectTarget target = new InspectTarget(InspectTargetKind.BLOCK, Identifier.withDefaultNamespace("stone"), "Stone", "Block",
                null, null,
                List.of(InspectTagGroup.of("Block tags", List.of("#a", "#b")), InspectTagGroup.unavailable("Other"),
                        new InspectTagGroup("Unknown", InspectionValueStatus.UNKNOWN, List.of("#c"))),
                List.of(InspectDataGroup.of("Components", Map.of("x", InspectionValue.of("1"))), InspectDataGroup.none("Attachments"),
                        new InspectDataGroup("Unknown", InspectionValueStatus.UNKNOWN, Map.of("y", InspectionValue.unknown()))),
                null);
        // Only #a and #b count: the unavailable group has no tags and the UNKNOWN group's #c is
        // skipped; in the same way only x counts among data entries.
        assertEquals(2, target.knownTagCount());
        assertEquals(1, target.knownDataEntryCount());
    }
}
