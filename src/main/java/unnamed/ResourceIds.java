/*
 * Collects Android resource ids as int constants in nested classes grouped by resource kind, so
 * other code can refer to them under one name. Entries named with the live_ prefix copy fields of
 * the app's generated R class. Most other entries are literal integers and do not follow R when
 * resources change. Some kinds appear twice under different class names, such as ViewIds and id,
 * and several names exist in both.
 */
package unnamed;

/**
 * Container for all resource ids.
 */
public final class ResourceIds {
    /**
     * The only entry is a literal, so it changes only when edited here.
     */
    public static final class MiscIds {
        public static final int status_bar_notification_info_overflow = 2131165184;
    }

    /**
     * The first ten entries reference R.layout. The six notification entries after them are
     * literals that must be kept in step with the resource table by hand.
     */
    public static final class LayoutIds {
        /**
         * When the referenced R field is itself a compile-time constant, javac copies its value
         * into this field and into code that reads it, so a resource change needs this class and
         * its readers rebuilt.
         */
        public static final int live_activity_live = com.zensazo.tutor.teacher.R.layout.live_activity_live;
        public static final int live_view_reward = com.zensazo.tutor.teacher.R.layout.live_view_reward;
        public static final int live_fragment_lecture_room = com.zensazo.tutor.teacher.R.layout.live_fragment_lecture_room;
        /**
         * Reads the same R field as layout.live_view_lecture_enter_room further down, so both
         * names give one value.
         */
        public static final int live_view_lecture_enter_room = com.zensazo.tutor.teacher.R.layout.live_view_lecture_enter_room;
        public static final int live_small_reward_rank = com.zensazo.tutor.teacher.R.layout.live_small_reward_rank;
        public static final int live_small_reward_rank_item = com.zensazo.tutor.teacher.R.layout.live_small_reward_rank_item;
        public static final int live_view_small_recess = com.zensazo.tutor.teacher.R.layout.live_view_small_recess;
        public static final int live_view_small_wait_start = com.zensazo.tutor.teacher.R.layout.live_view_small_wait_start;
        public static final int live_view_quiz_percent = com.zensazo.tutor.teacher.R.layout.live_view_quiz_percent;
        public static final int live_view_report_answer_rank = com.zensazo.tutor.teacher.R.layout.live_view_report_answer_rank;
        /**
         * No R field backs these notification layout ids, so regenerating resources does not
         * update them.
         */
        public static final int notification_action = 2130903201;
        public static final int notification_action_tombstone = 2130903202;
        public static final int notification_template_custom_big = 2130903209;
        public static final int notification_template_icon_group = 2130903210;
        public static final int notification_template_part_chronometer = 2130903214;
        public static final int notification_template_part_time = 2130903215;
    }

    public static final class IntegerIds {
        /**
         * A literal, unlike the R-backed entries.
         */
        public static final int status_bar_notification_info_maxnum = 2131361797;
    }

