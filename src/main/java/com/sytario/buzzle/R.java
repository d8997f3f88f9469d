package com.sytario.buzzle;

public final class R {
    public static final class anim {
        public static final int appear=0x7f040000;
        public static final int push_left_in=0x7f040001;
        public static final int push_left_out=0x7f040002;
        public static final int push_right_in=0x7f040003;
        public static final int push_right_out=0x7f040004;
    }
    public static final class attr {
        public static final int cb_color=0x7f010005;
        public static final int cb_pressedRingWidth=0x7f010006;
        public static final int imageHeight=0x7f010001;
        public static final int imageReflectionRatio=0x7f010004;
        public static final int imageWidth=0x7f010000;
        public static final int reflectionGap=0x7f010003;
        public static final int withReflection=0x7f010002;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking=0x7f070000;
        public static final int ga_reportUncaughtExceptions=0x7f070001;
    }
    public static final class color {
        public static final int apptheme_color=0x7f080000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090000;
        public static final int activity_vertical_margin=0x7f090001;
    }
    public static final class drawable {
        public static final int apptheme_btn_default_disabled_focused_holo_light=0x7f020000;
        public static final int apptheme_btn_default_disabled_holo_light=0x7f020001;
        public static final int apptheme_btn_default_focuded_holo_light=0x7f020002;
        public static final int apptheme_btn_default_focused_holo_light=0x7f020003;
        public static final int apptheme_btn_default_holo_light=0x7f020004;
        public static final int apptheme_btn_default_normal_holo_light=0x7f020005;
        public static final int apptheme_btn_default_pressed_holo_light=0x7f020006;
        public static final int background=0x7f020007;
        public static final int banniere=0x7f020008;
        public static final int bg=0x7f020009;
        public static final int btn_radio_holo_light=0x7f02000a;
        public static final int btn_radio_off_disabled_focused_holo_light=0x7f02000b;
        public static final int btn_radio_off_disabled_holo_light=0x7f02000c;
        public static final int btn_radio_off_focused_holo_light=0x7f02000d;
        public static final int btn_radio_off_holo_light=0x7f02000e;
        public static final int btn_radio_off_pressed_holo_light=0x7f02000f;
        public static final int btn_radio_on_disabled_focused_holo_light=0x7f020010;
        public static final int btn_radio_on_disabled_holo_light=0x7f020011;
        public static final int btn_radio_on_focused_holo_light=0x7f020012;
        public static final int btn_radio_on_holo_light=0x7f020013;
        public static final int btn_radio_on_pressed_holo_light=0x7f020014;
        public static final int buzg=0x7f020015;
        public static final int buzzle=0x7f020016;
        public static final int color_overlay=0x7f020017;
        public static final int edit_text_holo_light=0x7f020018;
        public static final int facebook_icon=0x7f020019;
        public static final int ic_action_alarms=0x7f02001a;
        public static final int ic_action_back=0x7f02001b;
        public static final int ic_action_collapse=0x7f02001c;
        public static final int ic_action_expand=0x7f02001d;
        public static final int ic_action_next_item=0x7f02001e;
        public static final int ic_action_previous_item=0x7f02001f;
        public static final int ic_action_refresh=0x7f020020;
        public static final int ic_camera_alt_black_24dp=0x7f020021;
        public static final int ic_camera_alt_black_48dp=0x7f020022;
        public static final int ic_camera_alt_white_24dp=0x7f020023;
        public static final int ic_chevron_left_black_48dp=0x7f020024;
        public static final int ic_chevron_left_white_48dp=0x7f020025;
        public static final int ic_chevron_right_black_18dp=0x7f020026;
        public static final int ic_chevron_right_black_36dp=0x7f020027;
        public static final int ic_chevron_right_white_36dp=0x7f020028;
        public static final int ic_get_app_white_24dp=0x7f020029;
        public static final int ic_help=0x7f02002a;
        public static final int ic_launcher=0x7f02002b;
        public static final int ic_next=0x7f02002c;
        public static final int ic_redo=0x7f02002d;
        public static final int ic_update=0x7f02002e;
        public static final int ic_wallpaper=0x7f02002f;
        public static final int image1=0x7f020030;
        public static final int image2=0x7f020031;
        public static final int list_activated_holo=0x7f020032;
        public static final int list_focused_holo=0x7f020033;
        public static final int list_longpressed_holo=0x7f020034;
        public static final int list_pressed_holo_light=0x7f020035;
        public static final int list_selector_background_transition_holo_light=0x7f020036;
        public static final int list_selector_disabled_holo_light=0x7f020037;
        public static final int list_selector_holo_light=0x7f020038;
        public static final int logo=0x7f020039;
        public static final int noimage=0x7f02003a;
        public static final int piece=0x7f02003b;
        public static final int rounded=0x7f02003c;
        public static final int separator=0x7f02003d;
        public static final int spinner_background_holo_light=0x7f02003e;
        public static final int spinner_default_holo_light=0x7f02003f;
        public static final int spinner_disabled_holo_light=0x7f020040;
        public static final int spinner_focused_holo_light=0x7f020041;
        public static final int spinner_pressed_holo_light=0x7f020042;
        public static final int tcl=0x7f020043;
        public static final int textfield_activated_holo_light=0x7f020044;
        public static final int textfield_default_holo_light=0x7f020045;
        public static final int textfield_disabled_focused_holo_light=0x7f020046;
        public static final int textfield_disabled_holo_light=0x7f020047;
        public static final int textfield_focused_holo_light=0x7f020048;
        public static final int transparent_overlay=0x7f020049;
    }
    public static final class id {
        public static final int action_settings=0x7f0c0039;
        public static final int b_next=0x7f0c0023;
        public static final int banniere=0x7f0c0001;
        public static final int block_scenario_off=0x7f0c0017;
        public static final int bt_control=0x7f0c0021;
        public static final int bt_control_img=0x7f0c0025;
        public static final int bt_donwload=0x7f0c0029;
        public static final int bt_gallery=0x7f0c0011;
        public static final int bt_login=0x7f0c000c;
        public static final int bt_play=0x7f0c000f;
        public static final int bt_rejouer=0x7f0c0024;
        public static final int bt_sdcard=0x7f0c0010;
        public static final int bt_update=0x7f0c0012;
        public static final int bt_wallpaper=0x7f0c0022;
        public static final int cb_music=0x7f0c0013;
        public static final int check=0x7f0c0031;
        public static final int content=0x7f0c0004;
        public static final int control=0x7f0c0000;
        public static final int coverflow=0x7f0c0007;
        public static final int detail_layout=0x7f0c001e;
        public static final int difficulty=0x7f0c0035;
        public static final int imageButton1=0x7f0c0005;
        public static final int imageView1=0x7f0c0002;
        public static final int imageView2=0x7f0c000a;
        public static final int imageView3=0x7f0c0028;
        public static final int img=0x7f0c0027;
        public static final int imgg=0x7f0c002f;
        public static final int iv_icon=0x7f0c002b;
        public static final int jmz=0x7f0c002e;
        public static final int lbl=0x7f0c0030;
        public static final int lbl_lieu=0x7f0c001f;
        public static final int lbl_name=0x7f0c002a;
        public static final int lbl_time=0x7f0c0020;
        public static final int lbl_title=0x7f0c0003;
        public static final int libelle=0x7f0c0014;
        public static final int list=0x7f0c0006;
        public static final int menu=0x7f0c0038;
        public static final int ok=0x7f0c001b;
        public static final int option=0x7f0c0016;
        public static final int option1=0x7f0c0018;
        public static final int option2=0x7f0c0019;
        public static final int option3=0x7f0c001a;
        public static final int pannel=0x7f0c001d;
        public static final int pubView=0x7f0c000e;
        public static final int pub_=0x7f0c000d;
        public static final int puzzleView=0x7f0c0037;
        public static final int reset_puzzle=0x7f0c0034;
        public static final int scrollView1=0x7f0c001c;
        public static final int separator=0x7f0c0015;
        public static final int show_picture=0x7f0c0032;
        public static final int solve_puzzle=0x7f0c0033;
        public static final int text=0x7f0c0008;
        public static final int text2=0x7f0c002d;
        public static final int textView1=0x7f0c0009;
        public static final int time=0x7f0c0036;
        public static final int tv_name=0x7f0c002c;
        public static final int web=0x7f0c000b;
        public static final int web_description=0x7f0c0026;
    }
    public static final class layout {
        public static final int activity_annonce=0x7f030000;
        public static final int activity_categorieselect=0x7f030001;
        public static final int activity_gain=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int activity_quizz=0x7f030004;
        public static final int activity_show_description=0x7f030005;
        public static final int activity_update_image=0x7f030006;
        public static final int categorie_item=0x7f030007;
        public static final int crop_selector=0x7f030008;
        public static final int endsplash=0x7f030009;
        public static final int grid=0x7f03000a;
        public static final int preview_puzzle=0x7f03000b;
        public static final int puzzle_options=0x7f03000c;
        public static final int selector=0x7f03000d;
        public static final int selectorr=0x7f03000e;
        public static final int solve=0x7f03000f;
        public static final int splash=0x7f030010;
        public static final int test=0x7f030011;
    }
    public static final class menu {
        public static final int main=0x7f0b0000;
    }
    public static final class raw {
        public static final int fx=0x7f050000;
        public static final int intro=0x7f050001;
        public static final int mask_32_corner_0_0=0x7f050002;
        public static final int mask_32_corner_0_1=0x7f050003;
        public static final int mask_32_corner_1_0=0x7f050004;
        public static final int mask_32_corner_1_1=0x7f050005;
        public static final int mask_32_edge_0_0_0=0x7f050006;
        public static final int mask_32_edge_0_0_1=0x7f050007;
        public static final int mask_32_edge_0_1_0=0x7f050008;
        public static final int mask_32_edge_0_1_1=0x7f050009;
        public static final int mask_32_edge_1_0_0=0x7f05000a;
        public static final int mask_32_edge_1_0_1=0x7f05000b;
        public static final int mask_32_edge_1_1_0=0x7f05000c;
        public static final int mask_32_edge_1_1_1=0x7f05000d;
        public static final int mask_32_full_0_0_0_0=0x7f05000e;
        public static final int mask_32_full_0_0_0_1=0x7f05000f;
        public static final int mask_32_full_0_0_1_0=0x7f050010;
        public static final int mask_32_full_0_0_1_1=0x7f050011;
        public static final int mask_32_full_0_1_0_0=0x7f050012;
        public static final int mask_32_full_0_1_0_1=0x7f050013;
        public static final int mask_32_full_0_1_1_0=0x7f050014;
        public static final int mask_32_full_0_1_1_1=0x7f050015;
        public static final int mask_32_full_1_0_0_0=0x7f050016;
        public static final int mask_32_full_1_0_0_1=0x7f050017;
        public static final int mask_32_full_1_0_1_0=0x7f050018;
        public static final int mask_32_full_1_0_1_1=0x7f050019;
        public static final int mask_32_full_1_1_0_0=0x7f05001a;
        public static final int mask_32_full_1_1_0_1=0x7f05001b;
        public static final int mask_32_full_1_1_1_0=0x7f05001c;
        public static final int mask_32_full_1_1_1_1=0x7f05001d;
        public static final int mask_48_corner_0_0=0x7f05001e;
        public static final int mask_48_corner_0_1=0x7f05001f;
        public static final int mask_48_corner_1_0=0x7f050020;
        public static final int mask_48_corner_1_1=0x7f050021;
        public static final int mask_48_edge_0_0_0=0x7f050022;
        public static final int mask_48_edge_0_0_1=0x7f050023;
        public static final int mask_48_edge_0_1_0=0x7f050024;
        public static final int mask_48_edge_0_1_1=0x7f050025;
        public static final int mask_48_edge_1_0_0=0x7f050026;
        public static final int mask_48_edge_1_0_1=0x7f050027;
        public static final int mask_48_edge_1_1_0=0x7f050028;
        public static final int mask_48_edge_1_1_1=0x7f050029;
        public static final int mask_48_full_0_0_0_0=0x7f05002a;
        public static final int mask_48_full_0_0_0_1=0x7f05002b;
        public static final int mask_48_full_0_0_1_0=0x7f05002c;
        public static final int mask_48_full_0_0_1_1=0x7f05002d;
        public static final int mask_48_full_0_1_0_0=0x7f05002e;
        public static final int mask_48_full_0_1_0_1=0x7f05002f;
        public static final int mask_48_full_0_1_1_0=0x7f050030;
        public static final int mask_48_full_0_1_1_1=0x7f050031;
        public static final int mask_48_full_1_0_0_0=0x7f050032;
        public static final int mask_48_full_1_0_0_1=0x7f050033;
        public static final int mask_48_full_1_0_1_0=0x7f050034;
        public static final int mask_48_full_1_0_1_1=0x7f050035;
        public static final int mask_48_full_1_1_0_0=0x7f050036;
        public static final int mask_48_full_1_1_0_1=0x7f050037;
        public static final int mask_48_full_1_1_1_0=0x7f050038;
        public static final int mask_48_full_1_1_1_1=0x7f050039;
        public static final int mask_64_corner_0_0=0x7f05003a;
        public static final int mask_64_corner_0_1=0x7f05003b;
        public static final int mask_64_corner_1_0=0x7f05003c;
        public static final int mask_64_corner_1_1=0x7f05003d;
        public static final int mask_64_edge_0_0_0=0x7f05003e;
        public static final int mask_64_edge_0_0_1=0x7f05003f;
        public static final int mask_64_edge_0_1_0=0x7f050040;
        public static final int mask_64_edge_0_1_1=0x7f050041;
        public static final int mask_64_edge_1_0_0=0x7f050042;
        public static final int mask_64_edge_1_0_1=0x7f050043;
        public static final int mask_64_edge_1_1_0=0x7f050044;
        public static final int mask_64_edge_1_1_1=0x7f050045;
        public static final int mask_64_full_0_0_0_0=0x7f050046;
        public static final int mask_64_full_0_0_0_1=0x7f050047;
        public static final int mask_64_full_0_0_1_0=0x7f050048;
        public static final int mask_64_full_0_0_1_1=0x7f050049;
        public static final int mask_64_full_0_1_0_0=0x7f05004a;
        public static final int mask_64_full_0_1_0_1=0x7f05004b;
        public static final int mask_64_full_0_1_1_0=0x7f05004c;
        public static final int mask_64_full_0_1_1_1=0x7f05004d;
        public static final int mask_64_full_1_0_0_0=0x7f05004e;
        public static final int mask_64_full_1_0_0_1=0x7f05004f;
        public static final int mask_64_full_1_0_1_0=0x7f050050;
        public static final int mask_64_full_1_0_1_1=0x7f050051;
        public static final int mask_64_full_1_1_0_0=0x7f050052;
        public static final int mask_64_full_1_1_0_1=0x7f050053;
        public static final int mask_64_full_1_1_1_0=0x7f050054;
        public static final int mask_64_full_1_1_1_1=0x7f050055;
        public static final int music=0x7f050056;
    }
    public static final class string {
        public static final int action_settings=0x7f06000d;
        public static final int app_name=0x7f060000;
        public static final int easy=0x7f060002;
        public static final int ga_trackingId=0x7f06000c;
        public static final int hard=0x7f060003;
        public static final int hello_world=0x7f06000e;
        public static final int help=0x7f060007;
        public static final int image_description=0x7f060001;
        public static final int medium=0x7f060004;
        public static final int menu=0x7f060006;
        public static final int preview_description=0x7f06000b;
        public static final int reset=0x7f06000a;
        public static final int sdcard_error=0x7f060005;
        public static final int show_cover=0x7f060008;
        public static final int solve=0x7f060009;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f0a0001;
        public static final int AppTheme=0x7f0a0000;
        public static final int ButtonAppTheme=0x7f0a0002;
        public static final int ImageButtonAppTheme=0x7f0a0003;
        public static final int _AppTheme=0x7f0a0004;
    }
    public static final class styleable {
        public static final int[] CircleButton={
            0x7f010005, 0x7f010006
        };
        public static final int CircleButton_cb_color=0;
        public static final int CircleButton_cb_pressedRingWidth=1;
        public static final int[] CoverFlow={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004
        };
        public static final int CoverFlow_imageHeight=1;
        public static final int CoverFlow_imageReflectionRatio=4;
        public static final int CoverFlow_imageWidth=0;
        public static final int CoverFlow_reflectionGap=3;
        public static final int CoverFlow_withReflection=2;
    }
}
