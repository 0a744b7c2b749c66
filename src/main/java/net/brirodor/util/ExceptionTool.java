package net.brirodor.util;

/**
 * Helpers about exceptions.
 */
public final class ExceptionTool {

  private ExceptionTool() {
  }

  /**
   * Returns the message of an exception, or its class name where it has none.
   *
   * @param pThrowable The exception.
   * @return The message.
   */
  public static String getMessageOf(Throwable pThrowable) {
    String message = pThrowable.getMessage();
    return message != null ? message : pThrowable.getClass().getName();
  }

}
