/*
 * Stand-in for the host's logging library: a logger that hands its messages on to
 * java.util.logging, which formats the {0}-style parameters.
 */
package com.fentanix.util.logging;

import java.util.logging.Level;

/**
 * Logs method entry, exit and debug messages.
 */
public final class Logger {

    /** The java.util.logging logger that does the work. */
    private final java.util.logging.Logger logger;

    /**
     * Instantiates a logger.
     *
     * @param name the logger's name
     */
    Logger(final String name) {
        this.logger = java.util.logging.Logger.getLogger(name);
    }

    /**
     * Logs the entry into a method.
     */
    public void enter() {
        logger.finer("ENTRY");
    }

    /**
     * Logs the exit from a method.
     */
    public void exit() {
        logger.finer("RETURN");
    }

    /**
     * Logs a debug message.
     *
     * @param severity the severity
     * @param message the message
     */
    public void debug(final DebugSeverity severity, final String message) {
        logger.log(severity.getLevel(), message);
    }

    /**
     * Logs a debug message with {0}-style parameters.
     *
     * @param severity the severity
     * @param message the message
     * @param params the parameters
     */
    public void debug(final DebugSeverity severity, final String message, final Object[] params) {
        logger.log(severity.getLevel(), message, params);
    }
}
