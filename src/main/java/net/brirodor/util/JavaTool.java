package net.brirodor.util;

/**
 * Helpers about Java classes and their names.
 */
public final class JavaTool {

  private JavaTool() {
  }

  /**
   * Tells whether a class is assignable to another.
   *
   * @param pTarget The class assigned to.
   * @param pSource The class assigned.
   * @return true if a pSource can be assigned to a pTarget.
   */
  public static boolean isAssignableFrom(Class pTarget, Class pSource) {
    return pTarget.isAssignableFrom(pSource);
  }

  /**
   * Returns the package name of a class name: "a.b" for "a.b.MyPlugin".
   *
   * @param pClassName The fully qualified class name.
   * @return The package name, empty for the default package.
   */
  public static String getPackageName(String pClassName) {
    int dot = pClassName.lastIndexOf('.');
    return dot < 0 ? "" : pClassName.substring(0, dot);
  }

  /**
   * Returns the name of a class without its package: "MyPlugin" for "a.b.MyPlugin".
   *
   * @param pClass The class.
   * @return The name without the package.
   */
  public static String getPureClassName(Class pClass) {
    String name = pClass.getName();
    return name.substring(name.lastIndexOf('.') + 1);
  }

}
