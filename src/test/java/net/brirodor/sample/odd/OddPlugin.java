package net.brirodor.sample.odd;

/**
 * A sample plugin refused for its VersionInfo.
 */
public class OddPlugin implements Runnable {

  public void run() {
  }

}
