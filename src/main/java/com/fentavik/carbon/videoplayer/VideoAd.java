/*
 * Holds an ad's placement type, fixed at construction.
 */
package com.fentavik.carbon.videoplayer;

final class VideoAd {

  private final VideoAdType type;

  VideoAd(VideoAdType type) {
    this.type = type;
  }

  VideoAdType getType() {
    return type;
  }
}
