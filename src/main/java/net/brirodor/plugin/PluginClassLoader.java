package net.brirodor.plugin;

/**
 * A class loader handing out verified plugin classes. JDK classes come from the bootstrap loader,
 * every other name is asked of the plugin factory.
 */
public class PluginClassLoader extends ClassLoader {

  /** The factory loading and verifying the plugin classes. */
  private final PluginFactory factory;

  /**
   * Creates a new PluginClassLoader.
   *
   * @param pFactory The factory loading and verifying the plugin classes.
   */
  public PluginClassLoader(PluginFactory pFactory) {
    super(null);
    factory = pFactory;
  }

  @Override
  protected Class<?> findClass(String pName) throws ClassNotFoundException {
    try {
      return factory.loadPluginClass(pName);
    } catch (PluginNotFoundException | PluginIncompatibleException e) {
      throw new ClassNotFoundException(pName, e);
    }
  }

}
