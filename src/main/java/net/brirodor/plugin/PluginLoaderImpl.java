package net.brirodor.plugin;

/**
 * A default implementation of the plugin loader.
 */
public class PluginLoaderImpl implements PluginLoader {

  /** The class loader used to load the plugin classes. */
  private final ClassLoader classLoader;

  /**
   * Creates a new PluginLoaderImpl using the class
   * loader that loaded PluginLoaderImpl.
   */
  public PluginLoaderImpl() {
    // If this class came from the bootstrap loader, the loader is null and the last constructor
    // throws.
    this(PluginLoaderImpl.class);
  }

  /**
   * Creates a new PluginLoaderImpl using the same class
   * loader that loaded the given class.
   * 
   * @param pClass Used to retrieve the class loader.
   * 
   * @throws NullPointerException 
   *           If pClass is null.
   */
  public PluginLoaderImpl(Class pClass) {
    // Bootstrap classes report a null loader, which the next constructor rejects.
    this(pClass.getClassLoader());
  }
  
  /**
   * Creates a new PluginLoaderImpl.
   * 
   * @param pClassLoader The class loader to use for class access.
   * @throws NullPointerException If pClassLoader is null.
   */
  public PluginLoaderImpl(ClassLoader pClassLoader) {
    if (pClassLoader == null) {
      throw new NullPointerException();
    }
    classLoader = pClassLoader;
  }
  
  public Class loadPluginClass(String pPluginClassName) throws PluginNotFoundException {
    if (pPluginClassName == null) {
      throw new NullPointerException();
    }
    try {
      // ClassLoader.loadClass does not initialize the class. Static initializers run later, at the
      // latest when an instance is created.
      return classLoader.loadClass(pPluginClassName);
    } catch (ClassNotFoundException e) {
      // The original exception is kept as the cause.
      throw new PluginNotFoundException(pPluginClassName, e);
    }
  }

}
