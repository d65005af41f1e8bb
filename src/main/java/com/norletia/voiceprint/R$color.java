/*
 * Maps each color name to a fixed int identifier that callers read as a static constant, since no
 * instance is ever made. Entries run in name order with values rising, so black at 2131099698 is
 * the smallest and white at 2131100274 the largest. No value appears twice, so each int names
 * exactly one color entry here.
 */
package com.norletia.voiceprint;

/**
 * Each field is a constant variable, so classes that use it compile the number in directly; a
 * changed value only takes effect in code recompiled against this class.
 */
public final class R$color {
    public static final int black = 2131099698;
    public static final int blue = 2131099719;
    public static final int btn_text_02 = 2131099747;
    public static final int colorPrimary = 2131099765;
    public static final int conver_fail = 2131099777;
    public static final int default_label_color = 2131099828;
    public static final int default_sub_txt_color = 2131099829;
    public static final int default_txt_color = 2131099830;
    public static final int division_line = 2131099873;
    public static final int foucs_color = 2131099890;
    public static final int gray = 2131099891;
    public static final int gray_666 = 2131099905;
    public static final int gray_999 = 2131099911;
    public static final int gray_app = 2131099912;
    public static final int history_select = 2131099945;
    public static final int item_txt_color = 2131099956;
    public static final int link = 2131100006;
    public static final int purple_200 = 2131100183;
    public static final int purple_500 = 2131100187;
    public static final int purple_700 = 2131100189;
    public static final int radio_txt_color = 2131100192;
    public static final int realtime_action_bar_color_black = 2131100194;
    public static final int realtime_action_bar_color_white = 2131100195;
    public static final int red = 2131100196;
    public static final int status_video_bg = 2131100214;
    public static final int style_color = 2131100215;
    public static final int sub_title = 2131100216;
    public static final int switch_track_normal = 2131100223;
    public static final int switch_track_selected = 2131100224;
    public static final int teal_200 = 2131100226;
    public static final int teal_700 = 2131100232;
    public static final int transparent = 2131100239;
    public static final int update_btn_color = 2131100268;
    public static final int white = 2131100274;

    /**
     * The private constructor is the only one, so no code outside this class can create an
     * instance and the class serves purely as a holder of static constants.
     */
    private R$color() {
    }
}
