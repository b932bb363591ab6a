package com.belrilin.fj1;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int gc_black = 2131034116;
        public static final int gc_gray = 2131034115;
        public static final int gc_green = 2131034112;
        public static final int gc_light_green = 2131034113;
        public static final int gc_white = 2131034114;
    }

    public static final class drawable {
        public static final int g_logo_cmcc = 2130837504;
        public static final int gc_anim_title = 2130837505;
        public static final int gc_animation_and = 2130837506;
        public static final int gc_animation_cmcc = 2130837507;
        public static final int gc_animation_game = 2130837508;
        public static final int gc_arrow_big = 2130837509;
        public static final int gc_arrow_little = 2130837510;
        public static final int gc_arrow_text = 2130837511;
        public static final int gc_center_edit = 2130837512;
        public static final int gc_center_gameshare = 2130837513;
        public static final int gc_center_help = 2130837514;
        public static final int gc_center_look = 2130837515;
        public static final int gc_center_recharge = 2130837516;
        public static final int gc_center_safely = 2130837517;
        public static final int gc_center_save = 2130837518;
        public static final int gc_center_transaction_details = 2130837519;
        public static final int gc_contract_press = 2130837520;
        public static final int gc_contract_pressed = 2130837521;
        public static final int gc_default_icon = 2130837522;
        public static final int gc_drag_hide = 2130837523;
        public static final int gc_edit_del = 2130837524;
        public static final int gc_exit_share = 2130837525;
        public static final int gc_gamehall = 2130837526;
        public static final int gc_gamepad_a = 2130837527;
        public static final int gc_gamepad_b = 2130837528;
        public static final int gc_gamepad_enter = 2130837529;
        public static final int gc_gamepad_lb = 2130837530;
        public static final int gc_gamepad_map_key = 2130837531;
        public static final int gc_gamepad_mouse_pointer = 2130837532;
        public static final int gc_gamepad_raw = 2130837533;
        public static final int gc_gamepad_rb = 2130837534;
        public static final int gc_gamepad_stick_l = 2130837535;
        public static final int gc_gamepad_stick_r = 2130837536;
        public static final int gc_gamepad_x = 2130837537;
        public static final int gc_gamepad_y = 2130837538;
        public static final int gc_gamepad_zoom_in = 2130837539;
        public static final int gc_gamepad_zoom_out = 2130837540;
        public static final int gc_icon_extend = 2130837541;
        public static final int gc_icon_shrink = 2130837542;
        public static final int gc_leaderboard_btn_selector = 2130837543;
        public static final int gc_leaderboard_contacts_icon = 2130837544;
        public static final int gc_leaderboard_contacts_phone = 2130837545;
        public static final int gc_leaderboard_default_icon = 2130837546;
        public static final int gc_leaderboard_gray_selector = 2130837547;
        public static final int gc_leaderboard_invite_friend = 2130837548;
        public static final int gc_leaderboard_invited_friend = 2130837549;
        public static final int gc_leaderboard_item_add_friend = 2130837550;
        public static final int gc_leaderboard_light_green_selector = 2130837551;
        public static final int gc_leaderboard_list_divider_line = 2130837552;
        public static final int gc_leaderboard_message_number_bg = 2130837553;
        public static final int gc_leaderboard_normal = 2130837554;
        public static final int gc_leaderboard_portait_divider_line = 2130837555;
        public static final int gc_leaderboard_rank = 2130837556;
        public static final int gc_leaderboard_rank_icon = 2130837557;
        public static final int gc_leaderboard_search_friend_icon = 2130837558;
        public static final int gc_leaderboard_title_remind = 2130837559;
        public static final int gc_leaderboard_waiting_verify = 2130837560;
        public static final int gc_logo_cmcc = 2130837561;
        public static final int gc_member_green = 2130837562;
        public static final int gc_member_yellow = 2130837563;
        public static final int gc_more_game = 2130837564;
        public static final int gc_notification_icon = 2130837565;
        public static final int gc_piccode = 2130837566;
        public static final int gc_recharge_sale = 2130837567;
        public static final int gc_recommend_flow_two = 2130837568;
        public static final int gc_recommend_hall = 2130837569;
        public static final int gc_share_qq = 2130837570;
        public static final int gc_share_sina = 2130837571;
        public static final int gc_share_sms = 2130837572;
        public static final int gc_share_weixin_timeline = 2130837573;
        public static final int gc_share_weixinfriend = 2130837574;
        public static final int gc_sound_off = 2130837575;
        public static final int gc_sound_on = 2130837576;
        public static final int gc_start_cmcc = 2130837577;
        public static final int gc_start_game = 2130837578;
        public static final int gc_start_login = 2130837579;
        public static final int gc_start_logo = 2130837580;
        public static final int gc_step_focused = 2130837581;
        public static final int gc_step_unfocus = 2130837582;
        public static final int gc_title_arrow = 2130837583;
        public static final int gc_title_exit = 2130837584;
        public static final int gc_title_logo = 2130837585;
        public static final int gc_user_center = 2130837586;
        public static final int gc_window = 2130837587;
        public static final int icon = 2130837588;
    }

    public static final class id {
        public static final int action_settings = 2131230721;
        public static final int btnBilling = 2131230720;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int main = 2130903041;
        public static final int main_menu_item = 2130903042;
    }

    public static final class menu {
        public static final int main = 2131165184;
    }

    public static final class raw {
        public static final int m_boss = 2130968576;
        public static final int m_game = 2130968577;
        public static final int m_lost = 2130968578;
        public static final int m_menu = 2130968579;
        public static final int m_win = 2130968580;
        public static final int opening_sound = 2130968581;
        public static final int s_an = 2130968582;
        public static final int s_bossin = 2130968583;
        public static final int s_bz = 2130968584;
        public static final int s_bz1 = 2130968585;
        public static final int s_bz2 = 2130968586;
        public static final int s_bz3 = 2130968587;
        public static final int s_bz4 = 2130968588;
        public static final int s_dj = 2130968589;
        public static final int s_hzxs = 2130968590;
        public static final int s_jb = 2130968591;
        public static final int s_jn1 = 2130968592;
        public static final int s_jn2 = 2130968593;
        public static final int s_jz_n = 2130968594;
        public static final int s_jz_v = 2130968595;
        public static final int s_sw_n = 2130968596;
        public static final int s_sw_v = 2130968597;
    }

    public static final class string {
        public static final int app_name = 2131099650;
        public static final int g_class_name = 2131099648;
        public static final int hello = 2131099649;
    }
}
