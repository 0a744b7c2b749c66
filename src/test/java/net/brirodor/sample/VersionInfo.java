package net.brirodor.sample;

import net.brirodor.util.VersionInfoBase;

/**
 * Version of the sample plugins used by the tests.
 */
public final class VersionInfo extends VersionInfoBase {

  /** The one and only instance. */
  public static final VersionInfo INSTANCE = new VersionInfo();

  private VersionInfo() {
    super("Test", "1.2.3", "test", "2026-12-17");
  }

}
