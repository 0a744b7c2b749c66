/*
 * Keeps a registry that maps plugin class names to the JAR file names holding them, with read-only
 * views of the registered class names and of the distinct JAR names. Entries come from single
 * calls or from Properties whose keys are class names and whose values are JAR names, optionally
 * loaded from a stream. The first registration of a class name wins and later ones are only
 * logged, so the map and both sets grow together and never shrink.
 */
package net.brirodor.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import net.brirodor.util.ArgumentTool;
import net.brirodor.util.EnumerationIterator;
import net.brirodor.util.Logger;
import net.brirodor.util.ReadOnlySet;
import net.brirodor.util.ShieldableHashSet;

/**
 * The default implementation of a plugin registry.
 */
public class PluginRegistryImpl implements PluginRegistry {

  private final static Logger log = Logger.getLogger(PluginRegistryImpl.class);

  /** The set of registered plugin class names. */
  private final ShieldableHashSet<String> registeredPluginClassNames;
  
  /** The set of required JAR files. */
  private final ShieldableHashSet<String> registeredPluginJarFileNames;
  
  /** Mapping plugin-class-name --> JAR-File-name. */
  private final HashMap<String,String> pluginJars;

  /**
   * Creates a new PluginRegistryImpl.
   */
  public PluginRegistryImpl() {
    registeredPluginClassNames = new ShieldableHashSet<String>();
    registeredPluginJarFileNames = new ShieldableHashSet<String>();
    pluginJars = new HashMap<String,String>();
  }

  public final ReadOnlySet<String> getRegisteredPluginClassNames() {
    return registeredPluginClassNames;
  }

  public final ReadOnlySet<String> getRegisteredPluginJarFileNames() {
    return registeredPluginJarFileNames;
  }

  public final String getPluginJar(String pPluginClassName) {
    return pluginJars.get(pPluginClassName);
  }

  public final void registerPlugin(String pPluginClassName, String pPluginJarFileName) {
    // Both names are checked before any lookup or state change.
    ArgumentTool.nonEmptyString(pPluginClassName, "pPluginClassName");
    ArgumentTool.nonEmptyString(pPluginJarFileName, "pPluginJarFileName");
    // The map decides whether a name is already registered, and the class-name set mirrors its
    // keys.
    String previousRegistrationEntry = pluginJars.get(pPluginClassName);
    if (previousRegistrationEntry == null) {
      // no such plugin registered until now, just do it
      pluginJars.put(pPluginClassName, pPluginJarFileName);
      registeredPluginClassNames.add(pPluginClassName);
      // Several plugins may live in one JAR, so each JAR name is added only on its first
      // appearance.
      if (! registeredPluginJarFileNames.contains(pPluginJarFileName)) {
        registeredPluginJarFileNames.add(pPluginJarFileName);
      }
    } else {
      // there was a previous registration!
      if (previousRegistrationEntry.equals(pPluginJarFileName)) {
        // just a double registration, ignore
        log.warn("ignoring double registration for plugin " + pPluginClassName + " to JAR file " + previousRegistrationEntry);
      } else {
        // inconsistent registration, must take that seriously!
        log.warn("ignoring inconsistent registration for plugin " + pPluginClassName + " first to JAR file " + previousRegistrationEntry + " and now to " + pPluginJarFileName);
      }
    }
  }

  public final void registerPlugins(Properties pContent) {
    // propertyNames also yields keys from the Properties' defaults, and each name's value becomes
    // its JAR name for the checks in registerPlugin.
    Iterator<String> iter = EnumerationIterator.createUnchecked(pContent.propertyNames());
    while (iter.hasNext()) {
      String pluginClassName = iter.next();
      registerPlugin(pluginClassName, pContent.getProperty(pluginClassName));
    }
  }

  public final void registerPlugins(InputStream pPropertiesStream) throws IOException {
    try {
      Properties reg = new Properties();
      reg.load(pPropertiesStream);
      registerPlugins(reg);
    } finally {
      pPropertiesStream.close();
    }
  }
  
}
