/*
 * Helpers for video ads: one picks an ad of a given type from a list, and the other writes a
 * banner URL into the description_url query parameter of a publisher ad tag.
 */
package com.fentavik.carbon.videoplayer;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.util.List;

@SuppressWarnings("PMD")
final class VideoAdUtils {
  private static final String KEY_DESCRIPTION_URL = "description_url";

  /**
   * Returns the first ad whose type matches; returns null for a null or empty list or when none
   * matches.
   */
  @Nullable
  static VideoAd getVideoAdForType(List<VideoAd> videoAds, VideoAdType type) {
    if (videoAds == null || videoAds.isEmpty()) {
      return null;
    }

    for (VideoAd videoAd : videoAds) {
      if (videoAd.getType() == type) {
        return videoAd;
      }
    }

    return null;
  }

  static String replaceDescriptionUrl(String publisherTag, String bannerUrl) {
    if (publisherTag == null) {
      return null;
    }

    String adUrl;
    // only change DURL value if a one exists
    if (bannerUrl != null) {
      Uri uri = Uri.parse(publisherTag);

      if (uri.getQueryParameter(KEY_DESCRIPTION_URL) != null) {
        // The regex keeps the "?description_url=" or "&description_url=" prefix through $1 and
        // replaces the value up to the next & or #. The value is encoded, so a bannerUrl of "a/b"
        // becomes "a%2Fb".
        adUrl = uri.toString()
            .replaceFirst("([?&]" + KEY_DESCRIPTION_URL + "=)[^&#]*", "$1" + Uri.encode(bannerUrl));
      } else {
        adUrl = uri.toString();
      }
    } else {
      // With no banner URL the tag is returned unchanged, without parsing.
      adUrl = publisherTag;
    }
    return adUrl;
  }
}
