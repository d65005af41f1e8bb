/*
 * Maps each drawable name to a fixed int identifier, read only through the static constants. Names
 * are in alphabetical order and values rise with them, from bg_btn at 2131230810 up to
 * track_selector at 2131231106. Several names, such as ic_copy and ic_share, also appear in
 * R$mipmap with different numbers, so the class a caller picks decides which resource an id refers
 * to.
 */
package com.norletia.voiceprint;

/**
 * Every field is a compile-time constant, so users hold a copy of each number; changing one here
 * needs every using class rebuilt, or the old value stays in use.
 */
public final class R$drawable {
    public static final int bg_btn = 2131230810;
    public static final int bg_btn_02 = 2131230811;
    public static final int bg_duration_hint = 2131230812;
    public static final int bg_label = 2131230813;
    public static final int bg_status = 2131230814;
    public static final int bg_toast = 2131230815;
    public static final int bg_voice_txt = 2131230816;
    public static final int btn_disable = 2131230821;
    public static final int btn_disable_02 = 2131230822;
    public static final int btn_enable = 2131230823;
    public static final int btn_enable_02 = 2131230824;
    public static final int btn_press = 2131230825;
    public static final int btn_press_02 = 2131230826;
    public static final int btn_radio = 2131230827;
    public static final int btn_red = 2131230832;
    public static final int cursor_style = 2131230852;
    public static final int default_dialog_radios = 2131230853;
    public static final int default_item_select = 2131230854;
    public static final int default_label = 2131230855;
    public static final int default_msg_radios = 2131230856;
    public static final int default_oval_radios = 2131230857;
    public static final int default_oval_radios_board = 2131230858;
    public static final int default_oval_radios_board_black = 2131230859;
    public static final int default_pop_item = 2131230860;
    public static final int default_pop_radios = 2131230861;
    public static final int default_pop_radios_header = 2131230862;
    public static final int default_premission_radios = 2131230863;
    public static final int default_radios_black = 2131230864;
    public static final int default_radios_white = 2131230865;
    public static final int default_raido = 2131230866;
    public static final int default_right_radios = 2131230867;
    public static final int default_speark_bg = 2131230868;
    public static final int default_top_radios = 2131230869;
    public static final int default_wheel_radios = 2131230870;
    public static final int et_bg = 2131230877;
    public static final int et_bg_video = 2131230878;
    public static final int et_preview = 2131230879;
    public static final int fillet_blue = 2131230959;
    public static final int fillet_green = 2131230960;
    /**
     * Shares its name with R$mipmap.ic_copy, but the values differ (2131230968 here, 2131689504
     * there), so swapping the class prefix changes which resource is meant.
     */
    public static final int ic_copy = 2131230968;
    /**
     * The launcher background and foreground ids here are distinct from the single
     * R$mipmap.ic_launcher id 2131689520; none of the three can stand in for another.
     */
    public static final int ic_launcher_background = 2131230970;
    public static final int ic_launcher_foreground = 2131230971;
    public static final int ic_noise = 2131230976;
    /**
     * R$mipmap.ic_share holds 2131689558 rather than this 2131230979, so the two same-named ids
     * are not interchangeable.
     */
    public static final int ic_share = 2131230979;
    public static final int ic_statement = 2131230980;
    public static final int img_bg_renew_now = 2131230985;
    public static final int iv_translate = 2131230986;
    public static final int logo = 2131230988;
    public static final int progress_scale = 2131231026;
    public static final int radio_pink = 2131231089;
    public static final int radio_stroke = 2131231090;
    public static final int raido_btn_enable = 2131231091;
    public static final int red_notify = 2131231092;
    public static final int ripple_item = 2131231093;
    public static final int selector_card_item = 2131231095;
    public static final int selector_concentrate = 2131231096;
    public static final int selector_concentrate_black = 2131231097;
    public static final int splash = 2131231098;
    public static final int thumb = 2131231101;
    public static final int thumb_selector = 2131231102;
    public static final int track_selector = 2131231106;

    /**
     * As the only constructor, this private one stops any outside code from creating an instance;
     * all access goes through the static fields.
     */
    private R$drawable() {
    }
}
