/*
 * Placement kinds that the ad lookup matches ads against.
 */
package com.fentavik.carbon.videoplayer;

enum VideoAdType {
  PREROLL, MIDROLL, POSTROLL
}
