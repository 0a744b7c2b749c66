package net.brirodor.plugin;

/**
 * Loads, verifies and instantiates plugin classes.
 */
public interface PluginFactory {

  /**
   * Loads a plugin class and checks that the host can use it.
   *
   * @param pPluginClassName The fully qualified name of the plugin class.
   * @return The verified plugin class.
   * @throws PluginIncompatibleException If the class does not meet the host's requirements.
   * @throws PluginNotFoundException If the class cannot be found.
   */
  Class loadPluginClass(String pPluginClassName) throws PluginIncompatibleException, PluginNotFoundException;

  /**
   * Creates a new instance of a plugin class.
   *
   * @param pPluginClassName The fully qualified name of the plugin class.
   * @return A new plugin instance.
   * @throws PluginIncompatibleException If the class does not meet the host's requirements or
   *           cannot be instantiated.
   * @throws PluginNotFoundException If the class cannot be found.
   */
  Object createPlugin(String pPluginClassName) throws PluginIncompatibleException, PluginNotFoundException;

}
