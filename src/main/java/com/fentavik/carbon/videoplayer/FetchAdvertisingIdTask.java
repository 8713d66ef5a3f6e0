/*
 * Looks up the advertising id on a background thread and, when a non-empty id comes back, passes
 * it to CarbonVideoPlayerManager on the main thread for saving. The context is held weakly so a
 * pending task does not keep it alive.
 */
package com.fentavik.carbon.videoplayer;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

/** Async task which fetches advertising id and stores it via {@link CarbonVideoPlayerManager} */
final class FetchAdvertisingIdTask extends AsyncTask<Void, Void, String> {

  private final WeakReference<Context> contextRef;

  FetchAdvertisingIdTask(Context context) {
    contextRef = new WeakReference<>(context);
  }

  @Override
  protected String doInBackground(Void... voidArgs) {
    // If the context has already been collected there is nothing to query, so a null result makes
    // onPostExecute skip saving.
    if (contextRef.get() == null) {
      return null;
    }

    return AdvertisingIdManager.getAdvertisingId(contextRef.get());
  }

  @Override
  protected void onPostExecute(String advertisingId) {
    if (!TextUtils.isEmpty(advertisingId)) {
      CarbonVideoPlayerManager.internal().saveAdvertisingId(advertisingId);
      // The reference is cleared only after a successful save, and a null or empty id is dropped
      // silently.
      contextRef.clear();
    }
  }
}
