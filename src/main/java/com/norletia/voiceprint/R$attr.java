package com.norletia.voiceprint;

/**
 * Holds four attribute ids; R$styleable.HeadImageView lists these same four values in this same
 * order.
 */
public final class R$attr {
    public static final int background_font_color = 2130968668;
    public static final int font_color = 2130969033;
    public static final int font_size = 2130969034;
    public static final int is_default_pic = 2130969108;

    private R$attr() {
    }
}
