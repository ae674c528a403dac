/*
 * Holds a fixed table of named integer ids in one final class whose members are all static, so
 * callers read them as DimensionIds.name and never create an instance. Most fields get a literal
 * in their declaration and so become compile-time constants that javac copies into every class
 * that reads them. The remaining 44 are blank finals that the static block at the end fills in.
 * Those are read at run time, and the first such read triggers class initialization. Source order
 * does not follow numeric order, and the values leave gaps that no field here fills.
 */
package support.dimens;

/**
 * Marking the class final stops subclasses from declaring fields that would hide these names, so
 * DimensionIds.x always means the field declared below.
 */
public final class DimensionIds {
    /**
     * A final int with a literal initializer is a constant variable. Other classes that read it
     * get 2131165188 compiled into their own bytecode. If the value changes, every reader must be
     * recompiled or it keeps the old number. Reading such a field also does not run this class's
     * static block.
     */
    public static final int abc_action_bar_content_inset_material = 2131165188;
    public static final int abc_action_bar_content_inset_with_nav = 2131165189;
    /**
     * Although it sits among the abc_ entries, the value 2131165291 comes after
     * compat_notification_large_icon_max_width (2131165289) and just before
     * design_appbar_elevation (2131165292, set in the static block). Code that walks these fields
     * in declaration order therefore must not assume ascending values. No field in the class holds
     * 2131165290.
     */
    public static final int default_dimension = 2131165291;
    public static final int abc_action_bar_default_height_material = 2131165190;
    public static final int abc_action_bar_default_padding_end_material = 2131165191;
    public static final int abc_action_bar_default_padding_start_material = 2131165192;
    public static final int abc_action_bar_elevation_material = 2131165193;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165194;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165195;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165196;
    public static final int abc_action_bar_stacked_max_height = 2131165197;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165198;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165199;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165200;
    public static final int abc_action_button_min_height_material = 2131165201;
    public static final int abc_action_button_min_width_material = 2131165202;
    public static final int abc_action_button_min_width_overflow_material = 2131165203;
    public static final int abc_alert_dialog_button_bar_height = 2131165204;
    public static final int abc_alert_dialog_button_dimen = 2131165205;
    public static final int abc_button_inset_horizontal_material = 2131165206;
    public static final int abc_button_inset_vertical_material = 2131165207;
    public static final int abc_button_padding_horizontal_material = 2131165208;
    public static final int abc_button_padding_vertical_material = 2131165209;
    public static final int abc_cascading_menus_min_smallest_width = 2131165210;
    public static final int abc_config_prefDialogWidth = 2131165211;
    public static final int abc_control_corner_material = 2131165212;
    public static final int abc_control_inset_material = 2131165213;
    public static final int abc_control_padding_material = 2131165214;
    public static final int abc_dialog_corner_radius_material = 2131165215;
    public static final int abc_dialog_fixed_height_major = 2131165216;
    public static final int abc_dialog_fixed_height_minor = 2131165217;
    public static final int abc_dialog_fixed_width_major = 2131165218;
    public static final int abc_dialog_fixed_width_minor = 2131165219;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165220;
    public static final int abc_dialog_list_padding_top_no_title = 2131165221;
    public static final int abc_dialog_min_width_major = 2131165222;
    public static final int abc_dialog_min_width_minor = 2131165223;
    public static final int abc_dialog_padding_material = 2131165224;
    public static final int abc_dialog_padding_top_material = 2131165225;
    public static final int abc_dialog_title_divider_material = 2131165226;
    public static final int abc_disabled_alpha_material_dark = 2131165227;
    public static final int abc_disabled_alpha_material_light = 2131165228;
    public static final int abc_dropdownitem_icon_width = 2131165229;
    public static final int abc_dropdownitem_text_padding_left = 2131165230;
    public static final int abc_dropdownitem_text_padding_right = 2131165231;
    public static final int abc_edit_text_inset_bottom_material = 2131165232;
    public static final int abc_edit_text_inset_horizontal_material = 2131165233;
    public static final int abc_edit_text_inset_top_material = 2131165234;
    public static final int abc_floating_window_z = 2131165235;
    public static final int abc_list_item_height_large_material = 2131165236;
    public static final int abc_list_item_height_material = 2131165237;
    public static final int abc_list_item_height_small_material = 2131165238;
    public static final int abc_list_item_padding_horizontal_material = 2131165239;
    public static final int abc_panel_menu_list_width = 2131165240;
    public static final int abc_progress_bar_height_material = 2131165241;
    public static final int abc_search_view_preferred_height = 2131165242;
    public static final int abc_search_view_preferred_width = 2131165243;
    public static final int abc_seekbar_track_background_height_material = 2131165244;
    public static final int abc_seekbar_track_progress_height_material = 2131165245;
    public static final int abc_select_dialog_padding_start_material = 2131165246;
    public static final int abc_switch_padding = 2131165247;
    public static final int abc_text_size_body_1_material = 2131165248;
    public static final int abc_text_size_body_2_material = 2131165249;
    public static final int abc_text_size_button_material = 2131165250;
    public static final int abc_text_size_caption_material = 2131165251;
    public static final int abc_text_size_display_1_material = 2131165252;
    public static final int abc_text_size_display_2_material = 2131165253;
    public static final int abc_text_size_display_3_material = 2131165254;
    public static final int abc_text_size_display_4_material = 2131165255;
    public static final int abc_text_size_headline_material = 2131165256;
    public static final int abc_text_size_large_material = 2131165257;
    public static final int abc_text_size_medium_material = 2131165258;
    public static final int abc_text_size_menu_header_material = 2131165259;
    public static final int abc_text_size_menu_material = 2131165260;
    public static final int abc_text_size_small_material = 2131165261;
    public static final int abc_text_size_subhead_material = 2131165262;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165263;
    public static final int abc_text_size_title_material = 2131165264;
    public static final int abc_text_size_title_material_toolbar = 2131165265;
    /**
     * The next field jumps from 2131165266 to 2131165271, so no name here maps to 2131165267
     * through 2131165270. A reverse lookup from a number to a field name finds nothing for those
     * values.
     */
    public static final int action_bar_size = 2131165266;
    /**
     * After 2131165271 the next value is cardview_compat_inset_shadow at 2131165279, leaving
     * 2131165272 to 2131165278 without a name in this class.
     */
    public static final int appcompat_dialog_background_inset = 2131165271;
    public static final int cardview_compat_inset_shadow = 2131165279;
    public static final int cardview_default_elevation = 2131165280;
    /**
     * The next value skips 2131165282, going from 2131165281 straight to
     * compat_button_inset_horizontal_material at 2131165283.
     */
    public static final int cardview_default_radius = 2131165281;
    public static final int compat_button_inset_horizontal_material = 2131165283;
    public static final int compat_button_inset_vertical_material = 2131165284;
    public static final int compat_button_padding_horizontal_material = 2131165285;
    public static final int compat_button_padding_vertical_material = 2131165286;
    public static final int compat_control_corner_material = 2131165287;
    public static final int compat_notification_large_icon_max_height = 2131165288;
    public static final int compat_notification_large_icon_max_width = 2131165289;
    /**
     * This is the first blank final. It has no initializer, so the language requires the static
     * block to assign it exactly once; a missing or second assignment fails to compile. Because it
     * is not a constant variable, it cannot be a switch case label or an annotation element value.
     * Unlike the inline fields, it is read through the class at run time.
     */
    public static final int design_appbar_elevation;
    public static final int design_bottom_navigation_active_item_max_width;
    public static final int design_bottom_navigation_active_item_min_width;
    /**
     * This inline value, 2131165295, comes right after the three blank finals above, which the
     * static block sets to 2131165292, 2131165293 and 2131165294. Inline and blank-final fields
     * are interleaved by value, not grouped.
     */
    public static final int design_bottom_navigation_active_text_size = 2131165295;
    public static final int design_bottom_navigation_elevation = 2131165296;
    /**
     * The six blank finals starting here receive 2131165297 through 2131165302 in the static
     * block. That fills the run between design_bottom_navigation_active_text_size (2131165295,
     * plus the elevation at 2131165296) and design_bottom_navigation_text_size (2131165303).
     */
    public static final int design_bottom_navigation_height;
    public static final int design_bottom_navigation_icon_size;
    public static final int design_bottom_navigation_item_max_width;
    public static final int design_bottom_navigation_item_min_width;
    public static final int design_bottom_navigation_margin;
    public static final int design_bottom_navigation_shadow_height;
    public static final int design_bottom_navigation_text_size = 2131165303;
    public static final int design_bottom_sheet_elevation = 2131165304;
    public static final int design_bottom_sheet_modal_elevation = 2131165305;
    /**
     * The static block sets this field to 2131165306, which falls between the modal elevation
     * (2131165305) and design_fab_border_width (2131165307).
     */
    public static final int design_bottom_sheet_peek_height_min;
    public static final int design_fab_border_width = 2131165307;
    public static final int design_fab_elevation = 2131165308;
    public static final int design_fab_image_size = 2131165309;
    /**
     * These two blank finals get 2131165310 and 2131165311, between design_fab_image_size
     * (2131165309) and the hovered/focused translation (2131165312).
     */
    public static final int design_fab_size_mini;
    public static final int design_fab_size_normal;
    public static final int design_fab_translation_z_hovered_focused = 2131165312;
    public static final int design_fab_translation_z_pressed = 2131165313;
    public static final int design_navigation_elevation = 2131165314;
    public static final int design_navigation_icon_padding = 2131165315;
    /**
     * This field is assigned 2131165316 at class initialization, between
     * design_navigation_icon_padding (2131165315) and the item horizontal padding (2131165317).
     */
    public static final int design_navigation_icon_size;
    public static final int design_navigation_item_horizontal_padding = 2131165317;
    public static final int design_navigation_item_icon_padding = 2131165318;
    public static final int design_navigation_max_width = 2131165319;
    public static final int design_navigation_padding_bottom = 2131165320;
    /**
     * This field gets 2131165321, between design_navigation_padding_bottom (2131165320) and the
     * snackbar inline max width (2131165322).
     */
    public static final int design_navigation_separator_vertical_padding;
    public static final int design_snackbar_action_inline_max_width = 2131165322;
    public static final int design_snackbar_action_text_color_alpha = 2131165323;
    public static final int design_snackbar_background_corner_radius = 2131165324;
    public static final int design_snackbar_elevation = 2131165325;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165326;
    public static final int design_snackbar_max_width = 2131165327;
    public static final int design_snackbar_min_width = 2131165328;
    public static final int design_snackbar_padding_horizontal = 2131165329;
    /**
     * This pair gets 2131165330 and 2131165331, between design_snackbar_padding_horizontal
     * (2131165329) and design_snackbar_text_size (2131165332).
     */
    public static final int design_snackbar_padding_vertical;
    public static final int design_snackbar_padding_vertical_2lines;
    public static final int design_snackbar_text_size = 2131165332;
    public static final int design_tab_max_width = 2131165333;
    public static final int design_tab_scrollable_min_width = 2131165334;
    public static final int design_tab_text_size = 2131165335;
    public static final int design_tab_text_size_2line = 2131165336;
    /**
     * This field gets 2131165337. The next field declared, disabled_alpha_material_dark, is
     * 2131165341, so 2131165338 to 2131165340 have no name here.
     */
    public static final int design_textinput_caption_translate_y;
    public static final int disabled_alpha_material_dark = 2131165341;
    public static final int disabled_alpha_material_light = 2131165342;
    /**
     * The fastscroll run ends at 2131165347, and the next value, highlight_alpha_material_colored,
     * is 2131165365. That leaves 2131165348 through 2131165364 unassigned in this class.
     */
    public static final int fastscroll_default_thickness = 2131165345;
    public static final int fastscroll_margin = 2131165346;
    public static final int fastscroll_minimum_range = 2131165347;
    public static final int highlight_alpha_material_colored = 2131165365;
    public static final int highlight_alpha_material_dark = 2131165366;
    public static final int highlight_alpha_material_light = 2131165367;
    public static final int hint_alpha_material_dark = 2131165368;
    public static final int hint_alpha_material_light = 2131165369;
    public static final int hint_pressed_alpha_material_dark = 2131165370;
    public static final int hint_pressed_alpha_material_light = 2131165371;
    /**
     * Values 2131165372 and 2131165373 are skipped between hint_pressed_alpha_material_light
     * (2131165371) and this field (2131165374).
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131165374;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131165375;
    public static final int item_touch_helper_swipe_escape_velocity = 2131165376;
    public static final int material_emphasis_disabled = 2131165377;
    public static final int material_emphasis_high_type = 2131165378;
    public static final int material_emphasis_medium = 2131165379;
    public static final int material_text_view_test_line_height = 2131165380;
    public static final int material_text_view_test_line_height_override = 2131165381;
    /**
     * After material_text_view_test_line_height_override (2131165381) this run starts at
     * 2131165384, so 2131165382 and 2131165383 have no field here.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom = 2131165384;
    public static final int mtrl_alert_dialog_background_inset_end = 2131165385;
    public static final int mtrl_alert_dialog_background_inset_start = 2131165386;
    public static final int mtrl_alert_dialog_background_inset_top = 2131165387;
    public static final int mtrl_alert_dialog_picker_background_inset = 2131165388;
    /**
     * The badge fields mix both kinds. The four blank finals starting here get 2131165389 to
     * 2131165392 in the static block, the inline text size holds 2131165393, and
     * mtrl_badge_with_text_radius gets 2131165394 from the static block.
     */
    public static final int mtrl_badge_horizontal_edge_offset;
    public static final int mtrl_badge_long_text_horizontal_padding;
    public static final int mtrl_badge_radius;
    public static final int mtrl_badge_text_horizontal_edge_offset;
    public static final int mtrl_badge_text_size = 2131165393;
    public static final int mtrl_badge_with_text_radius;
    /**
     * Declared before the next field but assigned 2131165396 in the static block, this is one
     * higher than mtrl_bottomappbar_fabOffsetEndMode's inline 2131165395. This is one place where
     * declaration order and numeric order disagree within neighbouring fields.
     */
    public static final int mtrl_bottomappbar_fab_bottom_margin;
    /**
     * Its mixed-case name is used exactly as written by any caller. The literal 2131165395 makes
     * it a compile-time constant even though its neighbour above is not.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131165395;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131165397;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131165398;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131165399;
    public static final int mtrl_bottomappbar_height = 2131165400;
    public static final int mtrl_btn_corner_radius = 2131165401;
    public static final int mtrl_btn_dialog_btn_min_width = 2131165402;
    public static final int mtrl_btn_disabled_elevation = 2131165403;
    public static final int mtrl_btn_disabled_z = 2131165404;
    public static final int mtrl_btn_elevation = 2131165405;
    public static final int mtrl_btn_focused_z = 2131165406;
    public static final int mtrl_btn_hovered_z = 2131165407;
    public static final int mtrl_btn_icon_btn_padding_left = 2131165408;
    public static final int mtrl_btn_icon_padding = 2131165409;
    public static final int mtrl_btn_inset = 2131165410;
    public static final int mtrl_btn_letter_spacing = 2131165411;
    public static final int mtrl_btn_padding_bottom = 2131165412;
    public static final int mtrl_btn_padding_left = 2131165413;
    public static final int mtrl_btn_padding_right = 2131165414;
    public static final int mtrl_btn_padding_top = 2131165415;
    public static final int mtrl_btn_pressed_z = 2131165416;
    public static final int mtrl_btn_stroke_size = 2131165417;
    public static final int mtrl_btn_text_btn_icon_padding = 2131165418;
    public static final int mtrl_btn_text_btn_padding_left = 2131165419;
    public static final int mtrl_btn_text_btn_padding_right = 2131165420;
    public static final int mtrl_btn_text_size = 2131165421;
    public static final int mtrl_btn_z = 2131165422;
    public static final int mtrl_calendar_action_height = 2131165423;
    public static final int mtrl_calendar_action_padding = 2131165424;
    /**
     * These two blank finals receive 2131165425 and 2131165426, between
     * mtrl_calendar_action_padding (2131165424) and mtrl_calendar_day_corner (2131165427).
     */
    public static final int mtrl_calendar_bottom_padding;
    public static final int mtrl_calendar_content_padding;
    public static final int mtrl_calendar_day_corner = 2131165427;
    /**
     * The static block sets this field to 2131165428, between the inline day corner (2131165427)
     * and day horizontal padding (2131165429).
     */
    public static final int mtrl_calendar_day_height;
    public static final int mtrl_calendar_day_horizontal_padding = 2131165429;
    public static final int mtrl_calendar_day_today_stroke = 2131165430;
    public static final int mtrl_calendar_day_vertical_padding = 2131165431;
    /**
     * These three blank finals get 2131165432 to 2131165434, following the day vertical padding
     * (2131165431) and preceding the header content padding (2131165435).
     */
    public static final int mtrl_calendar_day_width;
    public static final int mtrl_calendar_days_of_week_height;
    public static final int mtrl_calendar_dialog_background_inset;
    public static final int mtrl_calendar_header_content_padding = 2131165435;
    public static final int mtrl_calendar_header_content_padding_fullscreen = 2131165436;
    public static final int mtrl_calendar_header_divider_thickness = 2131165437;
    public static final int mtrl_calendar_header_height = 2131165438;
    public static final int mtrl_calendar_header_height_fullscreen = 2131165439;
    public static final int mtrl_calendar_header_selection_line_height = 2131165440;
    public static final int mtrl_calendar_header_text_padding = 2131165441;
    public static final int mtrl_calendar_header_toggle_margin_bottom = 2131165442;
    public static final int mtrl_calendar_header_toggle_margin_top = 2131165443;
    public static final int mtrl_calendar_landscape_header_width = 2131165444;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131165445;
    /**
     * Five blank finals here receive the consecutive values 2131165446 through 2131165450. They
     * sit between the fullscreen minor-axis maximum (2131165445) and the pre-l text clip padding
     * (2131165451).
     */
    public static final int mtrl_calendar_month_horizontal_padding;
    public static final int mtrl_calendar_month_vertical_padding;
    public static final int mtrl_calendar_navigation_bottom_padding;
    public static final int mtrl_calendar_navigation_height;
    public static final int mtrl_calendar_navigation_top_padding;
    public static final int mtrl_calendar_pre_l_text_clip_padding = 2131165451;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131165452;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom = 2131165453;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131165454;
    public static final int mtrl_calendar_selection_text_baseline_to_top = 2131165455;
    public static final int mtrl_calendar_text_input_padding_top = 2131165456;
    public static final int mtrl_calendar_title_baseline_to_top = 2131165457;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen = 2131165458;
    public static final int mtrl_calendar_year_corner = 2131165459;
    public static final int mtrl_calendar_year_height = 2131165460;
    public static final int mtrl_calendar_year_horizontal_padding = 2131165461;
    public static final int mtrl_calendar_year_vertical_padding = 2131165462;
    public static final int mtrl_calendar_year_width = 2131165463;
    public static final int mtrl_card_checked_icon_margin = 2131165464;
    public static final int mtrl_card_checked_icon_size = 2131165465;
    public static final int mtrl_card_corner_radius = 2131165466;
    public static final int mtrl_card_dragged_z = 2131165467;
    public static final int mtrl_card_elevation = 2131165468;
    public static final int mtrl_card_spacing = 2131165469;
    public static final int mtrl_chip_pressed_translation_z = 2131165470;
    public static final int mtrl_chip_text_size = 2131165471;
    /**
     * The two blank finals here get 2131165472 and 2131165473, and the one after the inline popup
     * vertical offset (2131165474) gets 2131165475. The three sit around that single compile-time
     * constant.
     */
    public static final int mtrl_edittext_rectangle_top_offset;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131165474;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding;
    public static final int mtrl_extended_fab_bottom_padding = 2131165476;
    public static final int mtrl_extended_fab_corner_radius = 2131165477;
    public static final int mtrl_extended_fab_disabled_elevation = 2131165478;
    public static final int mtrl_extended_fab_disabled_translation_z = 2131165479;
    public static final int mtrl_extended_fab_elevation = 2131165480;
    public static final int mtrl_extended_fab_end_padding = 2131165481;
    public static final int mtrl_extended_fab_end_padding_icon = 2131165482;
    public static final int mtrl_extended_fab_icon_size = 2131165483;
    public static final int mtrl_extended_fab_icon_text_spacing = 2131165484;
    public static final int mtrl_extended_fab_min_height = 2131165485;
    public static final int mtrl_extended_fab_min_width = 2131165486;
    public static final int mtrl_extended_fab_start_padding = 2131165487;
    public static final int mtrl_extended_fab_start_padding_icon = 2131165488;
    public static final int mtrl_extended_fab_top_padding = 2131165489;
    public static final int mtrl_extended_fab_translation_z_base = 2131165490;
    public static final int mtrl_extended_fab_translation_z_hovered_focused = 2131165491;
    public static final int mtrl_extended_fab_translation_z_pressed = 2131165492;
    public static final int mtrl_fab_elevation = 2131165493;
    public static final int mtrl_fab_min_touch_target = 2131165494;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131165495;
    public static final int mtrl_fab_translation_z_pressed = 2131165496;
    public static final int mtrl_high_ripple_default_alpha = 2131165497;
    public static final int mtrl_high_ripple_focused_alpha = 2131165498;
    public static final int mtrl_high_ripple_hovered_alpha = 2131165499;
    public static final int mtrl_high_ripple_pressed_alpha = 2131165500;
    public static final int mtrl_large_touch_target = 2131165501;
    public static final int mtrl_low_ripple_default_alpha = 2131165502;
    public static final int mtrl_low_ripple_focused_alpha = 2131165503;
    public static final int mtrl_low_ripple_hovered_alpha = 2131165504;
    public static final int mtrl_low_ripple_pressed_alpha = 2131165505;
    /**
     * The static block sets this field to 2131165506, between the low-ripple pressed alpha
     * (2131165505) and mtrl_navigation_elevation (2131165507).
     */
    public static final int mtrl_min_touch_target_size;
    public static final int mtrl_navigation_elevation = 2131165507;
    public static final int mtrl_navigation_item_horizontal_padding = 2131165508;
    public static final int mtrl_navigation_item_icon_padding = 2131165509;
    public static final int mtrl_navigation_item_icon_size = 2131165510;
    public static final int mtrl_navigation_item_shape_horizontal_margin = 2131165511;
    public static final int mtrl_navigation_item_shape_vertical_margin = 2131165512;
    public static final int mtrl_shape_corner_size_large_component = 2131165513;
    public static final int mtrl_shape_corner_size_medium_component = 2131165514;
    /**
     * This field is assigned 2131165515, between the medium component corner size (2131165514) and
     * the slider halo radius (2131165516).
     */
    public static final int mtrl_shape_corner_size_small_component;
    public static final int mtrl_slider_halo_radius = 2131165516;
    public static final int mtrl_slider_label_padding = 2131165517;
    public static final int mtrl_slider_label_radius = 2131165518;
    public static final int mtrl_slider_label_square_side = 2131165519;
    public static final int mtrl_slider_thumb_elevation = 2131165520;
    public static final int mtrl_slider_thumb_radius = 2131165521;
    public static final int mtrl_slider_track_height = 2131165522;
    public static final int mtrl_slider_track_side_padding = 2131165523;
    public static final int mtrl_slider_track_top = 2131165524;
    public static final int mtrl_slider_widget_height = 2131165525;
    public static final int mtrl_snackbar_action_text_color_alpha = 2131165526;
    /**
     * This field is assigned 2131165527 at initialization, between the snackbar action text alpha
     * (2131165526) and the overlay colour alpha (2131165528).
     */
    public static final int mtrl_snackbar_background_corner_radius;
    public static final int mtrl_snackbar_background_overlay_color_alpha = 2131165528;
    public static final int mtrl_snackbar_margin = 2131165529;
    public static final int mtrl_switch_thumb_elevation = 2131165530;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131165531;
    public static final int mtrl_textinput_box_corner_radius_small = 2131165532;
    /**
     * These four blank finals get 2131165533 to 2131165536. They lie between the small box corner
     * radius (2131165532) and the end icon margin (2131165537).
     */
    public static final int mtrl_textinput_box_label_cutout_padding;
    public static final int mtrl_textinput_box_stroke_width_default;
    public static final int mtrl_textinput_box_stroke_width_focused;
    public static final int mtrl_textinput_counter_margin_start;
    public static final int mtrl_textinput_end_icon_margin_start = 2131165537;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131165538;
    public static final int mtrl_textinput_start_icon_margin_end = 2131165539;
    public static final int mtrl_toolbar_default_height = 2131165540;
    public static final int mtrl_tooltip_arrowSize = 2131165541;
    public static final int mtrl_tooltip_cornerSize = 2131165542;
    public static final int mtrl_tooltip_minHeight = 2131165543;
    public static final int mtrl_tooltip_minWidth = 2131165544;
    public static final int mtrl_tooltip_padding = 2131165545;
    public static final int mtrl_transition_shared_axis_slide_distance = 2131165546;
    /**
     * The mtrl_ run ends at 2131165546, and this field is 2131165549, so 2131165547 and 2131165548
     * have no name in this class.
     */
    public static final int notification_action_icon_size = 2131165549;
    public static final int notification_action_text_size = 2131165550;
    public static final int notification_big_circle_margin = 2131165551;
    public static final int notification_content_margin_start = 2131165552;
    public static final int notification_large_icon_height = 2131165553;
    public static final int notification_large_icon_width = 2131165554;
    public static final int notification_main_column_padding_top = 2131165555;
    public static final int notification_media_narrow_margin = 2131165556;
    public static final int notification_right_icon_size = 2131165557;
    public static final int notification_right_side_padding_top = 2131165558;
    public static final int notification_small_icon_background_padding = 2131165559;
    public static final int notification_small_icon_size_as_large = 2131165560;
    public static final int notification_subtext_size = 2131165561;
    public static final int notification_top_pad = 2131165562;
    public static final int notification_top_pad_large_text = 2131165563;
    /**
     * Going from notification_top_pad_large_text (2131165563) to this field (2131165572) leaves
     * 2131165564 through 2131165571 unnamed here. The tooltip run below then starts at 2131165577,
     * skipping 2131165573 to 2131165576.
     */
    public static final int test_mtrl_calendar_day_cornerSize = 2131165572;
    public static final int tooltip_corner_radius = 2131165577;
    public static final int tooltip_horizontal_padding = 2131165578;
    public static final int tooltip_margin = 2131165579;
    public static final int tooltip_precise_anchor_extra_offset = 2131165580;
    public static final int tooltip_precise_anchor_threshold = 2131165581;
    public static final int tooltip_vertical_padding = 2131165582;
    public static final int tooltip_y_offset_non_touch = 2131165583;
    /**
     * At 2131165584 this is the largest value in the class. The smallest is
     * abc_action_bar_content_inset_material at 2131165188, so every id here lies in that closed
     * range, with the gaps noted above.
     */
    public static final int tooltip_y_offset_touch = 2131165584;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // The JVM runs this block once, the first time the class is initialized, for example on
        // the first read of any blank final. A read of an inline constant from another class does
        // not cause it. The 44 assignments match the 44 blank finals one for one and depend on
        // nothing else, so their order here has no effect. Adding a blank final without a line
        // here fails to compile.
        design_appbar_elevation = 2131165292;
        design_bottom_navigation_active_item_max_width = 2131165293;
        design_bottom_navigation_active_item_min_width = 2131165294;
        design_bottom_navigation_height = 2131165297;
        design_bottom_navigation_icon_size = 2131165298;
        design_bottom_navigation_item_max_width = 2131165299;
        design_bottom_navigation_item_min_width = 2131165300;
        design_bottom_navigation_margin = 2131165301;
        design_bottom_navigation_shadow_height = 2131165302;
        design_bottom_sheet_peek_height_min = 2131165306;
        design_fab_size_mini = 2131165310;
        design_fab_size_normal = 2131165311;
        design_navigation_icon_size = 2131165316;
        design_navigation_separator_vertical_padding = 2131165321;
        design_snackbar_padding_vertical = 2131165330;
        design_snackbar_padding_vertical_2lines = 2131165331;
        design_textinput_caption_translate_y = 2131165337;
        // The badge and bottom-app-bar assignments from here on fill the values that their inline
        // neighbours leave open, from 2131165389 up to 2131165396.
        mtrl_badge_horizontal_edge_offset = 2131165389;
        mtrl_badge_long_text_horizontal_padding = 2131165390;
        mtrl_badge_radius = 2131165391;
        mtrl_badge_text_horizontal_edge_offset = 2131165392;
        mtrl_badge_with_text_radius = 2131165394;
        mtrl_bottomappbar_fab_bottom_margin = 2131165396;
        // The calendar assignments cover 2131165425 through 2131165450 in three runs, each fitting
        // between inline calendar fields declared above.
        mtrl_calendar_bottom_padding = 2131165425;
        mtrl_calendar_content_padding = 2131165426;
        mtrl_calendar_day_height = 2131165428;
        mtrl_calendar_day_width = 2131165432;
        mtrl_calendar_days_of_week_height = 2131165433;
        mtrl_calendar_dialog_background_inset = 2131165434;
        mtrl_calendar_month_horizontal_padding = 2131165446;
        mtrl_calendar_month_vertical_padding = 2131165447;
        mtrl_calendar_navigation_bottom_padding = 2131165448;
        mtrl_calendar_navigation_height = 2131165449;
        mtrl_calendar_navigation_top_padding = 2131165450;
        // These three values, 2131165472, 2131165473 and 2131165475, straddle the inline
        // 2131165474, so the popup offset stays a compile-time constant while its neighbours are
        // read at run time.
        mtrl_edittext_rectangle_top_offset = 2131165472;
        mtrl_exposed_dropdown_menu_popup_elevation = 2131165473;
        mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131165475;
        mtrl_min_touch_target_size = 2131165506;
        mtrl_shape_corner_size_small_component = 2131165515;
        mtrl_snackbar_background_corner_radius = 2131165527;
        // The last four assignments give the text-input blank finals 2131165533 to 2131165536.
        // This is the highest value set in this block, below the class maximum of 2131165584,
        // which is held by an inline field.
        mtrl_textinput_box_label_cutout_padding = 2131165533;
        mtrl_textinput_box_stroke_width_default = 2131165534;
        mtrl_textinput_box_stroke_width_focused = 2131165535;
        mtrl_textinput_counter_margin_start = 2131165536;
    }
}
