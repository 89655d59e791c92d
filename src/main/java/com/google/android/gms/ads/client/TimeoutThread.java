/*
 * Watchdog thread that starts itself on construction and closes an AdClient unless release is
 * called within the timeout. An interrupt during the wait is treated the same as a timeout.
 */
package com.google.android.gms.ads.client;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Waits for the given time and closes the client unless the latch was released before.
 */
class TimeoutThread extends Thread
{
  CountDownLatch latch;
  /**
   * Weakly held, so the watchdog does not keep an otherwise unused client alive.
   */
  private WeakReference<AdClient> adReference;
  private long timeoutMillis;
  boolean timedOut;

  public TimeoutThread(AdClient client, long timeoutMillis)
  {
    this.adReference = new WeakReference<>(client);
    this.timeoutMillis = timeoutMillis;
    this.latch = new CountDownLatch(1);
    this.timedOut = false;
    start();
  }

  private void onTimeout()
  {
    AdClient client = this.adReference.get();
    if (client != null)
    {
      client.close();
      // Stays false when the client was already collected, even though the wait ran out.
      this.timedOut = true;
    }
  }

  public boolean hasTimedOut()
  {
    return this.timedOut;
  }

  public void release()
  {
    this.latch.countDown();
  }

  @Override
  public void run()
  {
    try
    {
      if (!this.latch.await(this.timeoutMillis, TimeUnit.MILLISECONDS))
        onTimeout();
    }
    catch (InterruptedException e)
    {
      onTimeout();
    }
  }
}
