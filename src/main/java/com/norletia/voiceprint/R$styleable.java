/*
 * Gathers the four R$attr ids for HeadImageView into one array, and each index constant from 0 to
 * 3 gives that attribute's slot in it.
 */
package com.norletia.voiceprint;

public final class R$styleable {
    public static final int[] HeadImageView = {2130968668, 2130969033, 2130969034, 2130969108};
    /**
     * Slot 0 holds 2130968668, the value of R$attr.background_font_color; the array order and
     * these indexes must change together.
     */
    public static final int HeadImageView_background_font_color = 0;
    public static final int HeadImageView_font_color = 1;
    public static final int HeadImageView_font_size = 2;
    public static final int HeadImageView_is_default_pic = 3;

    private R$styleable() {
    }
}
