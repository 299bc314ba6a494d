/*
 * Keeps one shared concurrent map from failure key to the nanoTime of its last logged message.
 * Each debugFailure call checks and updates that map. A null or blank key is tracked as "unknown".
 */
package com.galbemex.modlens.client.inspection;

import com.galbemex.modlens.ModLens;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Rate-limits debug logging of repeated failures, per key.
 */
public final class InspectionDiagnostics {
    private static final long LOG_WINDOW_NANOS = 30_000_000_000L; // 30 s per key.
    private static final int MAX_TRACKED_FAILURES = 256;
    private static final ConcurrentMap<String, Long> LAST_LOG_NANOS = new ConcurrentHashMap<>();

    private InspectionDiagnostics() {
    }

    public static void debugFailure(String key, String message, Throwable throwable) {
        String safeKey = key == null || key.isBlank() ? "unknown" : key;
        long now = System.nanoTime();
        Long previous = LAST_LOG_NANOS.get(safeKey);
        // Comparing the difference rather than the raw timestamps keeps this check correct even
        // when nanoTime wraps around.
        if (previous != null && now - previous < LOG_WINDOW_NANOS) {
            return;
        }
        // Once 256 keys are tracked, the whole map is cleared instead of evicting a single entry,
        // so every key may log again at once.
        if (LAST_LOG_NANOS.size() >= MAX_TRACKED_FAILURES) {
            LAST_LOG_NANOS.clear();
        }
        LAST_LOG_NANOS.put(safeKey, now);
        ModLens.LOGGER.debug(message, throwable);
    }
}
