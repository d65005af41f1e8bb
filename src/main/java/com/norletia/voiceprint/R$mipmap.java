/*
 * Maps each mipmap image name to a fixed int identifier, read through static constants only. Names
 * are sorted and values rise with them: the bg_ entries come first, then every ic_ entry, then the
 * img_ entries, and share_log last. Some names here, ic_copy and ic_share, also appear in
 * R$drawable with other values, so a caller must take the id from the class that matches the
 * resource kind it needs.
 */
package com.norletia.voiceprint;

/**
 * Each field is a compile-time constant that other classes copy in when they compile, so a changed
 * number here only shows up in classes recompiled afterwards.
 */
public final class R$mipmap {
    /**
     * The six bg_ images take the consecutive values 2131689472 through 2131689477, below every
     * ic_ entry, which starts at 2131689484.
     */
    public static final int bg_concentrate = 2131689472;
    public static final int bg_float = 2131689473;
    public static final int bg_home_asian_games = 2131689474;
    public static final int bg_home_chatgpt_recognition = 2131689475;
    public static final int bg_home_import_recognition = 2131689476;
    public static final int bg_home_real_time_recognition = 2131689477;
    /**
     * From ic_aboutus at 2131689484 onward, the ic_ entries keep rising in name order up to
     * ic_word at 2131689597, so any ic_ id is larger than every bg_ id and smaller than every img_
     * id.
     */
    public static final int ic_aboutus = 2131689484;
    public static final int ic_add = 2131689485;
    public static final int ic_add_keyword = 2131689486;
    public static final int ic_ai = 2131689487;
    public static final int ic_ai_home = 2131689488;
    public static final int ic_ai_not_clickable = 2131689489;
    public static final int ic_ai_off = 2131689490;
    public static final int ic_ai_on = 2131689491;
    public static final int ic_ai_white = 2131689492;
    public static final int ic_audio_video = 2131689493;
    public static final int ic_avatar = 2131689494;
    public static final int ic_back = 2131689495;
    public static final int ic_calendar = 2131689496;
    public static final int ic_chat_gpt = 2131689497;
    public static final int ic_checked = 2131689498;
    public static final int ic_close = 2131689499;
    public static final int ic_close_gray = 2131689500;
    public static final int ic_concentrate = 2131689501;
    public static final int ic_concentrate_dis = 2131689502;
    public static final int ic_concentrate_white = 2131689503;
    /**
     * R$drawable.ic_copy is a separate id, 2131230968, not this 2131689504; mixing them up points
     * at a different resource.
     */
    public static final int ic_copy = 2131689504;
    public static final int ic_copy_select = 2131689505;
    public static final int ic_del = 2131689506;
    public static final int ic_delete = 2131689507;
    public static final int ic_details_pause = 2131689508;
    public static final int ic_details_pause_white = 2131689509;
    public static final int ic_details_play = 2131689510;
    public static final int ic_details_play_white = 2131689511;
    public static final int ic_edit = 2131689512;
    public static final int ic_edit_pop = 2131689513;
    public static final int ic_field = 2131689514;
    public static final int ic_field_white = 2131689515;
    public static final int ic_helpcenter = 2131689516;
    public static final int ic_home_real_rime_recognition = 2131689517;
    public static final int ic_import = 2131689518;
    public static final int ic_incognito_search = 2131689519;
    /**
     * Unlike R$drawable, which has separate ic_launcher_background and ic_launcher_foreground ids,
     * this class has one ic_launcher id, 2131689520.
     */
    public static final int ic_launcher = 2131689520;
    public static final int ic_left = 2131689521;
    public static final int ic_link = 2131689522;
    public static final int ic_lock = 2131689523;
    public static final int ic_logout = 2131689524;
    public static final int ic_manage = 2131689525;
    public static final int ic_microphone = 2131689526;
    public static final int ic_microphone_black = 2131689527;
    public static final int ic_microphone_face = 2131689528;
    public static final int ic_microphone_green_white = 2131689529;
    public static final int ic_modify_date = 2131689530;
    public static final int ic_music = 2131689531;
    public static final int ic_new_version_update = 2131689532;
    public static final int ic_nickname = 2131689533;
    public static final int ic_notify = 2131689534;
    public static final int ic_orange_arrow_down = 2131689535;
    public static final int ic_org_language = 2131689536;
    public static final int ic_org_language_white = 2131689537;
    public static final int ic_pause = 2131689538;
    public static final int ic_pause_black = 2131689539;
    public static final int ic_pause_green = 2131689540;
    public static final int ic_pdf = 2131689541;
    public static final int ic_phone_num = 2131689542;
    public static final int ic_purchase_history = 2131689543;
    public static final int ic_radio_check = 2131689544;
    public static final int ic_radio_uncheck = 2131689545;
    public static final int ic_real_save = 2131689546;
    public static final int ic_real_time_identification = 2131689547;
    public static final int ic_remark = 2131689548;
    public static final int ic_rewrite = 2131689549;
    public static final int ic_right = 2131689550;
    public static final int ic_right_vip = 2131689551;
    public static final int ic_right_white = 2131689552;
    public static final int ic_save = 2131689553;
    public static final int ic_search = 2131689554;
    public static final int ic_search_toolbar = 2131689555;
    public static final int ic_send = 2131689556;
    /**
     * R$drawable.ic_share holds 2131230979, so this 2131689558 is the only ic_share id in this
     * class and must not be swapped with that one.
     */
    public static final int ic_share = 2131689558;
    public static final int ic_share_collect = 2131689559;
    public static final int ic_share_friends_circle = 2131689560;
    public static final int ic_share_more = 2131689561;
    public static final int ic_share_not_clickable = 2131689562;
    public static final int ic_share_wechat = 2131689563;
    public static final int ic_share_white = 2131689564;
    public static final int ic_sort = 2131689565;
    public static final int ic_srt = 2131689566;
    public static final int ic_success = 2131689567;
    public static final int ic_success_line = 2131689568;
    public static final int ic_time = 2131689570;
    public static final int ic_to_top = 2131689571;
    public static final int ic_transcribe_overtime_packet = 2131689572;
    public static final int ic_transcription_failed = 2131689573;
    public static final int ic_transcription_success = 2131689574;
    public static final int ic_translate = 2131689575;
    public static final int ic_translate_not_clickable = 2131689576;
    public static final int ic_translate_pop = 2131689577;
    public static final int ic_translate_realtime = 2131689578;
    public static final int ic_translate_white = 2131689579;
    public static final int ic_txt = 2131689580;
    public static final int ic_unchecked = 2131689581;
    public static final int ic_unlimited = 2131689582;
    public static final int ic_upload = 2131689583;
    public static final int ic_video = 2131689584;
    public static final int ic_vip_open_record = 2131689585;
    public static final int ic_voice_add = 2131689586;
    public static final int ic_voice_pause = 2131689587;
    public static final int ic_voice_play = 2131689588;
    public static final int ic_voice_print_list = 2131689589;
    public static final int ic_voice_redo = 2131689590;
    public static final int ic_voice_save = 2131689591;
    public static final int ic_voice_search = 2131689592;
    public static final int ic_voiceprint_library = 2131689593;
    public static final int ic_warn = 2131689594;
    public static final int ic_wechat = 2131689595;
    public static final int ic_white_left = 2131689596;
    public static final int ic_word = 2131689597;
    /**
     * The img_ entries start at img_analysis_ing, 2131689599, above the last ic_ value,
     * 2131689597, and rise to img_upgade at 2131689614.
     */
    public static final int img_analysis_ing = 2131689599;
    public static final int img_bg_action_bar_black = 2131689600;
    public static final int img_bg_action_bar_white = 2131689601;
    public static final int img_bg_audio = 2131689602;
    public static final int img_bg_round = 2131689603;
    public static final int img_empty = 2131689604;
    public static final int img_empty_search = 2131689605;
    public static final int img_error_no_wifi = 2131689606;
    public static final int img_hint_search = 2131689607;
    public static final int img_logo_name = 2131689608;
    public static final int img_logo_slogan = 2131689609;
    public static final int img_record = 2131689610;
    public static final int img_sample_one = 2131689611;
    public static final int img_sample_two = 2131689612;
    public static final int img_start_page = 2131689613;
    public static final int img_upgade = 2131689614;
    /**
     * share_log is the last entry and, at 2131689622, the largest value in this class.
     */
    public static final int share_log = 2131689622;

    /**
     * The private constructor is the only one, so no instance of this class can be created from
     * outside it.
     */
    private R$mipmap() {
    }
}
