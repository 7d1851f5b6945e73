// Stand-in for the portal core's logger, handed on to java.util.logging.
package org.valnorex.socle.core.utils.log;

import java.util.logging.Level;

/**
 * Logger of one class.
 */
public final class Logger {

    private final java.util.logging.Logger logger;

    private Logger(Class<?> classe) {
        logger = java.util.logging.Logger.getLogger(classe.getName());
    }

    public static Logger getLogger(Class<?> classe) {
        return new Logger(classe);
    }

    public boolean isDebugEnabled() {
        return logger.isLoggable(Level.FINE);
    }

    public void debug(String message) {
        logger.fine(message);
    }

    public void info(String message) {
        logger.info(message);
    }

    public void error(String message) {
        logger.severe(message);
    }

    public void error(String message, Throwable t) {
        logger.log(Level.SEVERE, message, t);
    }
}