    /**
     * Mixes R.id references with literal ids. live_back, live_engine_statistics,
     * live_engine_statistics_container, live_playing_bell, live_time and live_text also appear in
     * class id and read the same R fields there.
     */
    public static final class ViewIds {
        public static final int live_toggle_video = com.zensazo.tutor.teacher.R.id.live_toggle_video;
        public static final int live_camera = com.zensazo.tutor.teacher.R.id.live_camera;
        public static final int live_help = com.zensazo.tutor.teacher.R.id.live_help;
        public static final int live_remote_video_container = com.zensazo.tutor.teacher.R.id.live_remote_video_container;
        public static final int live_keynote_container = com.zensazo.tutor.teacher.R.id.live_keynote_container;
        public static final int live_stroke_view = com.zensazo.tutor.teacher.R.id.live_stroke_view;
        public static final int live_exception_status_container = com.zensazo.tutor.teacher.R.id.live_exception_status_container;
        public static final int live_head_bar = com.zensazo.tutor.teacher.R.id.live_head_bar;
        public static final int live_bottom_bar = com.zensazo.tutor.teacher.R.id.live_bottom_bar;
        public static final int live_exercise_bar = com.zensazo.tutor.teacher.R.id.live_exercise_bar;
        public static final int live_inner_video_container = com.zensazo.tutor.teacher.R.id.live_inner_video_container;
        public static final int live_camera_status = com.zensazo.tutor.teacher.R.id.live_camera_status;
        public static final int live_camera_text = com.zensazo.tutor.teacher.R.id.live_camera_text;
        public static final int live_network_status = com.zensazo.tutor.teacher.R.id.live_network_status;
        public static final int live_mask = com.zensazo.tutor.teacher.R.id.live_mask;
        public static final int live_reward_avatar = com.zensazo.tutor.teacher.R.id.live_reward_avatar;
        public static final int live_reward_name = com.zensazo.tutor.teacher.R.id.live_reward_name;
        public static final int live_reward_number = com.zensazo.tutor.teacher.R.id.live_reward_number;
        public static final int live_back = com.zensazo.tutor.teacher.R.id.live_back;
        public static final int live_ballot_container = com.zensazo.tutor.teacher.R.id.live_ballot_container;
        public static final int live_chat_wrapper = com.zensazo.tutor.teacher.R.id.live_chat_wrapper;
        public static final int live_container = com.zensazo.tutor.teacher.R.id.live_container;
        public static final int live_course_desc = com.zensazo.tutor.teacher.R.id.live_course_desc;
        public static final int live_member_count = com.zensazo.tutor.teacher.R.id.live_member_count;
        public static final int live_message = com.zensazo.tutor.teacher.R.id.live_message;
        public static final int live_mic_block = com.zensazo.tutor.teacher.R.id.live_mic_block;
        public static final int live_online_stu_count = com.zensazo.tutor.teacher.R.id.live_online_stu_count;
        public static final int live_submit = com.zensazo.tutor.teacher.R.id.live_submit;
        public static final int live_teacher_name_ctrl = com.zensazo.tutor.teacher.R.id.live_teacher_name_ctrl;
        public static final int live_view_live_single_question_exercise_bar = com.zensazo.tutor.teacher.R.id.live_view_live_single_question_exercise_bar;
        public static final int live_engine_statistics = com.zensazo.tutor.teacher.R.id.live_engine_statistics;
        public static final int live_engine_statistics_container = com.zensazo.tutor.teacher.R.id.live_engine_statistics_container;
        public static final int live_playing_bell = com.zensazo.tutor.teacher.R.id.live_playing_bell;
        public static final int live_reward_rank_items_container = com.zensazo.tutor.teacher.R.id.live_reward_rank_items_container;
        public static final int live_no_ranks_container = com.zensazo.tutor.teacher.R.id.live_no_ranks_container;
        public static final int live_rank_item_bottom_divider = com.zensazo.tutor.teacher.R.id.live_rank_item_bottom_divider;
        public static final int live_rank_index_icon = com.zensazo.tutor.teacher.R.id.live_rank_index_icon;
        public static final int live_rank_index_text = com.zensazo.tutor.teacher.R.id.live_rank_index_text;
        /**
         * The only R-backed entry in this class without the live_ prefix.
         */
        public static final int nickname = com.zensazo.tutor.teacher.R.id.nickname;
        public static final int live_gold_count = com.zensazo.tutor.teacher.R.id.live_gold_count;
        public static final int live_text = com.zensazo.tutor.teacher.R.id.live_text;
        public static final int live_quiz_correct_percent = com.zensazo.tutor.teacher.R.id.live_quiz_correct_percent;
        /**
         * live_num_0 to live_num_2 are three separate ids. Code cannot compute one from another,
         * so a digit has to be mapped to its constant explicitly.
         */
        public static final int live_num_0 = com.zensazo.tutor.teacher.R.id.live_num_0;
        public static final int live_num_1 = com.zensazo.tutor.teacher.R.id.live_num_1;
        public static final int live_num_2 = com.zensazo.tutor.teacher.R.id.live_num_2;
        public static final int live_rank = com.zensazo.tutor.teacher.R.id.live_rank;
        public static final int live_name = com.zensazo.tutor.teacher.R.id.live_name;
        public static final int live_time = com.zensazo.tutor.teacher.R.id.live_time;
        /**
         * From action_container to title every id is a literal int, so these must be updated by
         * hand if the resource table changes.
         */
        public static final int action_container = 2131558937;
        public static final int action_divider = 2131558944;
        public static final int action_image = 2131558938;
        public static final int action_text = 2131558939;
        public static final int actions = 2131558952;
        public static final int async = 2131558423;
        public static final int blocking = 2131558424;
        public static final int chronometer = 2131558948;
        public static final int forever = 2131558425;
        public static final int icon = 2131558949;
        public static final int icon_group = 2131558953;
        public static final int info = 2131558839;
        public static final int italic = 2131558426;
        public static final int line1 = 2131558401;
        public static final int line3 = 2131558402;
        public static final int normal = 2131558427;
        public static final int notification_background = 2131558950;
        public static final int notification_main_column = 2131558946;
        public static final int notification_main_column_container = 2131558945;
        public static final int right_icon = 2131558951;
        public static final int right_side = 2131558947;
        public static final int tag_transition_group = 2131558403;
        public static final int text = 2131558404;
        public static final int text2 = 2131558405;
        public static final int time = 2131558458;
        public static final int title = 2131558406;
    }

