package com.brivalin;

/** Build constants; aapt makes no BuildConfig, so the project keeps its own. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.brivalin";
    public static final String VERSION_NAME = "1.0.0";
    /** The app's id at the WeChat open platform; this build has none registered. */
    public static final String WECHAT_APPID = "wx_unregistered";

    private BuildConfig() {
    }
}
