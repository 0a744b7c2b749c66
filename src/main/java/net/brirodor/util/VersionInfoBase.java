package net.brirodor.util;

/**
 * Static information about a module. Each module has a class VersionInfo extending this class,
 * with its only instance in a public static field INSTANCE.
 */
public abstract class VersionInfoBase {

  /** Company. */
  private final String company;

  /** Version. */
  private final String version;

  /** Status. */
  private final String status;

  /** Creation. */
  private final String created;

  /**
   * Creates a new VersionInfoBase.
   *
   * @param pCompany The company.
   * @param pVersion The dotted numeric version.
   * @param pStatus The status, such as "alpha".
   * @param pCreated The creation date.
   */
  protected VersionInfoBase(String pCompany, String pVersion, String pStatus, String pCreated) {
    company = pCompany;
    version = pVersion;
    status = pStatus;
    created = pCreated;
  }

  /**
   * Returns the module's version.
   *
   * @return The version.
   */
  public Version getVersionFull() {
    return new Version(version);
  }

  /**
   * Prints the company, version, status and creation date, one a line.
   *
   * @param pArgs The command-line arguments, unused.
   */
  public void doMain(String[] pArgs) {
    System.out.println("Company: " + company);
    System.out.println("Version: " + version);
    System.out.println("Status:  " + status);
    System.out.println("Created: " + created);
  }

}
