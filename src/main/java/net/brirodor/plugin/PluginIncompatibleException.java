package net.brirodor.plugin;

import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Thrown when a plugin class does not meet the host's requirements. The reason is a key of the
 * PluginIncompatibleMessages bundle beside this class, whose text gets the plugin class name as
 * {0} and the detail or further arguments from {1} on.
 */
public class PluginIncompatibleException extends Exception {

  /** The bundle holding one message per reason. */
  private static final String MESSAGES = "net.brirodor.plugin.PluginIncompatibleMessages";

  /**
   * Creates a new PluginIncompatibleException.
   *
   * @param pPluginClassName The name of the refused plugin class.
   * @param pReason The message key of the reason.
   */
  public PluginIncompatibleException(String pPluginClassName, String pReason) {
    this(pPluginClassName, pReason, new Object[0]);
  }

  /**
   * Creates a new PluginIncompatibleException.
   *
   * @param pPluginClassName The name of the refused plugin class.
   * @param pReason The message key of the reason.
   * @param pDetail The detail of the reason.
   */
  public PluginIncompatibleException(String pPluginClassName, String pReason, String pDetail) {
    this(pPluginClassName, pReason, new Object[]{pDetail});
  }

  /**
   * Creates a new PluginIncompatibleException.
   *
   * @param pPluginClassName The name of the refused plugin class.
   * @param pReason The message key of the reason.
   * @param pArgs The arguments of the reason.
   */
  public PluginIncompatibleException(String pPluginClassName, String pReason, Object[] pArgs) {
    super(format(pPluginClassName, pReason, pArgs));
  }

  /**
   * Creates a new PluginIncompatibleException.
   *
   * @param pPluginClassName The name of the refused plugin class.
   * @param pReason The message key of the reason.
   * @param pDetail The detail of the reason.
   * @param pCause The exception behind the reason.
   */
  public PluginIncompatibleException(String pPluginClassName, String pReason, String pDetail, Throwable pCause) {
    super(format(pPluginClassName, pReason, new Object[]{pDetail}), pCause);
  }

  /**
   * Formats the message of a reason.
   */
  private static String format(String pPluginClassName, String pReason, Object[] pArgs) {
    Object[] args = new Object[pArgs.length + 1];
    args[0] = pPluginClassName;
    System.arraycopy(pArgs, 0, args, 1, pArgs.length);
    return MessageFormat.format(ResourceBundle.getBundle(MESSAGES).getString(pReason), args);
  }

}
