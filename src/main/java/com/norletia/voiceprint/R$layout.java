/*
 * Maps each layout name to a fixed int identifier used as a lookup key. Entries are in name order
 * with rising values, from ac_about at 2131558428 to view_video at 2131558652, and no value
 * repeats. One name, content_loading, also exists in R$raw with a different number, so the class
 * prefix must match the kind of resource wanted.
 */
package com.norletia.voiceprint;

/**
 * All fields are constant variables, so every class that reads one carries its number compiled in;
 * editing a value here does not reach code that is not rebuilt.
 */
public final class R$layout {
    /**
     * The twenty-three ac_ entries, ac_about through ac_voic_print, take the consecutive values
     * 2131558428 through 2131558450, one apart in declaration order.
     */
    public static final int ac_about = 2131558428;
    public static final int ac_add_voice_print = 2131558429;
    public static final int ac_base = 2131558430;
    public static final int ac_batch_edit = 2131558431;
    public static final int ac_common = 2131558432;
    public static final int ac_consumption_records = 2131558433;
    public static final int ac_delete_voice = 2131558434;
    public static final int ac_import_choose = 2131558435;
    public static final int ac_import_detail = 2131558436;
    public static final int ac_import_share_help = 2131558437;
    public static final int ac_logout = 2131558438;
    public static final int ac_main = 2131558439;
    public static final int ac_message_center = 2131558440;
    public static final int ac_msg_common = 2131558441;
    public static final int ac_preview = 2131558442;
    public static final int ac_preview_main = 2131558443;
    public static final int ac_real_time_analysis = 2131558444;
    public static final int ac_search = 2131558445;
    public static final int ac_search_voice = 2131558446;
    public static final int ac_splash = 2131558447;
    public static final int ac_toolbar = 2131558448;
    public static final int ac_user_info = 2131558449;
    public static final int ac_voic_print = 2131558450;
    /**
     * R$raw.content_loading has the same name but holds 2131820546, not this 2131558455, so each
     * id names its own resource and the two cannot be exchanged.
     */
    public static final int content_loading = 2131558455;
    public static final int dialog_common = 2131558475;
    public static final int edit_popwindow = 2131558484;
    public static final int float_record_audio = 2131558497;
    public static final int float_view = 2131558498;
    public static final int item_analysis_history = 2131558500;
    public static final int item_analysis_result = 2131558501;
    public static final int item_import_lan = 2131558502;
    public static final int item_msg_system = 2131558503;
    public static final int item_msg_transfer = 2131558504;
    public static final int item_msg_unknow = 2131558505;
    public static final int item_real_analysis_result = 2131558506;
    public static final int item_real_time = 2131558507;
    public static final int item_search_item = 2131558508;
    public static final int item_share_preview = 2131558509;
    public static final int item_view_choose = 2131558510;
    public static final int item_voice_print = 2131558511;
    public static final int loading_dialog = 2131558513;
    public static final int pop_common = 2131558573;
    public static final int pop_item_view = 2131558574;
    public static final int pop_premission = 2131558575;
    public static final int pop_share_link = 2131558576;
    public static final int pop_view_share = 2131558577;
    public static final int pop_wheel = 2131558578;
    public static final int status_view = 2131558606;
    public static final int switch_ai_view = 2131558608;
    public static final int trailing_load_more = 2131558624;
    public static final int view_label = 2131558643;
    public static final int view_label_add = 2131558644;
    public static final int view_realtime_result = 2131558645;
    public static final int view_relevant = 2131558646;
    public static final int view_share_header = 2131558647;
    public static final int view_sort = 2131558648;
    public static final int view_split_view = 2131558649;
    public static final int view_statement = 2131558650;
    public static final int view_subtitle = 2131558651;
    public static final int view_video = 2131558652;

    /**
     * The sole constructor is private, which keeps outside code from making instances of a class
     * that only holds static constants.
     */
    private R$layout() {
    }
}
