/*
 * Counts seconds on a Handler and calls the listener each time the count reaches the period, then
 * restarts the count at zero. The caller posts the first run, and each run reposts itself after
 * TIMER_PERIOD.
 */
package com.fentavik.carbon.videoplayer;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

final class TimerRunnable implements Runnable {

  final static long TIMER_PERIOD = TimeUnit.SECONDS.toMillis(1);

  private final Handler timerHandler;
  private long seconds;
  private long periodInSeconds;

  private Listener listener;

  TimerRunnable(Handler timerHandler, long startAtTime, int periodInMinutes, Listener listener) {
    this.timerHandler = timerHandler;
    seconds = startAtTime;
    this.listener = listener;
    // For zero or negative minutes the period stays 0, so canRun is false and the first run stops
    // the timer.
    if (periodInMinutes > 0) {
      this.periodInSeconds = TimeUnit.MINUTES.toSeconds(periodInMinutes);
    }
  }

  boolean canRun() {
    return periodInSeconds > 0;
  }

  @Override
  public void run() {
    if (!canRun()) {
      timerHandler.removeCallbacks(this);
      return;
    }
    seconds += 1;

    // For example, with a 1-minute period (60 s) and startAtTime 0, onPeriod fires on the 60th
    // run.
    if (seconds == periodInSeconds) {
      if (listener != null) {
        listener.onPeriod();
      }
      seconds = 0;
    }

    timerHandler.postDelayed(this, TIMER_PERIOD);
  }

  /**
   * Only silences the listener; runs keep reposting until the handler's callbacks are removed.
   */
  void destroy() {
    listener = null;
  }

  interface Listener {
    void onPeriod();
  }
}
