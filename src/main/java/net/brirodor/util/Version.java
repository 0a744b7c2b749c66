package net.brirodor.util;

/**
 * A dotted numeric version such as "0.16.645", compared number by number. A missing number counts
 * as 0, so "1" equals "1.0".
 */
public final class Version implements Comparable<Version> {

  /** The version as given. */
  private final String version;

  /** The numbers of the version. */
  private final int[] numbers;

  /**
   * Creates a new Version.
   *
   * @param pVersion The dotted numeric version.
   * @throws NumberFormatException If a part is not a number.
   */
  public Version(String pVersion) {
    version = pVersion;
    String[] parts = pVersion.split("\\.");
    numbers = new int[parts.length];
    for (int i = 0; i < parts.length; i++) {
      numbers[i] = Integer.parseInt(parts[i].trim());
    }
  }

  /**
   * Returns the version as given.
   *
   * @return The version string.
   */
  public String getVersion() {
    return version;
  }

  public int compareTo(Version pOther) {
    for (int i = 0; i < Math.max(numbers.length, pOther.numbers.length); i++) {
      int mine = i < numbers.length ? numbers[i] : 0;
      int other = i < pOther.numbers.length ? pOther.numbers[i] : 0;
      if (mine != other) {
        return Integer.compare(mine, other);
      }
    }
    return 0;
  }

}
