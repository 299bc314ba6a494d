/*
 * Checks displayText: blank text on a non-value status shows the status name, and given text shows
 * as it is.
 */
package com.galbemex.modlens.client.inspection;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class InspectionValueTest {
    @Test
    void displayTextFallsBackToTheStatusNameWhenBlank() {
        // A value with null text shows as empty, not as a status name.
        assertEquals("", InspectionValue.of(null).displayText());
        assertEquals("NONE", InspectionValue.none().displayText());
        assertEquals("NO (client-visible)", InspectionValue.none("NO (client-visible)").displayText());
        assertEquals("UNKNOWN", InspectionValue.unknown(" ").displayText());
        assertEquals("UNAVAILABLE", InspectionValue.unavailable().displayText());
        assertEquals("SERVER ACCESS REQUIRED", InspectionValue.unknown("SERVER ACCESS REQUIRED").displayText());
        // A null status is rejected.
        assertThrows(IllegalArgumentException.class, () -> new InspectionValue(null, "x"));
    }
}
