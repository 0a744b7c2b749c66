package net.brirodor.plugin;

import net.brirodor.util.Version;

/**
 * What a plugin host demands of its plugins.
 */
public class PluginHostRequirements {

  /** The interface each plugin class must implement. */
  private final Class pluginInterface;

  /** The oldest plugin version accepted. */
  private final Version minRequiredVersion;

  /**
   * Creates a new PluginHostRequirements.
   *
   * @param pPluginInterface The interface each plugin class must implement.
   * @param pMinRequiredVersion The oldest plugin version accepted.
   */
  public PluginHostRequirements(Class pPluginInterface, Version pMinRequiredVersion) {
    pluginInterface = pPluginInterface;
    minRequiredVersion = pMinRequiredVersion;
  }

  /**
   * Returns the interface each plugin class must implement.
   *
   * @return The plugin interface.
   */
  public Class getPluginInterface() {
    return pluginInterface;
  }

  /**
   * Returns the oldest plugin version accepted.
   *
   * @return The minimum plugin version.
   */
  public Version getMinRequiredVersion() {
    return minRequiredVersion;
  }

  @Override
  public String toString() {
    return "plugin interface " + pluginInterface.getName() + ", minimum version " + minRequiredVersion.getVersion();
  }

}
