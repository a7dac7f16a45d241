/*
 * Maps a fixed set of names to int identifiers, declared as public static final fields whose
 * initializers are compile-time constants. The fields appear in character-code order of their
 * names, with uppercase names first, and their values rise strictly down the list from 2131296257
 * to 2131299142, so no two names share a value. Because each initializer is a constant expression,
 * javac copies the value into every class that reads the field, and a changed value reaches those
 * classes only when they are recompiled. Loading the class does nothing beyond assigning these
 * constants, so no call order applies.
 */
package cn.lannenia.im;

/**
 * The class is final and declares only static fields, so it holds no per-instance state; with no
 * constructor written it gets the implicit default one. Each field is a constant expression, so it
 * can serve as a case label in a switch, and since every value is distinct, labels drawn from this
 * class never collide. Class.getField with the exact field name returns any of them, so renaming a
 * field changes lookups by name as well as source references.
 */
public final class R$id {
    /**
     * Uppercase names sort ahead of every lowercase name because capital letters have lower
     * character codes. That is why these 20 fields, through Translate, come before accelerate even
     * though B and T follow a alphabetically. BOTTOM_END holds the smallest value in the class,
     * 2131296257.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    public static final int Backward = 2131296259;
    /**
     * The four BaseQuickAdapter_ fields hold consecutive values 2131296260 to 2131296263, but
     * Clear next holds 2131296265. A step of one between neighbours is therefore not guaranteed
     * anywhere in the list.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296260;
    public static final int BaseQuickAdapter_dragging_support = 2131296261;
    public static final int BaseQuickAdapter_swiping_support = 2131296262;
    public static final int BaseQuickAdapter_viewholder_support = 2131296263;
    public static final int Clear = 2131296265;
    public static final int FixedBehind = 2131296267;
    public static final int FixedFront = 2131296268;
    public static final int Forward = 2131296269;
    public static final int MatchLayout = 2131296271;
    public static final int NO_DEBUG = 2131296272;
    public static final int SHOW_ALL = 2131296274;
    public static final int SHOW_PATH = 2131296275;
    public static final int SHOW_PROGRESS = 2131296276;
    public static final int Scale = 2131296278;
    public static final int TOP_END = 2131296279;
    public static final int TOP_START = 2131296280;
    public static final int Translate = 2131296281;
    public static final int accelerate = 2131296284;
    public static final int accessibility_action_clickable_span = 2131296286;
    /**
     * The 32 accessibility_custom_action_ fields hold consecutive values 2131296287 to 2131296318,
     * ordered by name string rather than by the trailing number. For example, _10 gets 2131296289
     * and _2 gets 2131296299, so a field's value can't be computed as 2131296287 plus its suffix.
     * Refer to each by name.
     */
    public static final int accessibility_custom_action_0 = 2131296287;
    public static final int accessibility_custom_action_1 = 2131296288;
    public static final int accessibility_custom_action_10 = 2131296289;
    public static final int accessibility_custom_action_11 = 2131296290;
    public static final int accessibility_custom_action_12 = 2131296291;
    public static final int accessibility_custom_action_13 = 2131296292;
    public static final int accessibility_custom_action_14 = 2131296293;
    public static final int accessibility_custom_action_15 = 2131296294;
    public static final int accessibility_custom_action_16 = 2131296295;
    public static final int accessibility_custom_action_17 = 2131296296;
    public static final int accessibility_custom_action_18 = 2131296297;
    public static final int accessibility_custom_action_19 = 2131296298;
    public static final int accessibility_custom_action_2 = 2131296299;
    public static final int accessibility_custom_action_20 = 2131296300;
    public static final int accessibility_custom_action_21 = 2131296301;
    public static final int accessibility_custom_action_22 = 2131296302;
    public static final int accessibility_custom_action_23 = 2131296303;
    public static final int accessibility_custom_action_24 = 2131296304;
    public static final int accessibility_custom_action_25 = 2131296305;
    public static final int accessibility_custom_action_26 = 2131296306;
    public static final int accessibility_custom_action_27 = 2131296307;
    public static final int accessibility_custom_action_28 = 2131296308;
    public static final int accessibility_custom_action_29 = 2131296309;
    public static final int accessibility_custom_action_3 = 2131296310;
    public static final int accessibility_custom_action_30 = 2131296311;
    public static final int accessibility_custom_action_31 = 2131296312;
    public static final int accessibility_custom_action_4 = 2131296313;
    public static final int accessibility_custom_action_5 = 2131296314;
    public static final int accessibility_custom_action_6 = 2131296315;
    public static final int accessibility_custom_action_7 = 2131296316;
    public static final int accessibility_custom_action_8 = 2131296317;
    public static final int accessibility_custom_action_9 = 2131296318;
    /**
     * action0 precedes action_bar because the digit 0 (code 48) sorts below the underscore (code
     * 95). The same rule orders text2 before text_input_end_icon further down.
     */
    public static final int action0 = 2131296319;
    public static final int action_bar = 2131296320;
    public static final int action_bar_activity_content = 2131296321;
    public static final int action_bar_container = 2131296322;
    public static final int action_bar_root = 2131296323;
    public static final int action_bar_spinner = 2131296324;
    public static final int action_bar_subtitle = 2131296325;
    public static final int action_bar_title = 2131296326;
    public static final int action_container = 2131296327;
    public static final int action_context_bar = 2131296328;
    public static final int action_divider = 2131296329;
    public static final int action_image = 2131296330;
    public static final int action_menu_divider = 2131296332;
    public static final int action_menu_presenter = 2131296333;
    public static final int action_mode_bar = 2131296334;
    public static final int action_mode_bar_stub = 2131296335;
    public static final int action_mode_close_button = 2131296336;
    public static final int action_text = 2131296337;
    public static final int actions = 2131296338;
    public static final int activity_chooser_view_content = 2131296339;
    public static final int add = 2131296342;
    public static final int album_cover = 2131296350;
    public static final int album_media_count = 2131296351;
    public static final int album_name = 2131296352;
    public static final int alertTitle = 2131296353;
    public static final int aligned = 2131296355;
    /**
     * The eight analytics_tag_view_ fields take consecutive values 2131296361 to 2131296368.
     * fragment_name2 sits directly after fragment_name because a longer name sharing the whole
     * shorter name as a prefix sorts after it.
     */
    public static final int analytics_tag_view_activity = 2131296361;
    public static final int analytics_tag_view_fragment_name = 2131296362;
    public static final int analytics_tag_view_fragment_name2 = 2131296363;
    public static final int analytics_tag_view_id = 2131296364;
    public static final int analytics_tag_view_ignored = 2131296365;
    public static final int analytics_tag_view_onclick_timestamp = 2131296366;
    public static final int analytics_tag_view_properties = 2131296367;
    public static final int analytics_tag_view_value = 2131296368;
    public static final int animateToEnd = 2131296371;
    public static final int animateToStart = 2131296372;
    public static final int asConfigured = 2131296379;
    public static final int async = 2131296380;
    /**
     * Here the shorter name sorts first: auto, then autoComplete and its two variants. automatic
     * follows them because uppercase C (67) is below lowercase m (109). The five values run
     * consecutively from 2131296391 to 2131296395.
     */
    public static final int auto = 2131296391;
    public static final int autoComplete = 2131296392;
    public static final int autoCompleteToEnd = 2131296393;
    public static final int autoCompleteToStart = 2131296394;
    public static final int automatic = 2131296395;
    public static final int avatar_iv = 2131296402;
    public static final int bannerContainer = 2131296407;
    public static final int bannerDefaultImage = 2131296408;
    public static final int bannerTitle = 2131296409;
    public static final int bannerViewPager = 2131296410;
    public static final int banner_view_tag = 2131296420;
    public static final int baseline = 2131296422;
    public static final int blocking = 2131296474;
    public static final int bottom = 2131296476;
    public static final int bottom_container = 2131296480;
    public static final int bottom_toolbar = 2131296487;
    public static final int bounce = 2131296488;
    public static final int btn_audio = 2131296493;
    public static final int btn_back = 2131296494;
    public static final int btn_emoji = 2131296495;
    public static final int btn_gift = 2131296496;
    public static final int btn_img = 2131296497;
    public static final int btn_more = 2131296498;
    public static final int buttonPanel = 2131296501;
    public static final int button_apply = 2131296502;
    public static final int button_back = 2131296503;
    public static final int button_preview = 2131296510;
    public static final int cancel_action = 2131296521;
    public static final int cancel_button = 2131296522;
    public static final int cd_center = 2131296529;
    public static final int center = 2131296530;
    public static final int center_container = 2131296534;
    public static final int center_crop = 2131296535;
    public static final int center_inside = 2131296537;
    public static final int chain = 2131296540;
    public static final int chat_emotion_panel = 2131296548;
    public static final int chat_not_emotion_panel = 2131296551;
    public static final int check_view = 2131296555;
    public static final int checkbox = 2131296556;
    public static final int checked = 2131296557;
    public static final int chip = 2131296562;
    public static final int chip_group = 2131296563;
    public static final int chronometer = 2131296568;
    public static final int chronometer_view = 2131296569;
    public static final int circleIndicator = 2131296570;
    public static final int clear_text = 2131296607;
    public static final int collect_room_view = 2131296619;
    public static final int column = 2131296620;
    public static final int column_reverse = 2131296621;
    /**
     * The comm_ fields hold 2131296641, then 2131296644 to 2131296646. The values within one name
     * prefix need not be consecutive.
     */
    public static final int comm_play_progress_img = 2131296641;
    public static final int comm_voice_cl = 2131296644;
    public static final int comm_voice_play_img = 2131296645;
    public static final int comm_voice_time_txt = 2131296646;
    public static final int complete_button = 2131296655;
    public static final int confirm_button = 2131296657;
    public static final int container = 2131296661;
    public static final int content = 2131296665;
    public static final int contentPanel = 2131296666;
    public static final int content_container = 2131296669;
    public static final int content_iv = 2131296673;
    public static final int content_txt = 2131296677;
    public static final int coordinator = 2131296695;
    public static final int cos = 2131296697;
    /**
     * cs_people_enter and cs_people_enter_root are adjacent, at 2131296731 and 2131296732. cs_root
     * comes later at 2131296734 because p sorts below r.
     */
    public static final int cs_people_enter = 2131296731;
    public static final int cs_people_enter_root = 2131296732;
    public static final int cs_root = 2131296734;
    public static final int cs_title = 2131296737;
    public static final int custom = 2131296742;
    public static final int customPanel = 2131296743;
    public static final int cut = 2131296745;
    public static final int date_picker_actions = 2131296747;
    public static final int decelerate = 2131296749;
    public static final int decelerateAndComplete = 2131296750;
    public static final int decor_content_parent = 2131296751;
    public static final int default_activity_button = 2131296753;
    /**
     * The default_footer_ and default_header_ fields form one consecutive run, 2131296753 to
     * 2131296760, with footer ahead of header because f sorts below h.
     */
    public static final int default_footer_progressbar = 2131296754;
    public static final int default_footer_title = 2131296755;
    public static final int default_header_arrow = 2131296756;
    public static final int default_header_progressbar = 2131296757;
    public static final int default_header_text = 2131296758;
    public static final int default_header_time = 2131296759;
    public static final int default_header_title = 2131296760;
    public static final int deltaRelative = 2131296770;
    public static final int design_bottom_sheet = 2131296774;
    public static final int design_menu_item_action_area = 2131296775;
    public static final int design_menu_item_action_area_stub = 2131296776;
    public static final int design_menu_item_text = 2131296777;
    public static final int design_navigation_view = 2131296778;
    public static final int dialog_button = 2131296779;
    /**
     * The six drag fields run 2131296825 to 2131296830 in name order Down, End, Left, Right,
     * Start, Up. Their numeric order therefore follows the spelling, not any direction or layout
     * order.
     */
    public static final int dragDown = 2131296825;
    public static final int dragEnd = 2131296826;
    public static final int dragLeft = 2131296827;
    public static final int dragRight = 2131296828;
    public static final int dragStart = 2131296829;
    public static final int dragUp = 2131296830;
    public static final int dropdown_menu = 2131296832;
    public static final int easeIn = 2131296836;
    public static final int easeInOut = 2131296837;
    public static final int easeOut = 2131296838;
    public static final int edit_query = 2131296843;
    public static final int emojiLayout = 2131296848;
    public static final int emotion_gif = 2131296849;
    public static final int emotion_iv = 2131296850;
    public static final int emotion_lottie = 2131296851;
    public static final int emotion_svga = 2131296853;
    public static final int empty_view = 2131296857;
    public static final int empty_view_content = 2131296858;
    public static final int end = 2131296862;
    public static final int end_padder = 2131296863;
    public static final int enter_bg_iv = 2131296867;
    public static final int et_message = 2131296880;
    public static final int exit_button = 2131296889;
    public static final int expand_activities_button = 2131296910;
    public static final int expanded_menu = 2131296912;
    public static final int fade = 2131296914;
    public static final int fail_info = 2131296915;
    public static final int fast = 2131296916;
    public static final int fastest = 2131296921;
    public static final int fill = 2131296922;
    public static final int filled = 2131296925;
    public static final int filter_chip = 2131296926;
    public static final int fit_center = 2131296932;
    public static final int fit_end = 2131296933;
    public static final int fit_start = 2131296934;
    public static final int fit_xy = 2131296935;
    public static final int fixed = 2131296937;
    public static final int fl_contain = 2131296940;
    public static final int fl_msg_container = 2131296944;
    public static final int fl_root = 2131296946;
    public static final int fl_top_view = 2131296949;
    public static final int flex_end = 2131296951;
    public static final int flex_start = 2131296953;
    public static final int flip = 2131296954;
    public static final int forever = 2131296964;
    public static final int fragment_container_view_tag = 2131296966;
    public static final int game_voice_room_button_tv = 2131296980;
    public static final int game_voice_room_image = 2131296981;
    public static final int ghost_view = 2131296984;
    public static final int ghost_view_holder = 2131296985;
    public static final int gif = 2131296986;
    /**
     * The value jumps from 2131296986 to 2131297042 here, a step of 56. A field's value cannot be
     * predicted from its neighbours, so each must be taken from its own declaration.
     */
    public static final int glide_custom_view_target_tag = 2131297042;
    public static final int gone = 2131297045;
    public static final int grid_view = 2131297064;
    public static final int group_divider = 2131297065;
    public static final int hardware = 2131297089;
    public static final int hint = 2131297116;
    public static final int home = 2131297124;
    public static final int home_card_manager = 2131297133;
    public static final int honorRequest = 2131297155;
    public static final int horizontal = 2131297156;
    public static final int icon = 2131297170;
    public static final int icon_delete = 2131297181;
    public static final int icon_group = 2131297186;
    public static final int icon_js_iv = 2131297190;
    public static final int ignore = 2131297205;
    public static final int ignoreRequest = 2131297206;
    public static final int im_trend_hint_txt = 2131297207;
    public static final int im_trend_image = 2131297208;
    public static final int im_trend_time_text = 2131297209;
    public static final int image = 2131297210;
    public static final int image_view = 2131297222;
    /**
     * The three immersion_ fields are consecutive, 2131297225 to 2131297227.
     */
    public static final int immersion_fits_layout_overlap = 2131297225;
    public static final int immersion_navigation_bar_view = 2131297226;
    public static final int immersion_status_bar_view = 2131297227;
    public static final int include_emotion = 2131297230;
    public static final int include_layout = 2131297234;
    public static final int include_title_bar = 2131297236;
    public static final int indicator = 2131297239;
    public static final int indicatorInside = 2131297241;
    public static final int indicator_container = 2131297243;
    public static final int info = 2131297247;
    public static final int invisible = 2131297255;
    public static final int italic = 2131297263;
    public static final int item_layout = 2131297271;
    public static final int item_touch_helper_previous_elevation = 2131297287;
    /**
     * The iv_ fields spread from 2131297318 to 2131297440 with irregular steps. Only small runs,
     * such as the three iv_inner_avatar fields at 2131297370 to 2131297372, are consecutive.
     */
    public static final int iv_audio_animation = 2131297318;
    public static final int iv_avatar = 2131297319;
    public static final int iv_bg = 2131297329;
    public static final int iv_crops_emoji = 2131297341;
    public static final int iv_emoji = 2131297347;
    public static final int iv_emoji_item = 2131297348;
    public static final int iv_emotion = 2131297349;
    public static final int iv_empty = 2131297350;
    public static final int iv_gift = 2131297351;
    public static final int iv_guess_emoji = 2131297355;
    public static final int iv_icon = 2131297360;
    public static final int iv_image = 2131297365;
    public static final int iv_image_end = 2131297366;
    public static final int iv_image_start = 2131297367;
    public static final int iv_img_syh = 2131297369;
    public static final int iv_inner_avatar = 2131297370;
    public static final int iv_inner_avatar_dress = 2131297371;
    public static final int iv_inner_avatar_dress_svga = 2131297372;
    public static final int iv_record = 2131297399;
    public static final int iv_record_animator = 2131297400;
    public static final int iv_record_cancel = 2131297401;
    public static final int iv_red_packet = 2131297405;
    public static final int iv_svga = 2131297427;
    public static final int iv_target_avatar = 2131297429;
    public static final int iv_tongji_clear = 2131297432;
    public static final int iv_tongji_switch = 2131297433;
    public static final int iv_top = 2131297434;
    public static final int iv_topic = 2131297435;
    public static final int iv_video = 2131297436;
    public static final int iv_wallet = 2131297439;
    public static final int iv_wealth = 2131297440;
    public static final int jumpToEnd = 2131297445;
    public static final int jumpToStart = 2131297446;
    public static final int labeled = 2131297451;
    public static final int largeLabel = 2131297452;
    public static final int layout = 2131297453;
    public static final int layout_record = 2131297465;
    public static final int leave_img = 2131297478;
    public static final int left = 2131297481;
    public static final int line1 = 2131297494;
    public static final int line3 = 2131297497;
    public static final int linear = 2131297504;
    public static final int listMode = 2131297508;
    public static final int listView = 2131297509;
    public static final int list_contain = 2131297510;
    public static final int list_item = 2131297513;
    public static final int ll_content = 2131297541;
    public static final int ll_item_top = 2131297546;
    public static final int ll_voice = 2131297557;
    /**
     * The load_more_ fields take 2131297559 to 2131297561, followed by load_target_parent and
     * load_view. loading_lottie comes after them at 2131297566 because the underscore (95) sorts
     * below i (105).
     */
    public static final int load_more_load_end_view = 2131297559;
    public static final int load_more_load_fail_view = 2131297560;
    public static final int load_more_loading_view = 2131297561;
    public static final int load_target_parent = 2131297562;
    public static final int load_view = 2131297563;
    public static final int loading_lottie = 2131297566;
    public static final int loading_progress = 2131297567;
    public static final int loading_text = 2131297568;
    public static final int lottie_layer_name = 2131297582;
    public static final int lottie_view = 2131297583;
    public static final int masked = 2131297643;
    public static final int matrix = 2131297644;
    public static final int media_actions = 2131297669;
    public static final int media_thumbnail = 2131297670;
    public static final int message = 2131297674;
    public static final int middle = 2131297684;
    public static final int mini = 2131297703;
    /**
     * The six month_ fields are consecutive, 2131297707 to 2131297712.
     */
    public static final int month_grid = 2131297707;
    public static final int month_navigation_bar = 2131297708;
    public static final int month_navigation_fragment_toggle = 2131297709;
    public static final int month_navigation_next = 2131297710;
    public static final int month_navigation_previous = 2131297711;
    public static final int month_title = 2131297712;
    public static final int motion_base = 2131297715;
    /**
     * Every mtrl_ field, calendar, card, child, internal and picker together, forms one run of 20
     * consecutive values from 2131297717 to 2131297736.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131297717;
    public static final int mtrl_calendar_days_of_week = 2131297718;
    public static final int mtrl_calendar_frame = 2131297719;
    public static final int mtrl_calendar_main_pane = 2131297720;
    public static final int mtrl_calendar_months = 2131297721;
    public static final int mtrl_calendar_selection_frame = 2131297722;
    public static final int mtrl_calendar_text_input_frame = 2131297723;
    public static final int mtrl_calendar_year_selector_frame = 2131297724;
    public static final int mtrl_card_checked_layer_id = 2131297725;
    public static final int mtrl_child_content_container = 2131297726;
    public static final int mtrl_internal_children_alpha_tag = 2131297727;
    public static final int mtrl_picker_fullscreen = 2131297728;
    public static final int mtrl_picker_header = 2131297729;
    public static final int mtrl_picker_header_selection_text = 2131297730;
    public static final int mtrl_picker_header_title_and_selection = 2131297731;
    public static final int mtrl_picker_header_toggle = 2131297732;
    public static final int mtrl_picker_text_input_date = 2131297733;
    public static final int mtrl_picker_text_input_range_end = 2131297734;
    public static final int mtrl_picker_text_input_range_start = 2131297735;
    public static final int mtrl_picker_title_text = 2131297736;
    public static final int multiply = 2131297738;
    public static final int navigation_header_container = 2131297764;
    public static final int newest_trend_cl = 2131297770;
    public static final int nick_bg_iv = 2131297771;
    public static final int nick_fl = 2131297772;
    public static final int nick_group = 2131297773;
    public static final int none = 2131297788;
    public static final int normal = 2131297789;
    public static final int notification_background = 2131297794;
    public static final int notification_main_column = 2131297795;
    public static final int notification_main_column_container = 2131297796;
    public static final int nowrap = 2131297797;
    public static final int numIndicator = 2131297800;
    public static final int numIndicatorInside = 2131297801;
    public static final int off = 2131297805;
    public static final int on = 2131297807;
    public static final int ordinary = 2131297840;
    public static final int original = 2131297841;
    public static final int originalLayout = 2131297842;
    public static final int outerIndicator = 2131297846;
    public static final int outline = 2131297847;
    public static final int packed = 2131297849;
    public static final int pager = 2131297850;
    public static final int panel_container = 2131297851;
    public static final int panel_switch_layout = 2131297852;
    public static final int parallax = 2131297853;
    public static final int parent = 2131297854;
    public static final int parentPanel = 2131297855;
    public static final int parentRelative = 2131297856;
    public static final int parent_matrix = 2131297858;
    public static final int password_toggle = 2131297865;
    public static final int path = 2131297868;
    public static final int pathRelative = 2131297869;
    public static final int percent = 2131297879;
    public static final int pin = 2131297887;
    public static final int position = 2131297942;
    public static final int postLayout = 2131297943;
    public static final int progress = 2131297978;
    public static final int progress_circular = 2131297980;
    public static final int progress_horizontal = 2131297981;
    public static final int pull_refresh = 2131297986;
    public static final int radio = 2131298010;
    public static final int read_status_tv = 2131298016;
    public static final int reason = 2131298017;
    public static final int reason2 = 2131298018;
    public static final int reason3 = 2131298019;
    public static final int reasonLl = 2131298020;
    public static final int rectangles = 2131298036;
    /**
     * recycler_view (2131298037) precedes recyclerview (2131298038) because the underscore (95)
     * sorts below v (118). The two differ in name and value, so each must be used exactly as
     * spelled.
     */
    public static final int recycler_view = 2131298037;
    public static final int recyclerview = 2131298038;
    public static final int red_packet_space = 2131298055;
    public static final int refresh = 2131298060;
    public static final int restart = 2131298063;
    public static final int retry_button = 2131298064;
    public static final int reverse = 2131298066;
    public static final int reverseSawtooth = 2131298067;
    public static final int right = 2131298073;
    public static final int right_icon = 2131298076;
    public static final int right_side = 2131298079;
    public static final int rl_action_item = 2131298082;
    public static final int rl_audio_container = 2131298083;
    public static final int rl_root = 2131298084;
    public static final int root = 2131298120;
    public static final int root_item = 2131298125;
    public static final int rounded = 2131298129;
    public static final int row = 2131298130;
    public static final int row_reverse = 2131298131;
    public static final int rv_action = 2131298140;
    public static final int rv_images = 2131298145;
    public static final int rv_list = 2131298146;
    public static final int save_non_transition_alpha = 2131298154;
    public static final int save_overlay_view = 2131298155;
    public static final int sawtooth = 2131298157;
    public static final int scale = 2131298160;
    public static final int screen = 2131298169;
    public static final int scrollIndicatorDown = 2131298171;
    public static final int scrollIndicatorUp = 2131298172;
    /**
     * scrollView (2131298173) precedes scroll_view (2131298176) because uppercase V (86) sorts
     * below the underscore (95). These are two distinct constants.
     */
    public static final int scrollView = 2131298173;
    public static final int scroll_view = 2131298176;
    public static final int scrollable = 2131298177;
    /**
     * The ten search_ fields hold 2131298210 to 2131298216, then 2131298219 to 2131298221. The
     * step of 3 between search_mag_icon and search_plate shows that runs sharing a prefix can
     * break.
     */
    public static final int search_badge = 2131298210;
    public static final int search_bar = 2131298211;
    public static final int search_button = 2131298212;
    public static final int search_close_btn = 2131298213;
    public static final int search_edit_frame = 2131298214;
    public static final int search_go_btn = 2131298215;
    public static final int search_mag_icon = 2131298216;
    public static final int search_plate = 2131298219;
    public static final int search_src_text = 2131298220;
    public static final int search_voice_btn = 2131298221;
    public static final int select_dialog_listview = 2131298228;
    public static final int selected = 2131298235;
    public static final int selected_album = 2131298236;
    public static final int share_room_view = 2131298283;
    public static final int share_type_tv = 2131298285;
    public static final int shortcut = 2131298287;
    public static final int sin = 2131298292;
    public static final int size = 2131298293;
    public static final int slide = 2131298301;
    public static final int slow = 2131298302;
    public static final int slowest = 2131298303;
    public static final int smallLabel = 2131298304;
    public static final int small_note_avatar_image = 2131298306;
    public static final int small_note_name_txt = 2131298317;
    public static final int snackbar_action = 2131298333;
    public static final int snackbar_text = 2131298334;
    public static final int software = 2131298337;
    public static final int space_around = 2131298350;
    public static final int space_between = 2131298351;
    public static final int space_evenly = 2131298352;
    public static final int spacer = 2131298357;
    public static final int special_effects_controller_view_tag = 2131298358;
    public static final int spline = 2131298359;
    public static final int split_action_bar = 2131298360;
    public static final int spread = 2131298361;
    public static final int spread_inside = 2131298362;
    public static final int square = 2131298363;
    public static final int src_atop = 2131298364;
    public static final int src_in = 2131298365;
    public static final int src_over = 2131298366;
    /**
     * The five srl_classics_ fields are consecutive, 2131298367 to 2131298371, and standard
     * follows at 2131298372. start then jumps to 2131298428, a step of 56.
     */
    public static final int srl_classics_arrow = 2131298367;
    public static final int srl_classics_center = 2131298368;
    public static final int srl_classics_progress = 2131298369;
    public static final int srl_classics_title = 2131298370;
    public static final int srl_classics_update = 2131298371;
    public static final int standard = 2131298372;
    public static final int start = 2131298428;
    public static final int startHorizontal = 2131298429;
    public static final int startVertical = 2131298430;
    public static final int staticLayout = 2131298434;
    public static final int staticPostLayout = 2131298435;
    public static final int status_bar = 2131298436;
    public static final int status_bar_latest_event_content = 2131298437;
    public static final int stop = 2131298438;
    public static final int stretch = 2131298439;
    public static final int submenuarrow = 2131298443;
    public static final int submit_area = 2131298444;
    public static final int tabMode = 2131298456;
    /**
     * The tag_accessibility_ fields hold 2131298474 to 2131298477. The next tag_ fields hold
     * 2131298479, 2131298480, 2131298482 and 2131298483.
     */
    public static final int tag_accessibility_actions = 2131298474;
    public static final int tag_accessibility_clickable_spans = 2131298475;
    public static final int tag_accessibility_heading = 2131298476;
    public static final int tag_accessibility_pane_title = 2131298477;
    public static final int tag_screen_reader_focusable = 2131298479;
    public static final int tag_transition_group = 2131298480;
    public static final int tag_unhandled_key_event_manager = 2131298482;
    public static final int tag_unhandled_key_listeners = 2131298483;
    public static final int tags_count = 2131298485;
    public static final int tags_view = 2131298487;
    public static final int test_checkbox_android_button_tint = 2131298490;
    public static final int test_checkbox_app_button_tint = 2131298491;
    /**
     * text, text2, textSpacerNoButtons, textSpacerNoTitle and then text_input_end_icon follow the
     * codes of the character after text: digit 2 (50), uppercase S (83), underscore (95).
     */
    public static final int text = 2131298492;
    public static final int text2 = 2131298493;
    public static final int textSpacerNoButtons = 2131298495;
    public static final int textSpacerNoTitle = 2131298496;
    public static final int text_input_end_icon = 2131298499;
    public static final int text_input_start_icon = 2131298500;
    public static final int text_title = 2131298501;
    public static final int text_view = 2131298506;
    public static final int textinput_counter = 2131298507;
    public static final int textinput_error = 2131298508;
    public static final int textinput_helper_text = 2131298509;
    public static final int time = 2131298513;
    public static final int tip_type = 2131298521;
    public static final int title = 2131298522;
    public static final int titleDividerNoCustom = 2131298526;
    public static final int titleView = 2131298527;
    public static final int title_bar_rl = 2131298531;
    public static final int title_container = 2131298534;
    public static final int title_template = 2131298546;
    public static final int toolbar = 2131298552;
    public static final int top = 2131298553;
    public static final int topPanel = 2131298554;
    public static final int top_container = 2131298557;
    public static final int top_tips = 2131298564;
    public static final int top_toolbar = 2131298565;
    public static final int touch_outside = 2131298584;
    /**
     * The five transition_ fields are consecutive, 2131298588 to 2131298592.
     */
    public static final int transition_current_scene = 2131298588;
    public static final int transition_layout_save = 2131298589;
    public static final int transition_position = 2131298590;
    public static final int transition_scene_layoutid_cache = 2131298591;
    public static final int transition_transform = 2131298592;
    public static final int triangle = 2131298618;
    /**
     * The tv_ fields span 2131298689 to 2131298906 over 29 names with uneven steps. Use each by
     * name.
     */
    public static final int tv_audio_duration = 2131298689;
    public static final int tv_cancel_tip = 2131298704;
    public static final int tv_content = 2131298716;
    public static final int tv_count = 2131298718;
    public static final int tv_desc = 2131298723;
    public static final int tv_empty = 2131298731;
    public static final int tv_gender = 2131298736;
    public static final int tv_gift_name = 2131298738;
    public static final int tv_gift_nick = 2131298739;
    public static final int tv_message_status = 2131298789;
    public static final int tv_name = 2131298797;
    public static final int tv_nick = 2131298803;
    public static final int tv_notice = 2131298810;
    public static final int tv_open_red_package_tips = 2131298826;
    public static final int tv_post_time = 2131298831;
    public static final int tv_prompt = 2131298836;
    public static final int tv_record = 2131298841;
    public static final int tv_record_last_tip = 2131298842;
    public static final int tv_record_tip = 2131298843;
    public static final int tv_right_title = 2131298850;
    public static final int tv_send = 2131298876;
    public static final int tv_status = 2131298879;
    public static final int tv_tag = 2131298882;
    public static final int tv_time = 2131298885;
    public static final int tv_tip = 2131298888;
    public static final int tv_tips = 2131298892;
    public static final int tv_title = 2131298893;
    public static final int tv_voice_text = 2131298904;
    public static final int tv_wallet = 2131298906;
    public static final int unchecked = 2131298924;
    public static final int uniform = 2131298925;
    public static final int unlabeled = 2131298926;
    public static final int up = 2131298931;
    public static final int user_identity_txt = 2131298949;
    public static final int verify_result_fail = 2131298979;
    public static final int verify_result_sucess = 2131298982;
    public static final int vertical = 2131298985;
    public static final int video_duration = 2131298987;
    public static final int video_play_button = 2131298988;
    public static final int view_guide = 2131299004;
    public static final int view_line = 2131299008;
    public static final int view_lottie_load = 2131299011;
    public static final int view_lottie_refresh = 2131299012;
    public static final int view_offset_helper = 2131299013;
    public static final int view_pager = 2131299015;
    public static final int view_right = 2131299020;
    public static final int view_status_bar = 2131299023;
    public static final int view_stub_audio_record = 2131299024;
    /**
     * The three view_tree_ fields are consecutive, 2131299028 to 2131299030.
     */
    public static final int view_tree_lifecycle_owner = 2131299028;
    public static final int view_tree_saved_state_registry_owner = 2131299029;
    public static final int view_tree_view_model_store_owner = 2131299030;
    public static final int view_unread = 2131299031;
    public static final int visible = 2131299036;
    public static final int visible_removing_fragment_view_tag = 2131299037;
    public static final int voice_room_cl = 2131299046;
    public static final int voice_room_hint_txt = 2131299047;
    public static final int voice_room_image = 2131299049;
    public static final int voice_room_people_number_tv = 2131299054;
    public static final int voice_room_share_cl = 2131299056;
    /**
     * The 40 wbcf_ fields form one unbroken run, 2131299061 to 2131299100, so wbcf_back_rl plus 39
     * equals wbcf_translucent_view. Their order still comes from the names, and each should be
     * read by name.
     */
    public static final int wbcf_back_rl = 2131299061;
    public static final int wbcf_bar_title = 2131299062;
    public static final int wbcf_button_no = 2131299063;
    public static final int wbcf_button_yes = 2131299064;
    public static final int wbcf_change_cam_facing = 2131299065;
    public static final int wbcf_command_height = 2131299066;
    public static final int wbcf_contain = 2131299067;
    public static final int wbcf_customer_long_tip = 2131299068;
    public static final int wbcf_customer_long_tip_bg = 2131299069;
    public static final int wbcf_customer_tip = 2131299070;
    public static final int wbcf_dialog_tip = 2131299071;
    public static final int wbcf_dialog_title = 2131299072;
    public static final int wbcf_fragment_container = 2131299073;
    public static final int wbcf_left_button = 2131299074;
    public static final int wbcf_left_image = 2131299075;
    public static final int wbcf_left_text = 2131299076;
    public static final int wbcf_light_height = 2131299077;
    public static final int wbcf_light_percent_tv = 2131299078;
    public static final int wbcf_light_pyr_tv = 2131299079;
    public static final int wbcf_live_back = 2131299080;
    public static final int wbcf_live_preview_bottom = 2131299081;
    public static final int wbcf_live_preview_layout = 2131299082;
    public static final int wbcf_live_preview_mask = 2131299083;
    public static final int wbcf_live_tip_tv = 2131299084;
    /**
     * The wbcf_protocal_ fields (2131299085 to 2131299089) come before the wbcf_protocol_ fields
     * (2131299090 to 2131299093) because a sorts below o. They are separate constants with
     * different values.
     */
    public static final int wbcf_protocal_btn = 2131299085;
    public static final int wbcf_protocal_cb = 2131299086;
    public static final int wbcf_protocal_iv = 2131299087;
    public static final int wbcf_protocal_pre = 2131299088;
    public static final int wbcf_protocal_title_bar = 2131299089;
    public static final int wbcf_protocol_back = 2131299090;
    public static final int wbcf_protocol_details = 2131299091;
    public static final int wbcf_protocol_left_button = 2131299092;
    public static final int wbcf_protocol_webview = 2131299093;
    public static final int wbcf_right_button = 2131299094;
    public static final int wbcf_right_image = 2131299095;
    public static final int wbcf_right_text = 2131299096;
    public static final int wbcf_root_view = 2131299097;
    public static final int wbcf_statusbar_view = 2131299098;
    public static final int wbcf_title_bar = 2131299099;
    public static final int wbcf_translucent_view = 2131299100;
    /**
     * wrap, wrap_content and wrap_reverse hold the last three values, 2131299140 to 2131299142.
     * 2131299142 is the largest value in the class and lies 16184505 below Integer.MAX_VALUE,
     * 2147483647, so every value here fits in a positive int.
     */
    public static final int wrap = 2131299140;
    public static final int wrap_content = 2131299141;
    public static final int wrap_reverse = 2131299142;
}
