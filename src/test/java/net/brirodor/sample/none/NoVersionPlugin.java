package net.brirodor.sample.none;

/**
 * A sample plugin refused for its VersionInfo.
 */
public class NoVersionPlugin implements Runnable {

  public void run() {
  }

}
