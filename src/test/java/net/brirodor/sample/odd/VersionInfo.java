package net.brirodor.sample.odd;

/**
 * A VersionInfo whose INSTANCE is no VersionInfoBase.
 */
public final class VersionInfo {

  /** Not a VersionInfoBase. */
  public static final Object INSTANCE = "1.0";

}
