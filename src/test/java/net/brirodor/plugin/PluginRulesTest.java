/*
 * Checks each reason the factory gives for refusing a plugin, and how versions compare, against
 * the shared requirements. The factory loads from the test class path, so every sample class is
 * reachable without a JAR.
 */
package net.brirodor.plugin;

import static org.junit.Assert.*;

import net.brirodor.sample.GoodPlugin;
import net.brirodor.sample.Samples;
import net.brirodor.util.Version;

import org.junit.Test;

/**
 * The rules the jobs rest on: why a plugin is refused, and how versions compare.
 */
public class PluginRulesTest {

  /**
   * With neither a registry nor a plugin directory, classes come from the given loader alone.
   */
  private final PluginFactory factory = PluginTool.createPluginFactory(getClass().getClassLoader(), PluginJobsTest.REQUIREMENTS, null, null);

  @Test
  public void eachRefusalTellsItsReason() {
    // Each pair is a class name and a fragment of its message; the class name is formatted into
    // the message as its first argument.
    String[][] cases = {
      {Samples.NotRunnable.class.getName(), "does not implement the interface java.lang.Runnable"},
      {Samples.Iface.class.getName(), "is an interface"},
      {Samples.Abstract.class.getName(), "is an abstract class"},
      {Samples.NoCtor.class.getName(), "has no public constructor"},
      {"net.brirodor.sample.none.NoVersionPlugin", "has no VersionInfo class"},
      {"net.brirodor.sample.old.OldPlugin", "has version 0.1, but at least 1.0 is required"},
      {"net.brirodor.sample.odd.OddPlugin", "is of type java.lang.Object"},
      {Samples.TooNew.class.getName(), "package net.brirodor.plugin has version 0.16.645 but at least 99.0 is required"},
      {Samples.Unmet.class.getName(), "package net.brirodor.absent has no version"},
      {Samples.BadXml.class.getName(), "dependencies of plugin " + Samples.BadXml.class.getName() + " are invalid"},
    };
    for (String[] c: cases) {
      PluginIncompatibleException e = assertThrows(c[0], PluginIncompatibleException.class, () -> factory.loadPluginClass(c[0]));
      assertTrue(e.getMessage(), e.getMessage().contains(c[0]) && e.getMessage().contains(c[1]));
    }
    // This class passes every load check and fails only when constructed, so only createPlugin can
    // report it.
    PluginIncompatibleException e = assertThrows(PluginIncompatibleException.class, () -> factory.createPlugin(Samples.Throwing.class.getName()));
    assertTrue(e.getMessage(), e.getMessage().contains("could not be instantiated"));
  }

  @Test
  public void versionsCompareNumberByNumber() throws Exception {
    // Versions are compared as numbers: 9 is less than 16, although the text "0.9" sorts after
    // "0.16".
    assertTrue(new Version("0.9").compareTo(new Version("0.16")) < 0);
    // The missing second number of "1" counts as 0.
    assertEquals(0, new Version("1").compareTo(new Version("1.0")));
    // a plugin exactly at the minimum version is accepted
    PluginHostRequirements exact = new PluginHostRequirements(Runnable.class, new Version("1.2.3"));
    assertSame(GoodPlugin.class, PluginTool.createPluginFactory(getClass().getClassLoader(), exact, null, null).loadPluginClass(GoodPlugin.class.getName()));
  }

}
