/*
 * Uploads a file, returning a String either directly or through a callback.
 */
package com.norletia.cloud.asr.service;

import com.norletia.cloud.asr.listener.NorleTiaCallBack;

import java.io.File;

public interface OSService {
    String uploadFile(File file);
    void uploadFile(File file, NorleTiaCallBack<String> callBack);
}
