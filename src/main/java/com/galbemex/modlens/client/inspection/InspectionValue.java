package com.galbemex.modlens.client.inspection;

public record InspectionValue(InspectionValueStatus status, String value) {
    /**
     * The status is required, and a null value becomes an empty string. This lets displayText call
     * isBlank without a null check.
     */
    public InspectionValue {
        if (status == null) {
            throw new IllegalArgumentException("status cannot be null");
        }
        value = value == null ? "" : value;
    }

    public static InspectionValue of(String value) {
        return new InspectionValue(InspectionValueStatus.VALUE, value);
    }

    public static InspectionValue none() {
        return none("");
    }

    public static InspectionValue none(String displayText) {
        return new InspectionValue(InspectionValueStatus.NONE, displayText);
    }

    public static InspectionValue unknown() {
        return unknown("");
    }

    public static InspectionValue unknown(String displayText) {
        return new InspectionValue(InspectionValueStatus.UNKNOWN, displayText);
    }

    public static InspectionValue unavailable() {
        return unavailable("");
    }

    public static InspectionValue unavailable(String displayText) {
        return new InspectionValue(InspectionValueStatus.UNAVAILABLE, displayText);
    }

    /**
     * VALUE text is shown as is, even when blank. The other statuses fall back to their own name:
     * unknown() shows "UNKNOWN", while unknown("SERVER ACCESS REQUIRED") shows that text.
     */
    public String displayText() {
        return switch (status) {
            case VALUE -> value;
            case NONE -> value.isBlank() ? "NONE" : value;
            case UNKNOWN -> value.isBlank() ? "UNKNOWN" : value;
            case UNAVAILABLE -> value.isBlank() ? "UNAVAILABLE" : value;
        };
    }
}
