package net.brirodor.plugin;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;

import net.brirodor.util.CombinedClassLoader;
import net.brirodor.util.Logger;

/**
 * Alle Plugin-bezogenen Tools.
 */
public final class PluginTool {

  /** Das Log. */
  private final static Logger log = Logger.getLogger(PluginTool.class);

  private PluginTool() {
  }

  /**
   * Creates a plugin factory.
   * 
   * @param pParentClassLoader The parent class loader to use for finding plugins.
   * @param pRequirements The requirements the host has to plugins.
   * @param pPluginRegistry Mapping plugin names to JAR file names.
   * @param pPluginDir The directory in which will be searched for the JAR files.
   * @return The plugin factory for the given parameters.
   */
  public static PluginFactory createPluginFactory(ClassLoader pParentClassLoader, PluginHostRequirements pRequirements, PluginRegistry pPluginRegistry, File pPluginDir) {
    ClassLoader loadingClassLoader = pParentClassLoader;
    // Without a usable directory or a registry, plugins are looked up through the parent loader
    // only.
    if (pPluginDir != null && pPluginDir.isDirectory() && pPluginRegistry != null) {
      ArrayList<ClassLoader> classLoaders = new ArrayList<ClassLoader>();
      for (String jarName: pPluginRegistry.getRegisteredPluginJarFileNames()) {
        // JAR names from the registry are resolved relative to the plugin directory.
        File jarFile = new File(pPluginDir, jarName);
        if (jarFile.isFile()) {
          try {
            // Each JAR gets its own loader with the same parent.
            classLoaders.add(CombinedClassLoader.createClassPathClassLoader(new URL[]{jarFile.toURL()}, pParentClassLoader));
            if (log.isInfoEnabled()) {
              log.info("using plugin jar: " + jarFile);
            }
          } catch (MalformedURLException e) {
            log.warn("ignoring invalid plugin jar url: " + jarFile, e);
          } catch (IOException e) {
            log.warn("ignoring unreadable plugin jar: " + jarFile, e);
          }
        } else {
          // Plugins in a skipped JAR can then only be found if the parent loader has them.
          log.warn("ignoring inexistent plugin jar: " + jarFile);
        }
      }
      // If no JAR could be used, the parent loader is kept as it is.
      if (classLoaders.size() > 0) {
        final ClassLoader[] loaders = new ClassLoader[classLoaders.size()];
        classLoaders.toArray(loaders);
        final ClassLoader parent = pParentClassLoader;
        // Creating class loaders may need a permission under a security manager. The privileged
        // block checks it against this code instead of every caller.
        loadingClassLoader = AccessController.doPrivileged(
          new PrivilegedAction<CombinedClassLoader>() {
            public CombinedClassLoader run() {
              return new CombinedClassLoader(loaders, parent);
            }
          }
        );
      }
    }
    // A null parent with no usable JAR ends here in a NullPointerException from PluginLoaderImpl.
    PluginLoader loader = new PluginLoaderImpl(loadingClassLoader);
    return new PluginFactoryImpl(pRequirements, loader);
  }

  /**
   * Creates a plugin class loader.
   * 
   * @param pParentClassLoader The parent class loader to use for finding plugins.
   * @param pRequirements The requirements the host has to plugins.
   * @param pPluginRegistry Mapping plugin names to JAR file names.
   * @param pPluginDir The directory in which will be searched for the JAR files.
   * @return The plugin class loader for the given parameters.
   */
  public static ClassLoader createPluginClassLoader(ClassLoader pParentClassLoader, PluginHostRequirements pRequirements, PluginRegistry pPluginRegistry, File pPluginDir) {
    final PluginFactory factory = createPluginFactory(pParentClassLoader, pRequirements, pPluginRegistry, pPluginDir);
    // The class loader is created in a privileged block for the same reason as the combined loader
    // above.
    return AccessController.doPrivileged(
      new PrivilegedAction<PluginClassLoader>() {
        public PluginClassLoader run() {
          return new PluginClassLoader(factory);
        }
      }
    );
  }

}