    /**
     * Up to live_icon_coppor every entry references R.drawable. The notification entries after it
     * are literals.
     */
    public static final class DrawableIds {
        public static final int live_shape_reward = com.zensazo.tutor.teacher.R.drawable.live_shape_reward;
        public static final int live_reward_1 = com.zensazo.tutor.teacher.R.drawable.live_reward_1;
        public static final int live_reward_2 = com.zensazo.tutor.teacher.R.drawable.live_reward_2;
        public static final int live_reward_3 = com.zensazo.tutor.teacher.R.drawable.live_reward_3;
        /**
         * live_0 to live_9 are ten separate R drawables. Code choosing one by digit has to map
         * each digit to its constant, because R gives no arithmetic relation between them.
         */
        public static final int live_0 = com.zensazo.tutor.teacher.R.drawable.live_0;
        public static final int live_1 = com.zensazo.tutor.teacher.R.drawable.live_1;
        public static final int live_2 = com.zensazo.tutor.teacher.R.drawable.live_2;
        public static final int live_3 = com.zensazo.tutor.teacher.R.drawable.live_3;
        public static final int live_4 = com.zensazo.tutor.teacher.R.drawable.live_4;
        public static final int live_5 = com.zensazo.tutor.teacher.R.drawable.live_5;
        public static final int live_6 = com.zensazo.tutor.teacher.R.drawable.live_6;
        public static final int live_7 = com.zensazo.tutor.teacher.R.drawable.live_7;
        public static final int live_8 = com.zensazo.tutor.teacher.R.drawable.live_8;
        public static final int live_9 = com.zensazo.tutor.teacher.R.drawable.live_9;
        public static final int live_icon_play_point = com.zensazo.tutor.teacher.R.drawable.live_icon_play_point;
        public static final int live_progress_color_gradient = com.zensazo.tutor.teacher.R.drawable.live_progress_color_gradient;
        /**
         * The same per-digit rule holds for live_ballot_fantasy_num_0 through
         * live_ballot_fantasy_num_9.
         */
        public static final int live_ballot_fantasy_num_0 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_0;
        public static final int live_ballot_fantasy_num_1 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_1;
        public static final int live_ballot_fantasy_num_2 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_2;
        public static final int live_ballot_fantasy_num_3 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_3;
        public static final int live_ballot_fantasy_num_4 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_4;
        public static final int live_ballot_fantasy_num_5 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_5;
        public static final int live_ballot_fantasy_num_6 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_6;
        public static final int live_ballot_fantasy_num_7 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_7;
        public static final int live_ballot_fantasy_num_8 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_8;
        public static final int live_ballot_fantasy_num_9 = com.zensazo.tutor.teacher.R.drawable.live_ballot_fantasy_num_9;
        public static final int live_icon_gold = com.zensazo.tutor.teacher.R.drawable.live_icon_gold;
        public static final int live_icon_silver = com.zensazo.tutor.teacher.R.drawable.live_icon_silver;
        public static final int live_icon_coppor = com.zensazo.tutor.teacher.R.drawable.live_icon_coppor;
        /**
         * Literal drawable ids with no link to R, to be maintained by hand.
         */
        public static final int notification_action_background = 2130837713;
        public static final int notification_bg = 2130837714;
        public static final int notification_bg_low = 2130837715;
        public static final int notification_bg_low_normal = 2130837716;
        public static final int notification_bg_low_pressed = 2130837717;
        public static final int notification_bg_normal = 2130837718;
        public static final int notification_bg_normal_pressed = 2130837719;
        public static final int notification_icon_background = 2130837720;
        public static final int notification_template_icon_bg = 2130837915;
        public static final int notification_template_icon_low_bg = 2130837916;
        public static final int notification_tile_bg = 2130837721;
        public static final int notify_panel_notification_icon_bg = 2130837722;
    }

