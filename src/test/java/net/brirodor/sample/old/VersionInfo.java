package net.brirodor.sample.old;

import net.brirodor.util.VersionInfoBase;

/**
 * A version older than the tests require.
 */
public final class VersionInfo extends VersionInfoBase {

  /** The one and only instance. */
  public static final VersionInfo INSTANCE = new VersionInfo();

  private VersionInfo() {
    super("Test", "0.1", "test", "2026-12-17");
  }

}
