/*
 * Stand-in for the host's logging library: hands out loggers named after a class.
 */
package com.fentanix.util.logging;

/**
 * Hands out loggers.
 */
public final class LoggerFactory {

    /**
     * Instantiates nothing; the factory has only static methods.
     */
    private LoggerFactory() {
    }

    /**
     * Gets the logger of the class that calls this method.
     *
     * @return the logger
     */
    public static Logger getInstance() {
        return getInstance(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE)
                .getCallerClass());
    }

    /**
     * Gets the logger of a class.
     *
     * @param clazz the class
     * @return the logger
     */
    public static Logger getInstance(final Class<?> clazz) {
        return new Logger(clazz.getName());
    }
}
