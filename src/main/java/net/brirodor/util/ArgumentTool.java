package net.brirodor.util;

/**
 * Checks of method arguments.
 */
public final class ArgumentTool {

  private ArgumentTool() {
  }

  /**
   * Refuses a null or empty string.
   *
   * @param pValue The argument's value.
   * @param pName The argument's name.
   * @throws IllegalArgumentException If the value is null or empty.
   */
  public static void nonEmptyString(String pValue, String pName) {
    if (pValue == null || pValue.isEmpty()) {
      throw new IllegalArgumentException(pName + " must not be null or empty");
    }
  }

}
