/*
 * Gets the device's advertising ID from Google Play services, with null standing in for any
 * failure so that callers test for null and need not catch.
 */
package com.fentavik.carbon.videoplayer;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdvertisingIdManager {

  /** Blocks until Google Play services answers, so call it off the main thread. */
  static String getAdvertisingId(Context context) {
    try {
      return AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    } catch (Exception e) {
      return null;
    }
  }
}
