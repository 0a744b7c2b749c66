package net.brirodor.sample.old;

/**
 * A sample plugin refused for its VersionInfo.
 */
public class OldPlugin implements Runnable {

  public void run() {
  }

}
