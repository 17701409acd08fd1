package com.mirivio;

public final class R {

    public static final class drawable {
        public static int app_assets_adviser_checked = 2131230839;
        public static int app_assets_adviser_evaluationblur = 2131230840;
        public static int app_assets_adviser_order_confirm = 2131230841;
        public static int app_assets_adviser_searchinput = 2131230842;
        public static int app_assets_adviser_unchecked = 2131230843;
        public static int app_assets_branding_launchscreen = 2131230844;
        public static int app_assets_content_browse = 2131230845;
        public static int app_assets_content_loading = 2131230846;
        public static int app_assets_content_networkerror = 2131230847;
        public static int app_assets_content_new = 2131230848;
        public static int app_assets_content_tabrankmore = 2131230849;
        public static int app_assets_content_time = 2131230850;
        public static int app_assets_dev_debugbutton = 2131230851;
        public static int app_assets_img_1v1 = 2131230852;
        public static int app_assets_img_ai_jiangxu = 2131230853;
        public static int app_assets_img_ai_jiangxu_active = 2131230854;
        public static int app_assets_img_ai_rate_jiangxu = 2131230855;
        public static int app_assets_img_ai_rate_jiangxu_active = 2131230856;
        public static int app_assets_img_ai_rate_shengxu = 2131230857;
        public static int app_assets_img_ai_rate_shengxu_active = 2131230858;
        public static int app_assets_img_ai_shengxu = 2131230859;
        public static int app_assets_img_ai_shengxu_active = 2131230860;
        public static int app_assets_img_apply_address = 2131230861;
        public static int app_assets_img_apply_icon_usdspic = 2131230862;
        public static int app_assets_img_apply_packup_1x = 2131230863;
        public static int app_assets_img_apply_unfold = 2131230864;
        public static int app_assets_img_bgtips = 2131230865;
        public static int app_assets_img_checked = 2131230866;
        public static int app_assets_img_college_ad_bg = 2131230867;
        public static int app_assets_img_college_ad_go = 2131230868;
        public static int app_assets_img_college_blur_1 = 2131230869;
        public static int app_assets_img_college_blur_2 = 2131230870;
        public static int app_assets_img_college_blur_3 = 2131230871;
        public static int app_assets_img_college_blur_4 = 2131230872;
        public static int app_assets_img_college_blur_5 = 2131230873;
        public static int app_assets_img_college_top_1 = 2131230874;
        public static int app_assets_img_college_top_2 = 2131230875;
        public static int app_assets_img_college_top_3 = 2131230876;
        public static int app_assets_img_college_top_4 = 2131230877;
        public static int app_assets_img_college_top_5 = 2131230878;
        public static int app_assets_img_guide_ai_robot = 2131230879;
        public static int app_assets_img_guide_applytitlebg = 2131230880;
        public static int app_assets_img_guide_arrow = 2131230881;
        public static int app_assets_img_guide_bg1 = 2131230882;
        public static int app_assets_img_guide_bg2 = 2131230883;
        public static int app_assets_img_guide_bg3 = 2131230884;
        public static int app_assets_img_guide_bg3b = 2131230885;
        public static int app_assets_img_guide_bgbottom = 2131230886;
        public static int app_assets_img_guide_bgtop = 2131230887;
        public static int app_assets_img_guide_casecardbg = 2131230888;
        public static int app_assets_img_guide_caseguide = 2131230889;
        public static int app_assets_img_guide_caselevel1 = 2131230890;
        public static int app_assets_img_guide_caselevel2 = 2131230891;
        public static int app_assets_img_guide_caselevel3 = 2131230892;
        public static int app_assets_img_guide_caselevel4 = 2131230893;
        public static int app_assets_img_guide_casestep1 = 2131230894;
        public static int app_assets_img_guide_casestep2 = 2131230895;
        public static int app_assets_img_guide_casetitle1 = 2131230896;
        public static int app_assets_img_guide_casetitle2 = 2131230897;
        public static int app_assets_img_guide_casetitle3 = 2131230898;
        public static int app_assets_img_guide_gpabg = 2131230899;
        public static int app_assets_img_guide_guidebarlogo = 2131230900;
        public static int app_assets_img_guide_guideclose = 2131230901;
        public static int app_assets_img_guide_guidelogo = 2131230902;
        public static int app_assets_img_guide_guidestep1 = 2131230903;
        public static int app_assets_img_guide_guidestep2 = 2131230904;
        public static int app_assets_img_guide_hometips = 2131230905;
        public static int app_assets_img_guide_iconbianji = 2131230906;
        public static int app_assets_img_guide_iconmajor = 2131230907;
        public static int app_assets_img_guide_iconstudent = 2131230908;
        public static int app_assets_img_guide_iconuniv = 2131230909;
        public static int app_assets_img_guide_logintipsb = 2131230910;
        public static int app_assets_img_guide_majorbg = 2131230911;
        public static int app_assets_img_guide_majorbgb = 2131230912;
        public static int app_assets_img_guide_majorguide = 2131230913;
        public static int app_assets_img_guide_step11 = 2131230914;
        public static int app_assets_img_guide_step12 = 2131230915;
        public static int app_assets_img_guide_step2 = 2131230916;
        public static int app_assets_img_guide_step32 = 2131230917;
        public static int app_assets_img_guide_step41 = 2131230918;
        public static int app_assets_img_guide_step5 = 2131230919;
        public static int app_assets_img_home_guide = 2131230920;
        public static int app_assets_img_ic_crash_logo = 2131230921;
        public static int app_assets_img_job_selected = 2131230922;
        public static int app_assets_img_job_unselected = 2131230923;
        public static int app_assets_img_list_green_selected = 2131230924;
        public static int app_assets_img_list_selected = 2131230925;
        public static int app_assets_img_list_unselected = 2131230926;
        public static int app_assets_img_loginguide = 2131230927;
        public static int app_assets_img_neterror = 2131230928;
        public static int app_assets_img_popup_updelete = 2131230929;
        public static int app_assets_img_race_race_detail = 2131230930;
        public static int app_assets_img_race_race_end_report = 2131230931;
        public static int app_assets_img_race_race_on_report = 2131230932;
        public static int app_assets_img_race_race_will_report = 2131230933;
        public static int app_assets_img_rate_bg = 2131230934;
        public static int app_assets_img_rate_close = 2131230935;
        public static int app_assets_img_rate_star = 2131230936;
        public static int app_assets_img_registrationform_mascot = 2131230937;
        public static int app_assets_img_rt_bg = 2131230938;
        public static int app_assets_img_square_board_bg = 2131230939;
        public static int app_assets_img_square_boardset_bg = 2131230940;
        public static int app_assets_img_square_dim_img = 2131230941;
        public static int app_assets_img_square_dreamschool_case = 2131230942;
        public static int app_assets_img_square_dreamschool_case_active = 2131230943;
        public static int app_assets_img_square_edit_board = 2131230944;
        public static int app_assets_img_square_head_bg = 2131230945;
        public static int app_assets_img_square_lighting = 2131230946;
        public static int app_assets_img_square_lock = 2131230947;
        public static int app_assets_img_square_model_bg = 2131230948;
        public static int app_assets_img_square_myboard = 2131230949;
        public static int app_assets_img_square_new7 = 2131230950;
        public static int app_assets_img_square_newcase = 2131230951;
        public static int app_assets_img_square_offer_bottom = 2131230952;
        public static int app_assets_img_square_page_half_bg = 2131230953;
        public static int app_assets_img_square_page_sticky_bg = 2131230954;
        public static int app_assets_img_square_rec_line_left = 2131230955;
        public static int app_assets_img_square_rec_line_right = 2131230956;
        public static int app_assets_img_square_recommend_case = 2131230957;
        public static int app_assets_img_square_recommend_case_active = 2131230958;
        public static int app_assets_img_square_report_icon = 2131230959;
        public static int app_assets_img_square_sameschool_case = 2131230960;
        public static int app_assets_img_square_sameschool_case_active = 2131230961;
        public static int app_assets_img_tagbg = 2131230962;
        public static int app_assets_img_unchecked = 2131230963;
        public static int app_assets_img_video_video_pause = 2131230964;
        public static int app_assets_img_video_video_start = 2131230965;
        public static int app_assets_img_video_zoom_in = 2131230966;
        public static int app_assets_img_video_zoom_out = 2131230967;
        public static int app_assets_intern_degree = 2131230968;
        public static int app_assets_intern_location = 2131230969;
        public static int app_assets_intern_time = 2131230970;
        public static int app_assets_login_help_a = 2131230971;
        public static int app_assets_login_help_q = 2131230972;
        public static int app_assets_login_login_bg_blue = 2131230973;
        public static int app_assets_login_login_del = 2131230974;
        public static int app_assets_login_login_down = 2131230975;
        public static int app_assets_login_login_eye = 2131230976;
        public static int app_assets_login_login_eye_close = 2131230977;
        public static int app_assets_login_login_mobile = 2131230978;
        public static int app_assets_login_login_telc = 2131230979;
        public static int app_assets_login_login_tips = 2131230980;
        public static int app_assets_login_login_union = 2131230981;
        public static int app_assets_login_login_wechat = 2131230982;
        public static int app_assets_login_logo_chosen = 2131230983;
        public static int app_assets_login_logo_normal = 2131230984;
        public static int app_assets_login_password_bg = 2131230985;
        public static int app_assets_me_2x = 2131230986;
        public static int app_assets_me_bgfollowalert = 2131230987;
        public static int app_assets_me_bgv2 = 2131230988;
        public static int app_assets_me_deletefill = 2131230989;
        public static int app_assets_me_enter = 2131230990;
        public static int app_assets_me_msgicon = 2131230991;
        public static int app_assets_me_reddot = 2131230992;
        public static int app_assets_me_setupicon = 2131230993;
        public static int app_assets_me_signedin = 2131230994;
        public static int app_assets_me_signin_1 = 2131230995;
        public static int app_assets_me_userdefaultavatar = 2131230996;
        public static int app_assets_order_addressedit = 2131230997;
        public static int app_assets_order_addresslocation = 2131230998;
        public static int app_assets_order_close = 2131230999;
        public static int app_assets_search_return_black = 2131231000;
        public static int app_assets_search_searchhis_down = 2131231001;
        public static int app_assets_search_searchhis_up = 2131231002;
        public static int app_assets_search_searchhot_del = 2131231003;
        public static int app_assets_search_searchinputx = 2131231004;
        public static int app_assets_share_shareiconlink = 2131231005;
        public static int app_assets_share_shareiconmessage = 2131231006;
        public static int app_assets_share_shareiconposter = 2131231007;
        public static int app_assets_share_shareiconqq = 2131231008;
        public static int app_assets_share_shareiconsave = 2131231009;
        public static int app_assets_share_shareiconwechat = 2131231010;
        public static int app_assets_share_shareiconwechatfavorite = 2131231011;
        public static int app_assets_share_shareiconwechatfriend = 2131231012;
        public static int app_assets_share_shareiconweibo = 2131231013;
        public static int app_assets_share_shareiconxhs = 2131231014;
        public static int app_assets_title_line = 2131231015;
        public static int app_assets_toast_hud_done = 2131231016;
        public static int app_assets_toast_hud_error = 2131231017;
        public static int app_assets_toast_hud_info = 2131231018;
        public static int bootsplash_legacy = 2131231034;
        public static int bootsplash_transparent_pixel = 2131231035;
        public static int compat_splash_screen = 2131231046;
        public static int ic_crash_logo = 2131231153;
        public static int node_modules_pnpm_reactnavigationelements2939_reactnavigationnative7317_reactnative0862__e98a80cc57ed36b0431c2ae6f48ddb94_node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231538;
        public static int node_modules_pnpm_reactnavigationelements2939_reactnavigationnative7317_reactnative0862__e98a80cc57ed36b0431c2ae6f48ddb94_node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231539;
        public static int node_modules_pnpm_reactnavigationelements2939_reactnavigationnative7317_reactnative0862__e98a80cc57ed36b0431c2ae6f48ddb94_node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231540;
        public static int node_modules_pnpm_reactnavigationelements2939_reactnavigationnative7317_reactnative0862__e98a80cc57ed36b0431c2ae6f48ddb94_node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231541;
        public static int node_modules_pnpm_reactnavigationelements2939_reactnavigationnative7317_reactnative0862__e98a80cc57ed36b0431c2ae6f48ddb94_node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231542;
        public static int node_modules_pnpm_reactnavigationelements2944_reactnavigationnative750_reactnative0863_b_372f2967356ca1b20a173c5c16f083ca_node_modules_reactnavigation_elements_lib_module_assets_backicon = 2131231543;
        public static int node_modules_pnpm_reactnavigationelements2944_reactnavigationnative750_reactnative0863_b_372f2967356ca1b20a173c5c16f083ca_node_modules_reactnavigation_elements_lib_module_assets_backiconmask = 2131231544;
        public static int node_modules_pnpm_reactnavigationelements2944_reactnavigationnative750_reactnative0863_b_372f2967356ca1b20a173c5c16f083ca_node_modules_reactnavigation_elements_lib_module_assets_clearicon = 2131231545;
        public static int node_modules_pnpm_reactnavigationelements2944_reactnavigationnative750_reactnative0863_b_372f2967356ca1b20a173c5c16f083ca_node_modules_reactnavigation_elements_lib_module_assets_closeicon = 2131231546;
        public static int node_modules_pnpm_reactnavigationelements2944_reactnavigationnative750_reactnative0863_b_372f2967356ca1b20a173c5c16f083ca_node_modules_reactnavigation_elements_lib_module_assets_searchicon = 2131231547;
        public static int rn_edit_text_material = 2131231572;
        public static int shape_crash_restart = 2131231584;
        public static int shortcut_action = 2131231585;

