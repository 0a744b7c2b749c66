package net.brirodor.plugin;

/**
 * Thrown when a plugin class cannot be found.
 */
public class PluginNotFoundException extends Exception {

  /**
   * Creates a new PluginNotFoundException.
   *
   * @param pPluginClassName The name of the class not found.
   * @param pCause Why it was not found.
   */
  public PluginNotFoundException(String pPluginClassName, Throwable pCause) {
    super("plugin class not found: " + pPluginClassName, pCause);
  }

}
