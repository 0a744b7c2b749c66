package net.brirodor.plugin;

/**
 * Finds plugin classes by name.
 */
public interface PluginLoader {

  /**
   * Loads a plugin class without checking it.
   *
   * @param pPluginClassName The fully qualified name of the plugin class.
   * @return The plugin class.
   * @throws PluginNotFoundException If the class cannot be found.
   */
  Class loadPluginClass(String pPluginClassName) throws PluginNotFoundException;

}
