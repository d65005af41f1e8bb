/*
 * Stands in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils, not served by the
 * Maven registry). The app only passes it along, so the type is all it needs.
 */
package com.shuyu.gsyvideoplayer.utils;

public class OrientationUtils {
}
