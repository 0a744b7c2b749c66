package net.brirodor.util;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A class loader that looks for a class first in its parent, then in each of its loaders in turn.
 */
public class CombinedClassLoader extends ClassLoader {

  /** The loaders asked after the parent. */
  private final ClassLoader[] loaders;

  /**
   * Creates a new CombinedClassLoader.
   *
   * @param pLoaders The loaders asked after the parent, in order.
   * @param pParent The parent loader, null for the bootstrap loader.
   */
  public CombinedClassLoader(ClassLoader[] pLoaders, ClassLoader pParent) {
    super(pParent);
    loaders = pLoaders.clone();
  }

  @Override
  protected Class<?> findClass(String pName) throws ClassNotFoundException {
    for (ClassLoader loader: loaders) {
      try {
        return loader.loadClass(pName);
      } catch (ClassNotFoundException e) {
        // try the next loader
      }
    }
    throw new ClassNotFoundException(pName);
  }

  /**
   * Creates a class loader over a class path.
   *
   * @param pUrls The directories and JAR files of the class path.
   * @param pParent The parent loader, null for the bootstrap loader.
   * @return The class loader.
   */
  public static ClassLoader createClassPathClassLoader(URL[] pUrls, ClassLoader pParent) {
    return new URLClassLoader(pUrls, pParent);
  }

}
