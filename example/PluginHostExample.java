import java.io.File;

import net.brirodor.plugin.PluginFactory;
import net.brirodor.plugin.PluginHostRequirements;
import net.brirodor.plugin.PluginIncompatibleException;
import net.brirodor.plugin.PluginNotFoundException;
import net.brirodor.plugin.PluginSetup;
import net.brirodor.plugin.PluginSetupImpl;
import net.brirodor.plugin.PluginTool;
import net.brirodor.util.Version;

/**
 * An example host: creates and runs each configured plugin, which must implement Runnable.
 */
public final class PluginHostExample {

  private PluginHostExample() {
  }

  /**
   * Runs the plugins.
   *
   * @param pArgs The server root directory, the plugin directory path, the plugin configuration
   *          file and the minimum plugin version.
   */
  public static void main(String[] pArgs) {
    if (pArgs.length != 4) {
      System.err.println("usage: PluginHostExample <serverRootDir> <pluginDirPath> <pluginConfigFile> <minVersion>");
      System.exit(2);
    }
    PluginSetup setup = new PluginSetupImpl(new File(pArgs[0]), pArgs[1], pArgs[2]);
    PluginHostRequirements requirements = new PluginHostRequirements(Runnable.class, new Version(pArgs[3]));
    PluginFactory factory = PluginTool.createPluginFactory(PluginHostExample.class.getClassLoader(), requirements, setup.getPluginRegistry(), setup.getPluginDirectory());
    for (String pluginClassName: setup.getPluginRegistry().getRegisteredPluginClassNames()) {
      try {
        ((Runnable) factory.createPlugin(pluginClassName)).run();
      } catch (PluginIncompatibleException | PluginNotFoundException e) {
        System.out.println(pluginClassName + ": " + e.getMessage());
      }
    }
  }

}