        private drawable() {
        }
    }

    public static final class id {
        public static int crash_root = 2131362021;
        public static int img_logo = 2131362225;
        public static int tv_info = 2131362664;
        public static int tv_restart = 2131362672;

        private id() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131427401;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_error = 2131558429;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int app_assets_fonts_alibabapuhuiti_2_95_extrabold = 2131886080;
        public static int app_assets_fonts_youshebiaotihei = 2131886081;
        public static int app_assets_img_moremenu_close = 2131886082;
        public static int app_assets_img_moremenu_qs = 2131886083;
        public static int app_assets_img_moremenu_rankarrow = 2131886084;
        public static int app_assets_img_moremenu_tabindicator = 2131886085;
        public static int app_assets_img_moremenu_viewall = 2131886086;
        public static int app_assets_img_photoalbum_fullscreen = 2131886087;
        public static int app_assets_img_photoalbum_muted = 2131886088;
        public static int app_assets_img_photoalbum_play = 2131886089;
        public static int app_assets_img_registrationform_background = 2131886090;
        public static int app_assets_img_registrationform_close = 2131886091;
        public static int app_assets_img_registrationform_question = 2131886092;
        public static int app_assets_img_schoolcaseempty = 2131886093;
        public static int keep = 2131886094;

        private raw() {
        }
    }