    /**
     * Every entry here is a literal. None references R.dimen.
     */
    public static final class DimenIds {
        public static final int compat_button_inset_horizontal_material = 2131296267;
        public static final int compat_button_inset_vertical_material = 2131296268;
        public static final int compat_button_padding_horizontal_material = 2131296269;
        public static final int compat_button_padding_vertical_material = 2131296270;
        public static final int compat_control_corner_material = 2131296271;
        public static final int notification_action_icon_size = 2131296327;
        public static final int notification_action_text_size = 2131296328;
        public static final int notification_big_circle_margin = 2131296329;
        public static final int notification_content_margin_start = 2131296258;
        public static final int notification_large_icon_height = 2131296330;
        public static final int notification_large_icon_width = 2131296331;
        public static final int notification_main_column_padding_top = 2131296259;
        public static final int notification_media_narrow_margin = 2131296260;
        public static final int notification_right_icon_size = 2131296332;
        public static final int notification_right_side_padding_top = 2131296257;
        public static final int notification_small_icon_background_padding = 2131296333;
        public static final int notification_small_icon_size_as_large = 2131296334;
        public static final int notification_subtext_size = 2131296335;
        public static final int notification_top_pad = 2131296336;
        public static final int notification_top_pad_large_text = 2131296337;
    }

    /**
     * Seven R.color references followed by four literal ids.
     */
    public static final class ColorIds {
        public static final int live_background_grey_1 = com.zensazo.tutor.teacher.R.color.live_background_grey_1;
        public static final int live_background_grey = com.zensazo.tutor.teacher.R.color.live_background_grey;
        public static final int live_background_grey_4 = com.zensazo.tutor.teacher.R.color.live_background_grey_4;
        public static final int live_battery_plugged_bg = com.zensazo.tutor.teacher.R.color.live_battery_plugged_bg;
        public static final int live_common_orange = com.zensazo.tutor.teacher.R.color.live_common_orange;
        public static final int live_text_dark_grey = com.zensazo.tutor.teacher.R.color.live_text_dark_grey;
        public static final int live_text_light_black = com.zensazo.tutor.teacher.R.color.live_text_light_black;
        /**
         * Literals from here to the end of the class.
         */
        public static final int notification_action_color_filter = 2131492864;
        public static final int notification_icon_bg_color = 2131493041;
        public static final int ripple_material_light = 2131493052;
        public static final int secondary_text_default_material_light = 2131493057;
    }

