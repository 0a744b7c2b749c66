package net.brirodor.plugin;

import java.io.File;

/**
 * The plugin setup of a host.
 */
public interface PluginSetup {

  /**
   * Returns the directory in which the plugin JAR files are located.
   *
   * @return The plugin directory.
   */
  File getPluginDirectory();

  /**
   * Returns the registry telling which plugin is loaded from which JAR file.
   *
   * @return The plugin registry.
   */
  PluginRegistry getPluginRegistry();

}