    public static final class string {
        public static int agc_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131951643;
        public static int agc_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951644;
        public static int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131951645;
        public static int agc_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131951646;
        public static int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951647;
        public static int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131951648;
        public static int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 2131951649;
        public static int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951650;
        public static int agc_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131951651;
        public static int agc_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131951652;
        public static int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951653;
        public static int agc_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951654;
        public static int agc_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131951655;
        public static int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951656;
        public static int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131951657;
        public static int agc_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951658;
        public static int agc_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951659;
        public static int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131951660;
        public static int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951661;
        public static int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131951662;
        public static int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131951663;
        public static int agc_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131951664;
        public static int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951665;
        public static int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131951666;
        public static int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131951667;
        public static int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951668;
        public static int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131951669;
        public static int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131951670;
        public static int agc_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951671;
        public static int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131951672;
        public static int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131951673;
        public static int agc_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131951674;
        public static int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131951675;
        public static int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131951676;
        public static int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131951677;
        public static int agc_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131951678;
        public static int agc_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131951679;
        public static int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131951680;
        public static int agc_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131951681;
        public static int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131951682;
        public static int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131951683;
        public static int agc_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131951684;
        public static int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951685;
        public static int agc_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951686;
        public static int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 2131951687;
        public static int agc_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131951688;
        public static int agc_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131951689;
        public static int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131951690;
        public static int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131951691;
        public static int agc_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131951692;
        public static int agc_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951693;
        public static int agc_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951694;
        public static int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 2131951695;
        public static int agc_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131951696;
        public static int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131951697;
        public static int agc_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131951698;
        public static int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 2131951699;
        public static int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131951700;
        public static int agc_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131951701;
        public static int agc_plugin_02CAC09AC82718922B7A47188A3EF7CB928CA8D0EBE456FE3A763223DC25E33E = 2131951702;
        public static int agc_plugin_039385256A8E064A3FBA0E5DC382B8F03961789D7A12A9D0BB248FFEDD6D1470 = 2131951703;
        public static int agc_plugin_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 2131951704;
        public static int agc_plugin_0DC3A56C1AC03D404A409264B0AED075A38F9EB082F5057704EA33D4B5B9B9C9 = 2131951705;
        public static int agc_plugin_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 2131951706;
        public static int agc_plugin_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 2131951707;
        public static int agc_plugin_20C39C427C0DC45EDDE623F1961B39EF8692D82E13D5C53E83B87FE9C2545BE3 = 2131951708;
        public static int agc_plugin_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 2131951709;
        public static int agc_plugin_346F273384FE025F17324187A93E7E3BFB08DD081290E00F942EE066625A31DD = 2131951710;
        public static int agc_plugin_35623988AD86DCDA34F1257D6E93F34177702C6302115D897E60D38E0816CD35 = 2131951711;
        public static int agc_plugin_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 2131951712;
        public static int agc_plugin_3D7A0A63AA0374539D58FF4B3034CF00D2353E3A780A0F85C35566E329358934 = 2131951713;
        public static int agc_plugin_3FC6CD8093B4922272D7E36E11F6576A13C3767B8DFE7E7C806E0B096B233E18 = 2131951714;
        public static int agc_plugin_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 2131951715;
        public static int agc_plugin_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 2131951716;
        public static int agc_plugin_4A1001369614B0D938752C6AB4967DE352A3ADD13CAE741A7DF78EE728F74136 = 2131951717;
        public static int agc_plugin_4D79CE1E9E81D44FFC3CBFEC80D073F18409AAC96E2DAFB11951005E99B02EDB = 2131951718;
        public static int agc_plugin_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 2131951719;
        public static int agc_plugin_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 2131951720;
        public static int agc_plugin_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 2131951721;
        public static int agc_plugin_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 2131951722;
        public static int agc_plugin_5B1EF301F6E8D26793B9699E972C1FE3B4563543360C2A380F9C42CED9967B7B = 2131951723;
        public static int agc_plugin_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 2131951724;
        public static int agc_plugin_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 2131951725;
        public static int agc_plugin_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 2131951726;
        public static int agc_plugin_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 2131951727;
        public static int agc_plugin_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 2131951728;
        public static int agc_plugin_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 2131951729;
        public static int agc_plugin_7946AE46AB6C7F8CBDCAF61B99109C7C5309E95125FEA7458FBF603EC34F79F0 = 2131951730;
        public static int agc_plugin_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 2131951731;
        public static int agc_plugin_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 2131951732;
        public static int agc_plugin_836CE23119A6E21FA622B66B25341D1D32735FAA2839B33D60C4D59B7AD62151 = 2131951733;
        public static int agc_plugin_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 2131951734;
        public static int agc_plugin_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 2131951735;
        public static int agc_plugin_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 2131951736;
        public static int agc_plugin_8EC943399EB9730C69A7B8E4E46D24911E8F900AC2F52A3DF251327694CD8EFA = 2131951737;
        public static int agc_plugin_921057513A7C8EA60A9AB168E9BE65F5A2A40F47A2725FF4CDDC8793353BD4D3 = 2131951738;
        public static int agc_plugin_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 2131951739;
        public static int agc_plugin_9DC49C8F80976A4BBF66BAEB9E45411D48B9FF330496D999644E7835EBBC949C = 2131951740;
        public static int agc_plugin_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 2131951741;
        public static int agc_plugin_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 2131951742;
        public static int agc_plugin_B27AF20A9C5C1AF5C9321B038A090D4201968080E00BC532C796B6B908962865 = 2131951743;
        public static int agc_plugin_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 2131951744;
        public static int agc_plugin_B67855847386884DB0CC7F366F0BDBE5590016B80BB3F5DD82FCAB6DA71B308E = 2131951745;
        public static int agc_plugin_BBDF9F0726A01601D4E4BF9E72773A433618FB3F7514B54A33FF474E7DAB506D = 2131951746;
        public static int agc_plugin_BC901C8B36CDC03EBB04723478E129DF780D638FD72D54B370EA8D3B66E0F004 = 2131951747;
        public static int agc_plugin_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 2131951748;
        public static int agc_plugin_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 2131951749;
        public static int agc_plugin_C5B898FED8EB426373F5B7236223347292A472BFE8B3AF180298BA6A87272CB5 = 2131951750;
        public static int agc_plugin_C614C7C98C4CAB19398311B2C2FE838A2E7F3C715B230710A5E58E3E578F45BB = 2131951751;
        public static int agc_plugin_C84FA3884427F8CBBA6C61F1A49F27195E388EEB48D06EBE4BF55B847BA24A19 = 2131951752;
        public static int agc_plugin_DA2F073E06F78938166F247273729DFE465BF7E46105C13CE7CC651047BF0CA4 = 2131951753;
        public static int agc_plugin_E0F2A5F770721323CD9E494601CD2DD641D0544D4AD53BF2F693C48164005168 = 2131951754;
        public static int agc_plugin_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 2131951755;
        public static int agc_plugin_EE001E9D3CDF6CA23C0A5C2EBFBC2CBC03C17F2BF79DC1B5241B449FE461874D = 2131951756;
        public static int agc_plugin_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 2131951757;
        public static int agc_plugin_FD0DD1D94F57432D9B43A79F2E139F3DEFAF32FD2DEAB955F17285863E78F8A5 = 2131951758;
        public static int app_name = 2131951761;
        public static int expo_runtime_version = 2131951921;
        public static int guide_app_environment = 2131951935;
        public static int react_native_dev_server_ip = 2131952247;
        public static int shortcut_course = 2131952257;
        public static int shortcut_report = 2131952258;
        public static int shortcut_search = 2131952259;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017165;
        public static int BootTheme = 2132017456;
        public static int CrashTheme = 2132017462;
        public static int GuideOnePassDialogTheme = 2132017503;

        private style() {
        }
    }

    public static final class xml {
        public static int network_security_config = 2132148237;
        public static int shortcuts = 2132148240;

        private xml() {
        }
    }

    private R() {
    }
}
