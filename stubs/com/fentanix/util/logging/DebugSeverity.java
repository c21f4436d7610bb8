/*
 * Stand-in for the host's logging library: the debug severities that the library's code uses,
 * each mapped to a java.util.logging level.
 */
package com.fentanix.util.logging;

import java.util.logging.Level;

/**
 * Severity of a debug message.
 */
public enum DebugSeverity {

    /** Routine detail. */
    MEDIUM(Level.FINER),

    /** Detail that tells of a failure. */
    HIGH(Level.FINE);

    /** The java.util.logging level that messages of this severity are logged at. */
    private final Level level;

    /**
     * Instantiates a severity.
     *
     * @param level the java.util.logging level of its messages
     */
    DebugSeverity(final Level level) {
        this.level = level;
    }

    /**
     * Gets the java.util.logging level of this severity.
     *
     * @return the level
     */
    Level getLevel() {
        return level;
    }
}
