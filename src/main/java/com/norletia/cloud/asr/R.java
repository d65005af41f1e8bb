package com.norletia.cloud.asr;

public final class R {
    private R() {
    }
}
