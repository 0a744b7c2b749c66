/*
 * Drives each part of the plugin module the way a host wires them together: module version
 * printing, the plugin registry, the setup that finds the plugin directory and reads the
 * configuration, the factory, and the verifying class loader. All tests share REQUIREMENTS, which
 * demands Runnable at version 1.0 or later. The factory test packs the compiled sample classes
 * into a JAR with writeSampleJar and hides them from the parent loader, so a loaded plugin class
 * can only have come from the plugin directory.
 */
package net.brirodor.plugin;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import net.brirodor.sample.GoodPlugin;
import net.brirodor.sample.Samples;
import net.brirodor.util.Version;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * One test for each job of the module, through the classes as a host joins them.
 */
public class PluginJobsTest {

  /**
   * The sample plugin's class name, used both as the registry key and as the class to load.
   */
  static final String GOOD = GoodPlugin.class.getName();

  /**
   * Shared with PluginRulesTest, so both test classes judge plugins by the same interface and
   * minimum version.
   */
  static final PluginHostRequirements REQUIREMENTS = new PluginHostRequirements(Runnable.class, new Version("1.0"));

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void versionInfoPrintsTheModulesVersion() {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The original stream is kept so the finally block can restore it even if main throws;
    // otherwise later tests would print into this buffer.
    PrintStream stdout = System.out;
    System.setOut(new PrintStream(out, true));
    try {
      VersionInfo.main(new String[0]);
    } finally {
      System.setOut(stdout);
    }
    String printed = out.toString();
    // Checks that the company, version, status and creation date each appear in the printed
    // output, in any order.
    for (String value: new String[]{"Max Muster (private), Switzerland", "0.16.645", "alpha", "2016-07-10 04:00:56"}) {
      assertTrue(printed, printed.contains(value));
    }
  }

  @Test
  public void registryMapsPluginsToJars() throws Exception {
    PluginRegistryImpl registry = new PluginRegistryImpl();
    registry.registerPlugin("a.A", "a.jar");
    Properties properties = new Properties();
    properties.setProperty("b.B", "a.jar");
    registry.registerPlugins(properties);
    // A one-element array, because the anonymous stream below can only change state it reaches
    // through an effectively final local.
    final boolean[] closed = {false};
    // The stream maps a.A to a different JAR and repeats b.B; the asserts below expect the first
    // registration of a.A to stay, and the overridden close shows that registerPlugins closes the
    // stream itself.
    registry.registerPlugins(new ByteArrayInputStream("c.C=c.jar\na.A=other.jar\nb.B=a.jar\n".getBytes()) {
      public void close() {
        closed[0] = true;
      }
    });
    assertTrue(closed[0]);
    assertEquals("a.jar", registry.getPluginJar("a.A"));
    assertEquals("c.jar", registry.getPluginJar("c.C"));
    assertNull(registry.getPluginJar("d.D"));
    assertEquals(List.of("a.A", "b.B", "c.C"), sorted(registry.getRegisteredPluginClassNames()));
    // a.jar is used by both a.A and b.B but is listed once, and other.jar is missing because that
    // mapping was not taken.
    assertEquals(List.of("a.jar", "c.jar"), sorted(registry.getRegisteredPluginJarFileNames()));
    // Empty or null names must be refused without changing the registry, as the repeated check of
    // the class names shows.
    assertThrows(IllegalArgumentException.class, () -> registry.registerPlugin("", "x.jar"));
    assertThrows(IllegalArgumentException.class, () -> registry.registerPlugin("x.X", null));
    assertEquals(List.of("a.A", "b.B", "c.C"), sorted(registry.getRegisteredPluginClassNames()));
  }

  @Test
  public void setupFindsPluginDirectoryAndReadsConfiguration() throws Exception {
    File root = folder.newFolder("root");
    File plugins = new File(root, "plugins");
    File config = new File(root, "plugins.properties");
    Files.writeString(config.toPath(), GOOD + "=good.jar\n");
    // neither the given path nor root/plugins is a directory: a relative "plugins"
    PluginSetup setup = new PluginSetupImpl(root, new File(root, "nope").getPath(), config.getPath());
    // Neither the given path nor root/plugins exists, so the setup falls back to a relative
    // "plugins" directory.
    assertEquals(new File("plugins"), setup.getPluginDirectory());
    assertEquals("good.jar", setup.getPluginRegistry().getPluginJar(GOOD));
    // root/plugins is used when it is a directory
    assertTrue(plugins.mkdir());
    // A missing configuration file yields an empty registry instead of an error.
    setup = new PluginSetupImpl(root, new File(root, "nope").getPath(), new File(root, "absent").getPath());
    assertEquals(plugins, setup.getPluginDirectory());
    assertFalse(setup.getPluginRegistry().getRegisteredPluginClassNames().iterator().hasNext());
    // the given path wins when it is a directory
    setup = new PluginSetupImpl(new File(root, "nope"), root.getPath(), config.getPath());
    assertEquals(root, setup.getPluginDirectory());
  }

