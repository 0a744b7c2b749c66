package net.brirodor.sample;

/**
 * Sample plugins that the factory refuses, each for one reason.
 */
public final class Samples {

  /** Does not implement Runnable. */
  public static class NotRunnable {
  }

  /** An interface. */
  public interface Iface extends Runnable {
  }

  /** An abstract class. */
  public abstract static class Abstract implements Runnable {
  }

  /** Has no public no-arg constructor. */
  public static class NoCtor extends GoodPlugin {
    public NoCtor(int pValue) {
    }
  }

  /** Its constructor throws. */
  public static class Throwing extends GoodPlugin {
    public Throwing() {
      throw new IllegalStateException("boom");
    }
  }

  /** Needs a newer host module (Samples$TooNewDependency.xml). */
  public static class TooNew extends GoodPlugin {
  }

  /** Needs a package that is not there (Samples$UnmetDependency.xml). */
  public static class Unmet extends GoodPlugin {
  }

  /** Declares its dependencies without a version (Samples$BadXmlDependency.xml). */
  public static class BadXml extends GoodPlugin {
  }

}
