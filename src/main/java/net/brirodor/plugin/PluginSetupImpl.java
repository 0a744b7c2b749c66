package net.brirodor.plugin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import net.brirodor.util.Logger;

/**
 * Manages the plugin setup.
 */
public class PluginSetupImpl implements PluginSetup {

  /** The log. */
  private final static Logger log = Logger.getLogger(PluginSetupImpl.class);

  /** The directory to locate the plugin JAR files. */
  private final File pluginDirectory;

  /** The plugin configuration file. */
  private final File pluginConfiguration;

  /** The plugin properties. */
  private final Properties pluginMapping;

  /** Contains which plugins are to be loaded with which JAR file. */
  private final PluginRegistryImpl pluginRegistry;

  /**
   * Creates a new PluginSetupImpl.
   *
   * @param pServerRootDir The server root directory.
   * @param pPluginDirPath The path of the plugin directory.
   * @param pPluginConfigFilePath The file containing the explicit plugin-JAR configuration.
   */
  public PluginSetupImpl(File pServerRootDir, String pPluginDirPath, String pPluginConfigFilePath) {
    // A relative path is resolved against the working directory.
    File pluginDir = new File(pPluginDirPath);
    if (! pluginDir.isDirectory()) {
      // search for plugin directory
      if (log.isInfoEnabled()) {
        log.info("searching for plugin directory because '" + pluginDir + "' is no directory");
      }
      // The search order is the given path, then "plugins" under the server root, then a relative
      // "plugins". The last one is used without checking that it exists.
      pluginDir = null;
      {
        // try under server root dir
        File testDir = new File(pServerRootDir, "plugins");
        if (log.isInfoEnabled()) {
          log.info("  -> testing directory: " + testDir);
        }
        if (testDir.isDirectory()) {
          pluginDir = testDir;
          log.info("     -> exists -> using this as plugin directory");
        } else {
          // fall back to a relative plugins directory
          pluginDir = new File("plugins");
          log.info("     -> does not exist as a directory");
        }
      }
    } else {
      // the plugin dir from the parameters is correct
      if (log.isInfoEnabled()) {
        log.info("using plugin directory: " + pluginDir);
      }
    }
    pluginDirectory = pluginDir;

    // A missing configuration file leaves the mapping empty, so no plugins are registered.
    pluginConfiguration = new File(pPluginConfigFilePath);
    pluginMapping = new Properties();

    // load config
    if (pluginConfiguration.isFile()) {
      try {
        FileInputStream in = new FileInputStream(pluginConfiguration);
        try {
          pluginMapping.load(in);
        } finally {
          in.close();
        }
      } catch (IOException e) {
        // Entries read before the error stay in the mapping and are still registered below.
        log.warn("error loading plugin config file: " + pluginConfiguration, e);
      }
    }

    // load plugin registry
    pluginRegistry = new PluginRegistryImpl();
    // The registry is filled only once, here. Later changes to the returned mapping do not reach
    // it.
    pluginRegistry.registerPlugins(pluginMapping); 
  }

  public final File getPluginDirectory() {
    return pluginDirectory;
  }

  /**
   * Returns the plugin configuration.
   *
   * @return the plugin configuration
   */
  public final File getPluginConfiguration() {
    return pluginConfiguration;
  }

  /**
   * Returns the plugin properties.
   *
   * @return the plugin properties
   */
  public final Properties getPluginMapping() {
    return pluginMapping;
  }

  public final PluginRegistry getPluginRegistry() {
    return pluginRegistry;
  }

}
