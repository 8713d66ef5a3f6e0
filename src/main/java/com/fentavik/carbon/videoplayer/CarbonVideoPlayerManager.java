/*
 * Holds one shared instance for the process, whose advertising ID is filled in later by the fetch
 * task that init starts.
 */
package com.fentavik.carbon.videoplayer;

import android.content.Context;

public final class CarbonVideoPlayerManager {

  private static final CarbonVideoPlayerManager INSTANCE = new CarbonVideoPlayerManager();

  /**
   * Stays null until saveAdvertisingId is first called; tests read it directly.
   */
  String advertisingId;

  static CarbonVideoPlayerManager internal() {
    return INSTANCE;
  }

  public static void init(Context context) {
    new FetchAdvertisingIdTask(context).execute();
  }

  void saveAdvertisingId(String advertisingId) {
    this.advertisingId = advertisingId;
  }
}