  @Test
  public void factoryLoadsAndCreatesPluginsFromTheirJar() throws Exception {
    File root = folder.newFolder("server");
    File plugins = new File(root, "plugins");
    assertTrue(plugins.mkdir());
    writeSampleJar(new File(plugins, "good.jar"));
    File config = new File(root, "plugins.properties");
    Files.writeString(config.toPath(), GOOD + "=good.jar\nx.Missing=missing.jar\n");
    // An empty directory path still resolves to root/plugins, because that directory exists.
    PluginSetup setup = new PluginSetupImpl(root, "", config.getPath());
    // the parent hides the samples, so they can only come from the JAR
    ClassLoader parent = new ClassLoader(getClass().getClassLoader()) {
      // Overriding the two-argument loadClass blocks the sample classes before any delegation, so
      // this parent can never supply them.
      protected Class<?> loadClass(String pName, boolean pResolve) throws ClassNotFoundException {
        if (pName.startsWith("net.brirodor.sample.")) {
          throw new ClassNotFoundException(pName);
        }
        return super.loadClass(pName, pResolve);
      }
    };
    PluginFactory factory = PluginTool.createPluginFactory(parent, REQUIREMENTS, setup.getPluginRegistry(), setup.getPluginDirectory());
    Class pluginClass = factory.loadPluginClass(GOOD);
    assertEquals(GOOD, pluginClass.getName());
    // A separate Class object from GoodPlugin.class, because a different loader defined it from
    // the JAR.
    assertNotSame(GoodPlugin.class, pluginClass);
    Object first = factory.createPlugin(GOOD);
    assertTrue(first instanceof Runnable);
    assertSame(pluginClass, first.getClass());
    // Each createPlugin call gives a new instance of the same class.
    assertNotSame(first, factory.createPlugin(GOOD));
    // x.Missing is registered, but its JAR does not exist in the plugin directory.
    assertThrows(PluginNotFoundException.class, () -> factory.createPlugin("x.Missing"));
    // without a plugin directory the parent alone is used
    assertSame(GoodPlugin.class, PluginTool.createPluginFactory(getClass().getClassLoader(), REQUIREMENTS, setup.getPluginRegistry(), null).loadPluginClass(GOOD));
  }

  @Test
  public void classLoaderHandsOutVerifiedPluginsOnly() throws Exception {
    ClassLoader loader = PluginTool.createPluginClassLoader(getClass().getClassLoader(), REQUIREMENTS, null, null);
    assertSame(GoodPlugin.class, loader.loadClass(GOOD));
    assertSame(String.class, loader.loadClass("java.lang.String"));
    ClassNotFoundException e = assertThrows(ClassNotFoundException.class, () -> loader.loadClass(Samples.NotRunnable.class.getName()));
    assertTrue(e.getCause() instanceof PluginIncompatibleException);
    e = assertThrows(ClassNotFoundException.class, () -> loader.loadClass("x.Missing"));
    assertTrue(e.getCause() instanceof PluginNotFoundException);
  }

  /**
   * Packs the compiled classes and resources of the package net.brirodor.sample into a JAR.
   */
  private static void writeSampleJar(File pJar) throws Exception {
    // Resolves the sample package inside the directory the test classes were compiled into.
    File dir = new File(new File(GoodPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()), "net/brirodor/sample");
    try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(pJar))) {
      // Only plain files are copied, so the subpackages of the sample package are left out of the
      // JAR.
      for (File file: dir.listFiles(File::isFile)) {
        jar.putNextEntry(new JarEntry("net/brirodor/sample/" + file.getName()));
        Files.copy(file.toPath(), jar);
      }
    }
  }

  /**
   * The registry returns hash sets, so the names are sorted to compare them with a fixed list.
   */
  private static List<String> sorted(Iterable<String> pNames) {
    List<String> names = new ArrayList<String>();
    pNames.forEach(names::add);
    Collections.sort(names);
    return names;
  }

}
