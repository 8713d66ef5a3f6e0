/* Stand-in for Google Play services' AdvertisingIdClient: gives the secure setting advertising_id. */
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.provider.Settings;

import java.io.IOException;

public final class AdvertisingIdClient {

  /**
   * The stub never throws, unlike the real call, which throws on the main thread.
   */
  public static Info getAdvertisingIdInfo(Context context) throws IOException {
    Info info = new Info();
    info.id = Settings.Secure.getString(context.getContentResolver(), "advertising_id");
    return info;
  }

  public static final class Info {
    private String id;

    public String getId() {
      return id;
    }
  }
}
