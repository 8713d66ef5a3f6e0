/*
 * Robolectric tests for the player's period timer, its ad lookup by type, its rewriting of the tag
 * URL and its fetch of the advertising ID at startup. The timer tests post a TimerRunnable to a
 * handler on the paused main looper, then advance that looper's clock and count listener calls in
 * periods. The ID test writes the secure setting that the stubbed AdvertisingIdClient reads, and
 * it waits for the background fetch before draining the main looper.
 */
package com.fentavik.carbon.videoplayer;

import static com.fentavik.carbon.videoplayer.VideoAdType.*;
import static com.fentavik.carbon.videoplayer.VideoAdUtils.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

  private final Handler handler = new Handler(Looper.getMainLooper());
  private int periods;

  private TimerRunnable startTimer(long startAtTime, int periodInMinutes) {
    TimerRunnable timer = new TimerRunnable(handler, startAtTime, periodInMinutes, () -> periods++);
    handler.post(timer);
    // Lets the timer's first run happen at once, before the test moves the clock on.
    idleMainLooper();
    return timer;
  }

  @Test
  public void timerCallsListenerEachPeriodCountingOnFromStart() {
    startTimer(30, 1);
    // These checks show one call within 29 s of starting, none in the next 59 s, and the second
    // call in the final second, at 88 to 89 s in all.
    idleMainLooper(29, SECONDS);
    assertEquals(1, periods);
    idleMainLooper(59, SECONDS);
    assertEquals(1, periods);
    idleMainLooper(1, SECONDS);
    assertEquals(2, periods);
  }

  @Test
  public void timerStopsAtFirstRunWithPeriodOfZeroAndCallsNoListenerAfterDestroy() {
    // With a zero period, nothing is queued again after the first run.
    assertFalse(handler.hasCallbacks(startTimer(0, 0)));
    startTimer(0, 1).destroy();
    idleMainLooper(120, SECONDS);
    // Neither timer has called the listener, even after 120 s.
    assertEquals(0, periods);
  }

  @Test
  public void getVideoAdForTypeGivesFirstMatchElseNull() {
    VideoAd midroll = new VideoAd(MIDROLL);
    List<VideoAd> ads = List.of(new VideoAd(PREROLL), midroll, new VideoAd(MIDROLL));
    // assertSame shows that the first matching ad is returned, not the equal one after it.
    assertSame(midroll, getVideoAdForType(ads, MIDROLL));
    assertNull(getVideoAdForType(ads, POSTROLL));
    assertNull(getVideoAdForType(null, PREROLL));
    assertNull(getVideoAdForType(List.of(), PREROLL));
  }

  @Test
  public void replaceDescriptionUrlPutsEncodedBannerUrl() {
    String tag = "http://a/t?description_url=http%3A%2F%2Fa&c=2";
    // Only the value of description_url changes, and it is URL-encoded, so ':', '/', '?', '=' and
    // '&' become %3A, %2F, %3F, %3D and %26.
    assertEquals("http://a/t?description_url=http%3A%2F%2Fb%2Fv%3Fx%3D1%26y&c=2", replaceDescriptionUrl(tag, "http://b/v?x=1&y"));
    assertNull(replaceDescriptionUrl(null, "http://b/v"));
    assertEquals(tag, replaceDescriptionUrl(tag, null));
    // No description_url parameter is added when the tag has none.
    assertEquals("http://a/t?c=2", replaceDescriptionUrl("http://a/t?c=2", "http://b/v"));
  }

  private void initWithAdvertisingId(String id) throws InterruptedException {
    var context = RuntimeEnvironment.getApplication();
    // The stubbed client reads this setting as the ID.
    Settings.Secure.putString(context.getContentResolver(), "advertising_id", id);
    CarbonVideoPlayerManager.init(context);
    // The serial executor runs this only after the fetch has posted its result.
    CountDownLatch fetched = new CountDownLatch(1);
    AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
    fetched.await();
    // Runs what the fetch posted to the main looper.
    idleMainLooper();
  }

  @Test
  public void initKeepsAdvertisingIdButNotAnEmptyOne() throws InterruptedException {
    initWithAdvertisingId("id-1");
    assertEquals("id-1", CarbonVideoPlayerManager.internal().advertisingId);
    // The singleton keeps its state between calls to init.
    initWithAdvertisingId("");
    assertEquals("id-1", CarbonVideoPlayerManager.internal().advertisingId);
  }
}
