package net.brirodor.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.brirodor.util.ReadOnlySet;

/**
 * Maps plugin class names to the names of the JAR files holding them.
 */
public interface PluginRegistry {

  /**
   * Returns the names of all registered plugin classes.
   *
   * @return The registered plugin class names.
   */
  ReadOnlySet<String> getRegisteredPluginClassNames();

  /**
   * Returns the names of all JAR files that registered plugins need, each once.
   *
   * @return The registered JAR file names.
   */
  ReadOnlySet<String> getRegisteredPluginJarFileNames();

  /**
   * Returns the name of the JAR file a plugin class is registered to.
   *
   * @param pPluginClassName The plugin class name.
   * @return The JAR file name.
   */
  String getPluginJar(String pPluginClassName);

  /**
   * Registers a plugin class to a JAR file.
   *
   * @param pPluginClassName The plugin class name.
   * @param pPluginJarFileName The JAR file name.
   * @throws IllegalArgumentException If one of the names is null or empty.
   */
  void registerPlugin(String pPluginClassName, String pPluginJarFileName);

  /**
   * Registers each plugin class name (key) to its JAR file name (value).
   *
   * @param pContent The mapping.
   */
  void registerPlugins(Properties pContent);

  /**
   * Registers the plugins of a properties stream and closes it.
   *
   * @param pPropertiesStream The properties stream.
   * @throws IOException If the stream cannot be read.
   */
  void registerPlugins(InputStream pPropertiesStream) throws IOException;

}
