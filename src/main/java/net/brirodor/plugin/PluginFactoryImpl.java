package net.brirodor.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;

import net.brirodor.util.Dependency;
import net.brirodor.util.DependencyXmlHelper;
import net.brirodor.util.ExceptionTool;
import net.brirodor.util.JavaTool;
import net.brirodor.util.Logger;
import net.brirodor.util.Version;
import net.brirodor.util.VersionInfoBase;
import net.brirodor.util.VersionMismatchException;

import org.xml.sax.SAXException;

/**
 * A default implementation of the plugin factory.
 */
public class PluginFactoryImpl implements PluginFactory {

  /** The log. */
  private final static Logger log = Logger.getLogger(PluginFactoryImpl.class);

  /** Cache for retrieved plugin classes. */
  private HashMap<String,Class> pluginClasses;

  /** The plugin host's demands on plugins. */
  private PluginHostRequirements requirements;

  /** The plugin loader used to retrieve plugin classes. */
  private PluginLoader loader;

  /**
   * Creates a new PluginFactoryImpl.
   *
   * @param pRequirements The requirements this plugin host has to plugins.
   * @param pLoader The plugin loader to use to retrieve plugin classes.
   * @throws NullPointerException
   *           If one of the arguments is null.
   */
  public PluginFactoryImpl(PluginHostRequirements pRequirements, PluginLoader pLoader) {
    // Both collaborators are used on every load, so nulls are rejected here rather than on first
    // use.
    if (pRequirements == null || pLoader == null) {
      throw new NullPointerException();
    }
    pluginClasses = new HashMap<String,Class>();
    requirements = pRequirements;
    loader = pLoader;
    if (log.isDebugEnabled()) {
      log.debug("instantiated with requirements: " + requirements);
    }
  }

