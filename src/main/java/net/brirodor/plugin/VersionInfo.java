package net.brirodor.plugin;

import net.brirodor.util.VersionInfoBase;

/**
 * Static information about this module.
 */
public final class VersionInfo extends VersionInfoBase {

  /** The one and only instance. */
  public static final VersionInfo INSTANCE = new VersionInfo();


  /** Company. */
  public static final String COMPANY = "Max Muster (private), Switzerland";

  /** Version. */
  public static final String VERSION = "0.16.645";

  /** Status. */
  public static final String STATUS = "alpha";

  /** Creation. */
  public static final String CREATED = "2016-07-10 04:00:56";



  /**
   * Main c'tor.
   */
  private VersionInfo() {
    // The private constructor keeps INSTANCE the only object. PluginFactoryImpl reads a field of
    // the same name reflectively from each plugin's VersionInfo.
    super(COMPANY, VERSION, STATUS, CREATED);
  }

  /**
   * Used for printing the version info if needed.
   *
   * @param pArgs The command-line arguments.
   */
  public static void main(String[] pArgs) {
    // Delegates to the base class, which prints the values given to the constructor.
    VersionInfo.INSTANCE.doMain(pArgs);
  }

}