    /**
     * Follows the styleable pattern of int arrays plus index constants. FontFamily and
     * FontFamilyFont each hold six attribute ids, and every FontFamily_ or FontFamilyFont_
     * constant is a position from 0 to 5 in the matching array. A TypedArray obtained with one of
     * these arrays is read at those positions.
     */
    public static final class FontFamilyAttrs {
        /**
         * The indices are not in declaration order: android_font 0, android_fontWeight 1,
         * android_fontStyle 2, fontStyle 3, font 4, fontWeight 5. Each must match its element's
         * place in the FontFamilyFont array below.
         */
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_font = 4;
        public static final int FontFamilyFont_fontStyle = 3;
        public static final int FontFamilyFont_fontWeight = 5;
        /**
         * The order of elements inside this array is what the FontFamily_ indices refer to, so
         * reordering the elements breaks every index.
         */
        public static final int[] FontFamily = {2130771979, 2130771980, 2130771981, 2130771982, 2130771983, 2130771984};
        /**
         * FontFamily indices: fontProviderAuthority 0, fontProviderPackage 1, fontProviderQuery 2,
         * fontProviderCerts 3, fontProviderFetchStrategy 4, fontProviderFetchTimeout 5.
         */
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        /**
         * Six entries, one for each FontFamilyFont_ index from 0 to 5 above.
         */
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 2130771985, 2130771986, 2130771987};
    }

    /**
     * Pairs each R.styleable array with its index constant. An array is passed to
     * obtainStyledAttributes, and the matching index reads one attribute from the result.
     */
    public static final class StyleableIds {
        /**
         * The array and its index always travel together. Reading
         * live_FixAspectFrameLayout_live_aspectRatio from a TypedArray built with a different
         * array would read the wrong attribute.
         */
        public static final int[] live_FixAspectFrameLayout = com.zensazo.tutor.teacher.R.styleable.live_FixAspectFrameLayout;
        public static final int live_FixAspectFrameLayout_live_aspectRatio = com.zensazo.tutor.teacher.R.styleable.live_FixAspectFrameLayout_live_aspectRatio;
        public static final int[] live_VolumeBar = com.zensazo.tutor.teacher.R.styleable.live_VolumeBar;
        public static final int live_VolumeBar_live_maxVolume = com.zensazo.tutor.teacher.R.styleable.live_VolumeBar_live_maxVolume;
    }

    /**
     * Holds the flow layout's attributes: one array for the layout itself with two spacing
     * indices, and one for its LayoutParams with a spacing index and a break-line index.
     */
    public static final class styleable {
        public static final int[] live_FlowLayout = com.zensazo.tutor.teacher.R.styleable.live_FlowLayout;
        public static final int live_FlowLayout_live_horizontal_spacing = com.zensazo.tutor.teacher.R.styleable.live_FlowLayout_live_horizontal_spacing;
        public static final int live_FlowLayout_live_vertical_spacing = com.zensazo.tutor.teacher.R.styleable.live_FlowLayout_live_vertical_spacing;
        /**
         * A separate array from live_FlowLayout, so LayoutParams indices apply only to TypedArrays
         * built from this array.
         */
        public static final int[] live_FlowLayout_LayoutParams = com.zensazo.tutor.teacher.R.styleable.live_FlowLayout_LayoutParams;
        public static final int live_FlowLayout_LayoutParams_live_layout_horizontal_spacing = com.zensazo.tutor.teacher.R.styleable.live_FlowLayout_LayoutParams_live_layout_horizontal_spacing;
        public static final int live_FlowLayout_LayoutParams_live_layout_break_line = com.zensazo.tutor.teacher.R.styleable.live_FlowLayout_LayoutParams_live_layout_break_line;
    }

    /**
     * More R.id references. Six of these names also appear in ViewIds and read the same R fields.
     */
    public static final class id {
        public static final int live_hands_up_container = com.zensazo.tutor.teacher.R.id.live_hands_up_container;
        public static final int live_back = com.zensazo.tutor.teacher.R.id.live_back;
        public static final int live_small_online_count = com.zensazo.tutor.teacher.R.id.live_small_online_count;
        public static final int live_engine_statistics = com.zensazo.tutor.teacher.R.id.live_engine_statistics;
        public static final int live_engine_statistics_container = com.zensazo.tutor.teacher.R.id.live_engine_statistics_container;
        public static final int live_playing_bell = com.zensazo.tutor.teacher.R.id.live_playing_bell;
        public static final int live_time = com.zensazo.tutor.teacher.R.id.live_time;
        public static final int live_text = com.zensazo.tutor.teacher.R.id.live_text;
        public static final int live_list = com.zensazo.tutor.teacher.R.id.live_list;
        public static final int live_new_msg_toast = com.zensazo.tutor.teacher.R.id.live_new_msg_toast;
        public static final int live_chat_container = com.zensazo.tutor.teacher.R.id.live_chat_container;
        public static final int live_chat_input = com.zensazo.tutor.teacher.R.id.live_chat_input;
        public static final int live_option = com.zensazo.tutor.teacher.R.id.live_option;
        public static final int live_option_count = com.zensazo.tutor.teacher.R.id.live_option_count;
        public static final int live_option_x = com.zensazo.tutor.teacher.R.id.live_option_x;
        public static final int live_start_time = com.zensazo.tutor.teacher.R.id.live_start_time;
        public static final int live_target_time = com.zensazo.tutor.teacher.R.id.live_target_time;
        public static final int live_ward_type = com.zensazo.tutor.teacher.R.id.live_ward_type;
        public static final int live_ward_wrapper = com.zensazo.tutor.teacher.R.id.live_ward_wrapper;
    }

    /**
     * R.layout references. live_view_lecture_enter_room is also in LayoutIds with the same source.
     */
    public static final class layout {
        public static final int live_activity_small_live = com.zensazo.tutor.teacher.R.layout.live_activity_small_live;
        public static final int live_view_lecture_enter_room = com.zensazo.tutor.teacher.R.layout.live_view_lecture_enter_room;
        public static final int live_fragment_small_chat = com.zensazo.tutor.teacher.R.layout.live_fragment_small_chat;
        public static final int live_adapter_live_chat_item = com.zensazo.tutor.teacher.R.layout.live_adapter_live_chat_item;
        public static final int live_adapter_live_chat_baninfo = com.zensazo.tutor.teacher.R.layout.live_adapter_live_chat_baninfo;
        public static final int live_view_ballot_card_option = com.zensazo.tutor.teacher.R.layout.live_view_ballot_card_option;
        public static final int live_view_replay_ward = com.zensazo.tutor.teacher.R.layout.live_view_replay_ward;
    }

    /**
     * A single R.drawable reference outside DrawableIds.
     */
    public static final class drawable {
        public static final int live_avatar_default = com.zensazo.tutor.teacher.R.drawable.live_avatar_default;
    }

    /**
     * Every entry references R.string. Turning an id into text still needs a Context or Resources
     * lookup.
     */
    public static final class StringIds {
        public static final int live_teacher_not_come = com.zensazo.tutor.teacher.R.string.live_teacher_not_come;
        public static final int live_connecting = com.zensazo.tutor.teacher.R.string.live_connecting;
        public static final int live_submitting = com.zensazo.tutor.teacher.R.string.live_submitting;
        public static final int live_class_online_format = com.zensazo.tutor.teacher.R.string.live_class_online_format;
        public static final int live_class_total_online_format = com.zensazo.tutor.teacher.R.string.live_class_total_online_format;
        public static final int live_confirm_submit_empty_answer = com.zensazo.tutor.teacher.R.string.live_confirm_submit_empty_answer;
        public static final int live_normal_class_total_online_format = com.zensazo.tutor.teacher.R.string.live_normal_class_total_online_format;
        public static final int live_room_status_countdown = com.zensazo.tutor.teacher.R.string.live_room_status_countdown;
        public static final int live_room_status_wait_teacher_start = com.zensazo.tutor.teacher.R.string.live_room_status_wait_teacher_start;
    }

    /**
     * A single R.color reference outside ColorIds.
     */
    public static final class color {
        public static final int live_green = com.zensazo.tutor.teacher.R.color.live_green;
    }

    /**
     * More R.string references, separate from those in StringIds.
     */
    public static final class string {
        public static final int live_record_permission_hint = com.zensazo.tutor.teacher.R.string.live_record_permission_hint;
        public static final int live_small_student_count = com.zensazo.tutor.teacher.R.string.live_small_student_count;
        public static final int live_chat_item_special_format = com.zensazo.tutor.teacher.R.string.live_chat_item_special_format;
        public static final int live_chat_item_student_format = com.zensazo.tutor.teacher.R.string.live_chat_item_student_format;
        public static final int live_ban_format = com.zensazo.tutor.teacher.R.string.live_ban_format;
        public static final int live_unban_format = com.zensazo.tutor.teacher.R.string.live_unban_format;
        public static final int live_network_unstable = com.zensazo.tutor.teacher.R.string.live_network_unstable;
        public static final int live_teacher_network_unstable = com.zensazo.tutor.teacher.R.string.live_teacher_network_unstable;
        public static final int live_udp_connecting = com.zensazo.tutor.teacher.R.string.live_udp_connecting;
    }
}
