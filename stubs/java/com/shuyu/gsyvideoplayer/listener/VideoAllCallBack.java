/*
 * Stands in for GSYVideoPlayer's VideoAllCallBack (com.shuyu.gsyvideoplayer.listener, not served by
 * the Maven registry): told when a video has played to its end.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    void onAutoComplete(String url, Object... objects);
}
