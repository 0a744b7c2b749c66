package net.brirodor.util;

/**
 * A module's demand for at least a version of a package.
 */
public final class Dependency {

  /** The package required. */
  private final String packageName;

  /** The oldest version accepted. */
  private final Version version;

  /**
   * Creates a new Dependency.
   *
   * @param pPackageName The package required.
   * @param pVersion The oldest version accepted.
   */
  public Dependency(String pPackageName, Version pVersion) {
    packageName = pPackageName;
    version = pVersion;
  }

  /**
   * Checks that the package has at least the required version. The given VersionInfoBase answers
   * for its own package; any other package's VersionInfo is loaded through the class loader.
   *
   * @param pVersionInfo The VersionInfo of the checking module.
   * @param pClassLoader The class loader to find other packages' VersionInfo with, null for the
   *          bootstrap loader.
   * @throws VersionMismatchException If the package's VersionInfo is missing or too old.
   */
  public void check(VersionInfoBase pVersionInfo, ClassLoader pClassLoader) throws VersionMismatchException {
    VersionInfoBase found = pVersionInfo;
    if (! packageName.equals(JavaTool.getPackageName(pVersionInfo.getClass().getName()))) {
      try {
        Class versionInfoClass = Class.forName(packageName + ".VersionInfo", true, pClassLoader);
        found = (VersionInfoBase) versionInfoClass.getField("INSTANCE").get(null);
      } catch (ReflectiveOperationException | ClassCastException e) {
        found = null;
      }
    }
    Version foundVersion = found == null ? null : found.getVersionFull();
    if (foundVersion == null || foundVersion.compareTo(version) < 0) {
      throw new VersionMismatchException(packageName, foundVersion, version);
    }
  }

}
