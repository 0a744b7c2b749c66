package net.brirodor.util;

/**
 * Thrown when a required package is missing or too old.
 */
public class VersionMismatchException extends Exception {

  /**
   * Creates a new VersionMismatchException.
   *
   * @param pPackageName The required package.
   * @param pFound The version found, or null if none was found.
   * @param pRequired The version required.
   */
  public VersionMismatchException(String pPackageName, Version pFound, Version pRequired) {
    super("package " + pPackageName + (pFound == null ? " has no version" : " has version " + pFound.getVersion()) + " but at least " + pRequired.getVersion() + " is required");
  }

}
