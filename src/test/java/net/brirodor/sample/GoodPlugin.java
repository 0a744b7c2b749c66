package net.brirodor.sample;

/**
 * A sample plugin that passes every check.
 */
public class GoodPlugin implements Runnable {

  public void run() {
  }

}
