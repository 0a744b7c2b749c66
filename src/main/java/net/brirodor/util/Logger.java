package net.brirodor.util;

import java.util.logging.Level;

/**
 * A log, writing through java.util.logging: debug as FINE, info as INFO and warn as WARNING.
 */
public final class Logger {

  /** The logger written to. */
  private final java.util.logging.Logger logger;

  private Logger(java.util.logging.Logger pLogger) {
    logger = pLogger;
  }

  /**
   * Returns the log of a class.
   *
   * @param pClass The class logging.
   * @return The log named after the class.
   */
  public static Logger getLogger(Class pClass) {
    return new Logger(java.util.logging.Logger.getLogger(pClass.getName()));
  }

  /**
   * Tells whether debug messages are written.
   *
   * @return true if debug messages are written.
   */
  public boolean isDebugEnabled() {
    return logger.isLoggable(Level.FINE);
  }

  /**
   * Tells whether info messages are written.
   *
   * @return true if info messages are written.
   */
  public boolean isInfoEnabled() {
    return logger.isLoggable(Level.INFO);
  }

  /**
   * Writes a debug message.
   *
   * @param pMessage The message.
   */
  public void debug(String pMessage) {
    log(Level.FINE, pMessage, null);
  }

  /**
   * Writes an info message.
   *
   * @param pMessage The message.
   */
  public void info(String pMessage) {
    log(Level.INFO, pMessage, null);
  }

  /**
   * Writes a warning.
   *
   * @param pMessage The message.
   */
  public void warn(String pMessage) {
    log(Level.WARNING, pMessage, null);
  }

  /**
   * Writes a warning with the exception that caused it.
   *
   * @param pMessage The message.
   * @param pThrowable The exception.
   */
  public void warn(String pMessage, Throwable pThrowable) {
    log(Level.WARNING, pMessage, pThrowable);
  }

  /**
   * Writes a message under the logging class's name, not this wrapper's.
   */
  private void log(Level pLevel, String pMessage, Throwable pThrowable) {
    logger.logp(pLevel, logger.getName(), null, pMessage, pThrowable);
  }

}