  /**
   * Only classes that pass every check below are cached. A failed name is not cached, so each
   * later call repeats the loading and all the checks.
   */
  public Class loadPluginClass(String pPluginClassName) throws PluginIncompatibleException, PluginNotFoundException {
    if (pPluginClassName == null) {
      throw new NullPointerException();
    }
    Class pluginClass = pluginClasses.get(pPluginClassName);
    if (pluginClass == null) {
      if (log.isDebugEnabled()) {
        log.debug("loading plugin class " + pPluginClassName);
      }
      pluginClass = loader.loadPluginClass(pPluginClassName);
      // The loader only finds the class. This and the following checks decide whether the host
      // will accept it.
      if (! JavaTool.isAssignableFrom(requirements.getPluginInterface(), pluginClass)) {
        // the plugin class does not implement the required interface
        log.warn("plugin " + pPluginClassName + " doesn't implement interface " + requirements.getPluginInterface().getName());
        throw new PluginIncompatibleException(pPluginClassName, "doesnt_implement_interface", requirements.getPluginInterface().getName());
      }
      // Interfaces also carry the abstract modifier, so this check must come before the abstract
      // one to report the more specific reason.
      if (pluginClass.isInterface()) {
        // the plugin class is an interface - can't be instantiated
        log.warn("plugin " + pPluginClassName + " is an interface");
        throw new PluginIncompatibleException(pPluginClassName, "is_interface");
      }
      if (Modifier.isAbstract(pluginClass.getModifiers())) {
        // the plugin class is abstract - can't be instantiated
        log.warn("plugin " + pPluginClassName + " is an abstract class");
        throw new PluginIncompatibleException(pPluginClassName, "is_abstract");
      }
      try {
        // Only a public constructor with no parameters is found here, so createPlugin can later
        // call newInstance without arguments.
        pluginClass.getConstructor();
      } catch (NoSuchMethodException e) {
        // the plugin class has no public no-arg constructor
        log.warn("plugin " + pPluginClassName + " has no public no-arg c'tor", e);
        throw new PluginIncompatibleException(pPluginClassName, "no_constructor");
      }
      String packageName = JavaTool.getPackageName(pPluginClassName);
      // The version class must be named VersionInfo and live in the plugin's own package. For
      // example, "a.b.MyPlugin" would need "a.b.VersionInfo", assuming getPackageName returns
      // "a.b".
      String versionInfoClassName = packageName + ".VersionInfo";
      Class versionInfoClass;
      try {
        // load the version info class via the plugin's own class loader if it has one
        ClassLoader classLoader = pluginClass.getClassLoader();
        // A null class loader means the bootstrap loader. In that case the factory's own loader is
        // asked instead.
        if (classLoader != null) {
          versionInfoClass = classLoader.loadClass(versionInfoClassName);
        } else {
          versionInfoClass = loader.loadPluginClass(versionInfoClassName);
        }
      } catch (ClassNotFoundException e) {
        // the plugin has no version info class
        log.warn("plugin " + pPluginClassName + " has no VersionInfo class", e);
        throw new PluginIncompatibleException(pPluginClassName, "no_version_info_class");
      } catch (PluginNotFoundException e) {
        // the plugin has no version info class
        log.warn("plugin " + pPluginClassName + " has no VersionInfo class", e);
        throw new PluginIncompatibleException(pPluginClassName, "no_version_info_class");
      }
      try {
        Field versionInfoField = versionInfoClass.getDeclaredField("INSTANCE");
        try {
          // The argument is null, so INSTANCE is expected to be static. It must hold a
          // VersionInfoBase, or the cast fails.
          VersionInfoBase versionInfo = (VersionInfoBase) versionInfoField.get(null);
          Version version = versionInfo.getVersionFull();
          Version requiredVersion = requirements.getMinRequiredVersion();
          // A version equal to the required minimum is accepted. Only a strictly older version is
          // rejected.
          if (version.compareTo(requiredVersion) < 0) {
            // the plugin class has an old version - we can't work with it
            log.warn("plugin " + pPluginClassName + " has invalid version: " + version.getVersion() + " but require " + requiredVersion.getVersion());
            throw new PluginIncompatibleException(pPluginClassName, "too_old_plugin_version", new Object[]{version.getVersion(), requiredVersion.getVersion()});
          }
        } catch (IllegalAccessException e) {
          // we can't get the version info field content
          log.warn("plugin " + versionInfoClassName + " has inaccessible INSTANCE field", e);
          throw new PluginIncompatibleException(pPluginClassName, "inaccessible_version_info_field");
        } catch (ClassCastException e) {
          log.warn("plugin " + versionInfoClassName + " has invalid INSTANCE field", e);
          throw new PluginIncompatibleException(pPluginClassName, "invalid_version_info_field", versionInfoField.getType().getName());
        }
      } catch (NoSuchFieldException e) {
        // the version info class has no INSTANCE field - cant work!
        log.warn("plugin " + versionInfoClassName + " has no INSTANCE field", e);
        throw new PluginIncompatibleException(pPluginClassName, "no_version_info_field");
      }
      // now check dependencies
      String pureName = JavaTool.getPureClassName(pluginClass);
      // The resource name has no leading slash, so it is looked up next to the class. For
      // "a.b.MyPlugin" that is "a/b/MyPluginDependency.xml".
      InputStream in = pluginClass.getResourceAsStream(pureName + "Dependency.xml");
      // A missing dependency file only causes a warning. The plugin is still accepted and cached.
      if (in != null) {
        try (in) {
          // now parse the dependencies
          for (Dependency dep: DependencyXmlHelper.parse(in).iterable()) {
            try {
              // VersionInfo here is this module's own class, so dependencies are checked against
              // the host module, not against the plugin.
              dep.check(VersionInfo.INSTANCE, pluginClass.getClassLoader());
            } catch (VersionMismatchException e) {
              log.warn("plugin " + pPluginClassName + " has dependency problems: ");
              log.warn(ExceptionTool.getMessageOf(e));
              throw new PluginIncompatibleException(pPluginClassName, "version_mismatch", ExceptionTool.getMessageOf(e), e);
            }
          }
        } catch (IOException e) {
          log.warn("plugin " + pPluginClassName + " has error loading dependencies", e);
          throw new PluginIncompatibleException(pPluginClassName, "inaccessible_dependencies", ExceptionTool.getMessageOf(e), e);
        } catch (SAXException e) {
          log.warn("plugin " + pPluginClassName + " has error loading dependencies", e);
          throw new PluginIncompatibleException(pPluginClassName, "invalid_dependencies", ExceptionTool.getMessageOf(e), e);
        }
      } else {
        // the plugin class has no dependencies to declare - sad, but true!
        log.warn("plugin " + pPluginClassName + " has no " + pPluginClassName + "Dependency.xml resource");
      }
      // okay, plugin class verified
      pluginClasses.put(pPluginClassName, pluginClass);
      if (log.isDebugEnabled()) {
        log.debug("successfully loaded and verified plugin " + pPluginClassName);
      }
    } else {
      if (log.isDebugEnabled()) {
        log.debug("plugin " + pPluginClassName + " already loaded");
      }
    }
    return pluginClass;
  }

  /**
   * Loading and checking are cached, but every call creates a new instance.
   */
  public Object createPlugin(String pPluginClassName) throws PluginIncompatibleException, PluginNotFoundException {
    Class pluginClass = loadPluginClass(pPluginClassName);
    try {
      if (log.isDebugEnabled()) {
        log.debug("instantiating plugin " + pPluginClassName);
      }
      return pluginClass.newInstance();
    } catch (Exception e) {
      log.warn("plugin " + pPluginClassName + " could not be instantiated: " + e, e);
      throw new PluginIncompatibleException(pPluginClassName, "cannot_be_instantiated", ExceptionTool.getMessageOf(e), e);
    }
  }

}
