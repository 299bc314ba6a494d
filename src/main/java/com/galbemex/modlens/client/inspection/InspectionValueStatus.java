package com.galbemex.modlens.client.inspection;

/**
 * Distinguishes a real empty value from data that is not present client-side
 * and data that cannot be obtained in the current runtime context.
 */
public enum InspectionValueStatus {
    VALUE,
    NONE,
    UNKNOWN,
    UNAVAILABLE
}
