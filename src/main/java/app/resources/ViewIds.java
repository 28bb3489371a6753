/*
 * Assigns each name a distinct int identifier, one public static final field per name, and holds
 * no other state and no methods. Most fields get their value in the declaration and are
 * compile-time constants, so javac copies the number into any class that reads them, and such
 * reads do not start this class's initialization. The 38 fields declared without a value are blank
 * finals. The static block at the end sets them once, so anything reading one causes that block to
 * run first and then reads the live field. Names are in plain character-code order, capitals
 * first, and the values rise down the list with gaps.
 */
package app.resources;

/**
 * Declared final, so it cannot be subclassed. It declares no constructor, so Java supplies a
 * public no-argument one, but an instance carries nothing because every field is static.
 */
public final class ViewIds {
  /**
   * Upper-case names sort ahead of every lower-case name, so the run from ALT to TOP_START takes
   * the lowest values in the class. These are 2131296256 through 2131296269: fourteen fields on
   * fourteen consecutive numbers.
   */
  public static final int ALT = 2131296256;

  public static final int BOTTOM_END = 2131296257;

  public static final int BOTTOM_START = 2131296258;

  public static final int CTRL = 2131296259;

  public static final int FUNCTION = 2131296260;

  public static final int META = 2131296261;

  public static final int NO_DEBUG = 2131296262;

  public static final int SHIFT = 2131296263;

  public static final int SHOW_ALL = 2131296264;

  public static final int SHOW_PATH = 2131296265;

  public static final int SHOW_PROGRESS = 2131296266;

  public static final int SYM = 2131296267;

  public static final int TOP_END = 2131296268;

  public static final int TOP_START = 2131296269;

  /**
   * TOP_START ends at 2131296269 and this value is 2131296274, so the four numbers between them
   * belong to no field here. Code must not treat these identifiers as a dense range to loop over
   * or index into.
   */
  public static final int accelerate = 2131296274;

  public static final int accessibility_action_clickable_span = 2131296276;

  /**
   * The 32 fields from _0 to _31 take consecutive values, 2131296277 to 2131296308, but in the
   * sorted order of their names, not in numeric order. For example, _1 is 2131296278, _10 is
   * 2131296279, and _2 comes only at 2131296289. An index n therefore cannot be turned into its
   * field by adding n to _0: _0 plus 2 gives 2131296279, which is _10.
   */
  public static final int accessibility_custom_action_0 = 2131296277;

  public static final int accessibility_custom_action_1 = 2131296278;

  public static final int accessibility_custom_action_10 = 2131296279;

  public static final int accessibility_custom_action_11 = 2131296280;

  public static final int accessibility_custom_action_12 = 2131296281;

  public static final int accessibility_custom_action_13 = 2131296282;

  public static final int accessibility_custom_action_14 = 2131296283;

  public static final int accessibility_custom_action_15 = 2131296284;

  public static final int accessibility_custom_action_16 = 2131296285;

  public static final int accessibility_custom_action_17 = 2131296286;

  public static final int accessibility_custom_action_18 = 2131296287;

  public static final int accessibility_custom_action_19 = 2131296288;

  public static final int accessibility_custom_action_2 = 2131296289;

  public static final int accessibility_custom_action_20 = 2131296290;

  public static final int accessibility_custom_action_21 = 2131296291;

  public static final int accessibility_custom_action_22 = 2131296292;

  public static final int accessibility_custom_action_23 = 2131296293;

  public static final int accessibility_custom_action_24 = 2131296294;

  public static final int accessibility_custom_action_25 = 2131296295;

  public static final int accessibility_custom_action_26 = 2131296296;

  public static final int accessibility_custom_action_27 = 2131296297;

  public static final int accessibility_custom_action_28 = 2131296298;

  public static final int accessibility_custom_action_29 = 2131296299;

  public static final int accessibility_custom_action_3 = 2131296300;

  public static final int accessibility_custom_action_30 = 2131296301;

  public static final int accessibility_custom_action_31 = 2131296302;

  public static final int accessibility_custom_action_4 = 2131296303;

  public static final int accessibility_custom_action_5 = 2131296304;

  public static final int accessibility_custom_action_6 = 2131296305;

  public static final int accessibility_custom_action_7 = 2131296306;

  public static final int accessibility_custom_action_8 = 2131296307;

  public static final int accessibility_custom_action_9 = 2131296308;

  /**
   * The digit 0 has a lower character code than capital letters, so action0 sorts before
   * actionDown and holds the smaller value, 2131296311 against 2131296313.
   */
  public static final int action0 = 2131296311;

  public static final int actionDown = 2131296313;

  public static final int actionDownUp = 2131296314;

  /**
   * actionUp precedes action_bar because capitals have lower character codes than the underscore.
   * The list follows raw character codes, not a case-insensitive order, and a new name must be
   * placed by that rule to keep the values rising.
   */
  public static final int actionUp = 2131296319;

  public static final int action_bar = 2131296323;

  public static final int action_bar_activity_content = 2131296324;

  public static final int action_bar_container = 2131296325;

  public static final int action_bar_root = 2131296326;

  public static final int action_bar_spinner = 2131296327;

  public static final int action_bar_subtitle = 2131296328;

  public static final int action_bar_title = 2131296329;

  public static final int action_container = 2131296332;

  public static final int action_context_bar = 2131296333;

  public static final int action_divider = 2131296334;

  public static final int action_image = 2131296336;

  public static final int action_menu_divider = 2131296338;

  public static final int action_menu_presenter = 2131296339;

  public static final int action_mode_bar = 2131296340;

  public static final int action_mode_bar_stub = 2131296341;

  public static final int action_mode_close_button = 2131296342;

  public static final int action_text = 2131296348;

  public static final int actions = 2131296352;

  public static final int activity_chooser_view_content = 2131296357;

  public static final int add = 2131296367;

  /**
   * No value is given here, so this is a blank final that the static block must assign exactly
   * once; leaving that assignment out is a compile error. It receives 2131296395, one below
   * alertMessageContent. Because it is not a constant expression, it cannot serve as a switch case
   * label.
   */
  public static final int alertMessage;

  /**
   * A constant like this is copied into each reading class at compile time. Changing the number
   * here therefore has no effect on those classes until they are recompiled as well.
   */
  public static final int alertMessageContent = 2131296396;

  public static final int alertTitle = 2131296397;

  public static final int aligned = 2131296405;

  public static final int allStates = 2131296409;

  public static final int always = 2131296411;

  public static final int animateToEnd = 2131296418;

  public static final int animateToStart = 2131296419;

  public static final int antiClockwise = 2131296421;

  public static final int anticipate = 2131296422;

  /**
   * Another blank final, set in the static block to 2131296424. That places it between anticipate
   * at 2131296422 and asConfigured at 2131296466, so the rising order still holds across the two
   * kinds of field.
   */
  public static final int appBarLayout;

  public static final int asConfigured = 2131296466;

  public static final int async = 2131296467;

  public static final int auto = 2131296469;

  public static final int autoComplete = 2131296470;

  public static final int autoCompleteToEnd = 2131296472;

  public static final int autoCompleteToStart = 2131296473;

  public static final int barrier = 2131296492;

  public static final int baseline = 2131296494;

  public static final int beginning = 2131296499;

  public static final int bestChoice = 2131296501;

  public static final int blocking = 2131296518;

  public static final int bottom = 2131296519;

  public static final int bottomContainer = 2131296521;

  public static final int bounce = 2131296530;

  public static final int buttonPanel = 2131296538;

  public static final int cancel_action = 2131296548;

  public static final int cancel_button = 2131296550;

  public static final int carryVelocity = 2131296561;

  public static final int center = 2131296565;

  public static final int center_vertical = 2131296567;

  public static final int chain = 2131296569;

  /**
   * The names starting with chat form one unbroken run, 2131296571 to 2131296640, seventy fields
   * each one above the last. Twenty-eight of them are blank finals. Adding or renaming one of
   * those means changing both its declaration here and its assignment in the static block.
   */
  public static final int chatActivityContainer = 2131296571;

  public static final int chatAlertMessageActionBtn = 2131296572;

  public static final int chatAlertMessageCloseButton = 2131296573;

  /**
   * Set in the static block to 2131296574, filling the slot between chatAlertMessageCloseButton at
   * 2131296573 and chatAlertMessageTextView at 2131296575. A reader of this field gets it through
   * a field access at run time, not through a copied literal.
   */
  public static final int chatAlertMessageImageView;

  public static final int chatAlertMessageTextView;

  public static final int chatContent = 2131296576;

  public static final int chatDocumentMessageContent = 2131296577;

  public static final int chatDocumentMessageContentCv = 2131296578;

  /**
   * This field and chatDocumentMessageContentImage below are both blank finals. They receive the
   * adjacent values 2131296579 and 2131296580 in the static block, right after
   * chatDocumentMessageContentCv at 2131296578.
   */
  public static final int chatDocumentMessageContentIcon;

  public static final int chatDocumentMessageContentImage;

  public static final int chatDocumentMessageFileCloseBtn = 2131296581;

  public static final int chatDocumentMessageFileProgressBar = 2131296582;

  public static final int chatDocumentMessageFileSize = 2131296583;

  public static final int chatDocumentMessageName = 2131296584;

  public static final int chatDocumentMessageStatus = 2131296585;

  public static final int chatDocumentMessageStatusContentCv = 2131296586;

  public static final int chatErrorView = 2131296587;

  public static final int chatFeedbackNegativeBtn = 2131296588;

  public static final int chatFeedbackPositiveBtn = 2131296589;

  public static final int chatFileUploadMessageContent = 2131296590;

  public static final int chatFileUploadMessageContentCv = 2131296591;

  /**
   * Assigned 2131296592 in the static block, between chatFileUploadMessageContentCv at 2131296591
   * and chatFileUploadMessageFileCloseBtn at 2131296593.
   */
  public static final int chatFileUploadMessageContentIcon;

  public static final int chatFileUploadMessageFileCloseBtn = 2131296593;

  public static final int chatFileUploadMessageFileSize = 2131296594;

  public static final int chatFileUploadMessageName = 2131296595;

  public static final int chatFileUploadMessageProgressBar = 2131296596;

  public static final int chatFileUploadMessageStatus = 2131296597;

  /**
   * Gets 2131296598 from the static block. That is one above chatFileUploadMessageStatus, and the
   * run continues with chatInputActionsImgBtn at 2131296599.
   */
  public static final int chatFragmentContainer;

  public static final int chatInputActionsImgBtn = 2131296599;

  public static final int chatInputAttachDocumentBtn = 2131296600;

  public static final int chatInputAttachImgBtn = 2131296601;

  public static final int chatInputAttachTakePictureBtn = 2131296602;

  /**
   * This field and chatInputDialogAttachImgBtn take 2131296603 and 2131296604 from the static
   * block, directly after chatInputAttachTakePictureBtn at 2131296602.
   */
  public static final int chatInputDialogAttachDocumentBtn;

  public static final int chatInputDialogAttachImgBtn;

  public static final int chatInputDialogCloseBtn = 2131296605;

  /**
   * Set to 2131296606 in the static block, and the next field to 2131296607. Their names are kept
   * exactly as spelled, since each name must match its assignment statement below.
   */
  public static final int chatInputEditText;

  public static final int chatInputFromListSeperator;

  public static final int chatInputMoreBtn = 2131296608;

  public static final int chatInputSendBtn = 2131296609;

  /**
   * Blank final set to 2131296610, followed by chatLeftTextHeaderBarrier at 2131296611, which is
   * also blank. Two blank finals in a row are still consecutive values.
   */
  public static final int chatInputView;

  public static final int chatLeftTextHeaderBarrier;

  public static final int chatLeftTextSenderConversationTv = 2131296612;

  public static final int chatLeftTextSenderTv = 2131296613;

  public static final int chatLeftTextTimeTv = 2131296614;

  /**
   * Assigned 2131296615 in the static block. Reading this field from another class forces the
   * static block of this class to run first, whereas reading a constant such as chatParent does
   * not.
   */
  public static final int chatList;

  public static final int chatMessageUserIsTypingContentCv;

  public static final int chatMessageUserIsTypingLoadingDots;

  public static final int chatMessageUserIsTypingSenderTv = 2131296618;

  public static final int chatParent = 2131296619;

  /**
   * chatRightTextContentCv and chatRightTextHeaderBarrier take 2131296620 and 2131296621 from the
   * static block. chatRightTextTimeTv then continues the run at 2131296622 as a constant.
   */
  public static final int chatRightTextContentCv;

  public static final int chatRightTextHeaderBarrier;

  public static final int chatRightTextTimeTv = 2131296622;

  public static final int chatSwitchContextLoader = 2131296623;

  /**
   * chatSwitchContextLoaderPb and chatSwitchContextLoaderTv are set to 2131296624 and 2131296625.
   * They follow chatSwitchContextLoader, which is itself a constant at 2131296623.
   */
  public static final int chatSwitchContextLoaderPb;

  public static final int chatSwitchContextLoaderTv;

  /**
   * Three blank finals in a row, set to 2131296626, 2131296627 and 2131296628 in the static block,
   * ahead of the constant chatSystemTextMessage at 2131296629.
   */
  public static final int chatSystemTextContentCv;

  public static final int chatSystemTextHeaderBarrier;

  public static final int chatSystemTextInfoBarrier;

  public static final int chatSystemTextMessage = 2131296629;

  public static final int chatSystemTextSenderTv = 2131296630;

  public static final int chatSystemTextTimeTv = 2131296631;

  /**
   * chatTextContent and chatTextContentCv are assigned 2131296632 and 2131296633.
   * chatTextContentErrorMessage, a constant, sits between them and chatTextHeaderDate.
   */
  public static final int chatTextContent;

  public static final int chatTextContentCv;

  public static final int chatTextContentErrorMessage = 2131296634;

  public static final int chatTextHeaderDate;

  public static final int chatToolbar;

  public static final int chatToolbarWebviewTitle = 2131296637;

  /**
   * Set to 2131296638 in the static block. Together with chatWebviewToolbar at 2131296640, this is
   * one of the last two blank finals in the chat run, which ends at 2131296640.
   */
  public static final int chatWebview;

  public static final int chatWebviewAppBarLayout = 2131296639;

  public static final int chatWebviewToolbar;

  /**
   * The chat run ends at 2131296640, and checkbox continues at 2131296641 with no gap.
   */
  public static final int checkbox = 2131296641;

  public static final int checked = 2131296646;

  /**
   * chip and chip1 to chip3 are consecutive, 2131296650 to 2131296653, and chip_group follows at
   * 2131296654. The underscore sorts after the digits, so it comes last.
   */
  public static final int chip = 2131296650;

  public static final int chip1 = 2131296651;

  public static final int chip2 = 2131296652;

  public static final int chip3 = 2131296653;

  public static final int chip_group = 2131296654;

  public static final int chronometer = 2131296668;

  public static final int circle_center = 2131296669;

  public static final int clear_text = 2131296674;

  public static final int clockwise = 2131296680;

  public static final int closest = 2131296684;

  public static final int collapseActionView = 2131296685;

  public static final int column = 2131296688;

  public static final int column_reverse = 2131296689;

  public static final int confirm_button = 2131296696;

  public static final int constraint = 2131296703;

  public static final int container = 2131296706;

  public static final int content = 2131296710;

  public static final int contentPanel = 2131296714;

  public static final int contiguous = 2131296721;

  public static final int continuousVelocity = 2131296724;

  public static final int coordinator = 2131296731;

  public static final int cos = 2131296734;

  public static final int counterclockwise = 2131296735;

  public static final int currentState = 2131296757;

  public static final int custom = 2131296760;

  public static final int customPanel = 2131296761;

  public static final int cut = 2131296765;

  public static final int dataBinding = 2131296767;

  public static final int date_picker_actions = 2131296771;

  public static final int decelerate = 2131296781;

  public static final int decelerateAndComplete = 2131296782;

  public static final int decor_content_parent = 2131296783;

  public static final int default_activity_button = 2131296784;

  public static final int deltaRelative = 2131296794;

  public static final int design_bottom_sheet = 2131296805;

  public static final int design_menu_item_action_area = 2131296806;

  public static final int design_menu_item_action_area_stub = 2131296807;

  public static final int design_menu_item_text = 2131296808;

  public static final int design_navigation_view = 2131296809;

  public static final int dialog_button = 2131296816;

  public static final int disableHome = 2131296819;

  public static final int disjoint = 2131296823;

  public static final int dragAnticlockwise = 2131296830;

  public static final int dragClockwise = 2131296831;

  public static final int dragDown = 2131296832;

  public static final int dragEnd = 2131296833;

  public static final int dragLeft = 2131296834;

  public static final int dragRight = 2131296835;

  public static final int dragStart = 2131296836;

  public static final int dragUp = 2131296837;

  public static final int dropdown_menu = 2131296840;

  public static final int easeIn = 2131296844;

  public static final int easeInOut = 2131296845;

  public static final int easeOut = 2131296846;

  public static final int east = 2131296847;

  public static final int edit_query = 2131296870;

  public static final int elastic = 2131296871;

  public static final int end = 2131296875;

  public static final int endToStart = 2131296876;

  public static final int end_padder = 2131296877;

  public static final int expand_activities_button = 2131296900;

  public static final int expanded_menu = 2131296906;

  public static final int fade = 2131296908;

  /**
   * Blank final set to 2131296910, between fade at 2131296908 and feedbackButtonsBarrier, which is
   * also blank, at 2131296916.
   */
  public static final int fakeFocusView;

  /**
   * Assigned 2131296916, two below fill at 2131296918.
   */
  public static final int feedbackButtonsBarrier;

  public static final int fill = 2131296918;

  public static final int filled = 2131296921;

  public static final int fixed = 2131296927;

  public static final int flex_end = 2131296928;

  public static final int flex_start = 2131296929;

  public static final int flip = 2131296930;

  public static final int floating = 2131296932;

  public static final int forever = 2131296933;

  public static final int fragment_container_view_tag = 2131296943;

  public static final int frost = 2131296948;

  public static final int ghost_view = 2131296950;

  public static final int ghost_view_holder = 2131296951;

  public static final int glide_custom_view_target_tag = 2131296952;

  public static final int gone = 2131296953;

  public static final int group_divider = 2131296963;

  public static final int guideline = 2131296966;

  public static final int header_title = 2131296976;

  /**
   * Gets 2131296978 from the static block, between header_title at 2131296976 and home at
   * 2131296998.
   */
  public static final int heroActionsContainer;

  public static final int home = 2131296998;

  public static final int homeAsUp = 2131296999;

  public static final int honorRequest = 2131297002;

  public static final int horizontal_only = 2131297003;

  public static final int icon = 2131297008;

  public static final int icon_group = 2131297009;

  public static final int ifRoom = 2131297014;

  public static final int ignore = 2131297015;

  public static final int ignoreRequest = 2131297016;

  public static final int image = 2131297018;

  public static final int immediateStop = 2131297032;

  public static final int included = 2131297035;

  public static final int info = 2131297036;

  /**
   * The three infoMessage fields are all blank finals, set to 2131297041, 2131297042 and
   * 2131297043. That places them after info at 2131297036 and before invisible at 2131297049.
   */
  public static final int infoMessageCloseBtn;

  public static final int infoMessageRoot;

  public static final int infoMessageText;

  public static final int invisible = 2131297049;

  public static final int inward = 2131297078;

  public static final int italic = 2131297079;

  public static final int item_touch_helper_previous_elevation = 2131297080;

  public static final int jumpToEnd = 2131297081;

  public static final int jumpToStart = 2131297082;

  public static final int labeled = 2131297089;

  public static final int layout = 2131297092;

  public static final int left = 2131297094;

  /**
   * Set to 2131297095, one above left at 2131297094 and below leftToRight at 2131297103.
   */
  public static final int leftActionsBarrier;

  public static final int leftToRight = 2131297103;

  public static final int line1 = 2131297142;

  public static final int line3 = 2131297143;

  public static final int linear = 2131297145;

  public static final int listMode = 2131297149;

  public static final int list_item = 2131297153;

  public static final int masked = 2131297212;

  public static final int match_constraint = 2131297213;

  public static final int match_parent = 2131297214;

  /**
   * The material_ names hold the consecutive values 2131297218 to 2131297236 with no gap. An
   * insertion in this range would have to shift every later value to keep the order.
   */
  public static final int material_clock_display = 2131297218;

  public static final int material_clock_face = 2131297219;

  public static final int material_clock_hand = 2131297220;

  public static final int material_clock_period_am_button = 2131297221;

  public static final int material_clock_period_pm_button = 2131297222;

  public static final int material_clock_period_toggle = 2131297223;

  public static final int material_hour_text_input = 2131297224;

  public static final int material_hour_tv = 2131297225;

  public static final int material_label = 2131297226;

  public static final int material_minute_text_input = 2131297227;

  public static final int material_minute_tv = 2131297228;

  public static final int material_textinput_timepicker = 2131297229;

  public static final int material_timepicker_cancel_button = 2131297230;

  public static final int material_timepicker_container = 2131297231;

  public static final int material_timepicker_edit_text = 2131297232;

  public static final int material_timepicker_mode_button = 2131297233;

  public static final int material_timepicker_ok_button = 2131297234;

  public static final int material_timepicker_view = 2131297235;

  public static final int material_value_index = 2131297236;

  public static final int media_actions = 2131297237;

  public static final int message = 2131297248;

  public static final int middle = 2131297250;

  public static final int mini = 2131297259;

  public static final int month_grid = 2131297262;

  public static final int month_navigation_bar = 2131297263;

  public static final int month_navigation_fragment_toggle = 2131297264;

  public static final int month_navigation_next = 2131297265;

  public static final int month_navigation_previous = 2131297266;

  public static final int month_title = 2131297267;

  public static final int motion_base = 2131297269;

  /**
   * The mtrl_ names occupy the 23 consecutive values 2131297277 to 2131297299, in the same sorted
   * order as their names.
   */
  public static final int mtrl_anchor_parent = 2131297277;

  public static final int mtrl_calendar_day_selector_frame = 2131297278;

  public static final int mtrl_calendar_days_of_week = 2131297279;

  public static final int mtrl_calendar_frame = 2131297280;

  public static final int mtrl_calendar_main_pane = 2131297281;

  public static final int mtrl_calendar_months = 2131297282;

  public static final int mtrl_calendar_selection_frame = 2131297283;

  public static final int mtrl_calendar_text_input_frame = 2131297284;

  public static final int mtrl_calendar_year_selector_frame = 2131297285;

  public static final int mtrl_card_checked_layer_id = 2131297286;

  public static final int mtrl_child_content_container = 2131297287;

  public static final int mtrl_internal_children_alpha_tag = 2131297288;

  public static final int mtrl_motion_snapshot_view = 2131297289;

  public static final int mtrl_picker_fullscreen = 2131297290;

  public static final int mtrl_picker_header = 2131297291;

  public static final int mtrl_picker_header_selection_text = 2131297292;

  public static final int mtrl_picker_header_title_and_selection = 2131297293;

  public static final int mtrl_picker_header_toggle = 2131297294;

  public static final int mtrl_picker_text_input_date = 2131297295;

  public static final int mtrl_picker_text_input_range_end = 2131297296;

  public static final int mtrl_picker_text_input_range_start = 2131297297;

  public static final int mtrl_picker_title_text = 2131297298;

  public static final int mtrl_view_tag_bottom_padding = 2131297299;

  public static final int multiply = 2131297301;

  public static final int navigation_header_container = 2131297314;

  public static final int never = 2131297317;

  public static final int neverCompleteToEnd = 2131297318;

  public static final int neverCompleteToStart = 2131297319;

  public static final int noState = 2131297360;

  public static final int none = 2131297381;

  public static final int normal = 2131297382;

  public static final int north = 2131297383;

  public static final int notification_background = 2131297389;

  public static final int notification_main_column = 2131297393;

  public static final int notification_main_column_container = 2131297394;

  public static final int nowrap = 2131297400;

  public static final int off = 2131297411;

  public static final int on = 2131297414;

  public static final int onAttachStateChangeListener = 2131297415;

  public static final int onDateChanged = 2131297416;

  /**
   * The last blank final in declaration order, assigned 2131297418. That puts it between
   * onDateChanged at 2131297416 and outline at 2131297479.
   */
  public static final int optionBtn;

  public static final int outline = 2131297479;

  public static final int outward = 2131297480;

  public static final int overshoot = 2131297481;

  public static final int packed = 2131297482;

  public static final int parallax = 2131297489;

  public static final int parent = 2131297490;

  public static final int parentPanel = 2131297491;

  public static final int parentRelative = 2131297492;

  public static final int parent_matrix = 2131297494;

  public static final int password_toggle = 2131297497;

  public static final int path = 2131297498;

  public static final int pathRelative = 2131297499;

  public static final int percent = 2131297522;

  public static final int pin = 2131297548;

  public static final int position = 2131297589;

  public static final int postLayout = 2131297591;

  public static final int progress_circular = 2131297655;

  public static final int progress_horizontal = 2131297657;

  public static final int radio = 2131297665;

  public static final int rectangles = 2131297744;

  public static final int reverseSawtooth = 2131297802;

  public static final int right = 2131297806;

  public static final int rightToLeft = 2131297815;

  public static final int right_icon = 2131297818;

  public static final int right_side = 2131297819;

  public static final int rounded = 2131297827;

  public static final int row = 2131297828;

  public static final int row_index_key = 2131297833;

  public static final int row_reverse = 2131297834;

  public static final int save_non_transition_alpha = 2131297854;

  public static final int save_overlay_view = 2131297855;

  public static final int sawtooth = 2131297856;

  public static final int scale = 2131297857;

  public static final int screen = 2131297859;

  public static final int scrollIndicatorDown = 2131297861;

  public static final int scrollIndicatorUp = 2131297862;

  public static final int scrollView = 2131297863;

  public static final int scrollable = 2131297866;

  /**
   * The search_ fields are ten consecutive values, 2131297881 to 2131297890.
   */
  public static final int search_badge = 2131297881;

  public static final int search_bar = 2131297882;

  public static final int search_button = 2131297883;

  public static final int search_close_btn = 2131297884;

  public static final int search_edit_frame = 2131297885;

  public static final int search_go_btn = 2131297886;

  public static final int search_mag_icon = 2131297887;

  public static final int search_plate = 2131297888;

  public static final int search_src_text = 2131297889;

  public static final int search_voice_btn = 2131297890;

  public static final int select_dialog_listview = 2131297909;

  public static final int selected = 2131297910;

  public static final int selection_type = 2131297912;

  public static final int sharedValueSet = 2131297924;

  public static final int sharedValueUnset = 2131297925;

  public static final int shortcut = 2131297930;

  public static final int showCustom = 2131297931;

  public static final int showHome = 2131297932;

  public static final int showTitle = 2131297933;

  public static final int sin = 2131297940;

  public static final int skipped = 2131297944;

  public static final int slide = 2131297945;

  public static final int snackbar_action = 2131297948;

  public static final int snackbar_text = 2131297949;

  public static final int south = 2131297956;

  public static final int space_around = 2131297957;

  public static final int space_between = 2131297958;

  public static final int space_evenly = 2131297959;

  public static final int spacer = 2131297960;

  public static final int spline = 2131297965;

  public static final int split_action_bar = 2131297966;

  public static final int spread = 2131297967;

  public static final int spread_inside = 2131297968;

  public static final int spring = 2131297969;

  public static final int square = 2131297970;

  public static final int src_atop = 2131297971;

  public static final int src_in = 2131297972;

  public static final int src_over = 2131297973;

  public static final int standard = 2131297974;

  public static final int start = 2131297975;

  public static final int startHorizontal = 2131297976;

  public static final int startToEnd = 2131297977;

  public static final int startVertical = 2131297978;

  public static final int staticLayout = 2131297980;

  public static final int staticPostLayout = 2131297981;

  public static final int status_bar_latest_event_content = 2131297986;

  public static final int stop = 2131297989;

  public static final int stretch = 2131297993;

  public static final int submenuarrow = 2131297994;

  public static final int submit_area = 2131297997;

  public static final int tabMode = 2131298061;

  /**
   * Unlike the runs above, the tag_ values are not contiguous: 2131298066 to 2131298069, then
   * 2131298073, then 2131298075 to 2131298077. The numbers between them belong to no field in this
   * class.
   */
  public static final int tag_accessibility_actions = 2131298066;

  public static final int tag_accessibility_clickable_spans = 2131298067;

  public static final int tag_accessibility_heading = 2131298068;

  public static final int tag_accessibility_pane_title = 2131298069;

  public static final int tag_screen_reader_focusable = 2131298073;

  public static final int tag_transition_group = 2131298075;

  public static final int tag_unhandled_key_event_manager = 2131298076;

  public static final int tag_unhandled_key_listeners = 2131298077;

  /**
   * The four test_ fields are consecutive, 2131298087 to 2131298090, and text follows at
   * 2131298091.
   */
  public static final int test_checkbox_android_button_tint = 2131298087;

  public static final int test_checkbox_app_button_tint = 2131298088;

  public static final int test_radiobutton_android_button_tint = 2131298089;

  public static final int test_radiobutton_app_button_tint = 2131298090;

  public static final int text = 2131298091;

  public static final int text2 = 2131298092;

  public static final int textSpacerNoButtons = 2131298095;

  public static final int textSpacerNoTitle = 2131298096;

  public static final int textWatcher = 2131298099;

  public static final int text_input_end_icon = 2131298100;

  public static final int text_input_error_icon = 2131298101;

  public static final int text_input_start_icon = 2131298102;

  /**
   * The textinput_ fields run from 2131298104 to 2131298109 without a gap.
   */
  public static final int textinput_counter = 2131298104;

  public static final int textinput_error = 2131298105;

  public static final int textinput_helper_text = 2131298106;

  public static final int textinput_placeholder = 2131298107;

  public static final int textinput_prefix_text = 2131298108;

  public static final int textinput_suffix_text = 2131298109;

  public static final int time = 2131298115;

  public static final int title = 2131298117;

  public static final int titleDividerNoCustom = 2131298118;

  public static final int title_template = 2131298127;

  public static final int toolbar_subtitle = 2131298145;

  public static final int toolbar_title = 2131298146;

  public static final int top = 2131298147;

  public static final int topPanel = 2131298148;

  public static final int touch_outside = 2131298163;

  /**
   * The transition_ fields take the five consecutive values 2131298167 to 2131298171.
   */
  public static final int transition_current_scene = 2131298167;

  public static final int transition_layout_save = 2131298168;

  public static final int transition_position = 2131298169;

  public static final int transition_scene_layoutid_cache = 2131298170;

  public static final int transition_transform = 2131298171;

  public static final int triangle = 2131298172;

  public static final int unchecked = 2131298210;

  public static final int uniform = 2131298216;

  public static final int unlabeled = 2131298217;

  public static final int up = 2131298219;

  public static final int useLogo = 2131298221;

  public static final int vertical_only = 2131298229;

  public static final int view2 = 2131298236;

  public static final int view_offset_helper = 2131298243;

  public static final int view_transition = 2131298244;

  /**
   * The three view_tree_ fields are consecutive, 2131298245 to 2131298247, between view_transition
   * at 2131298244 and visible at 2131298248.
   */
  public static final int view_tree_lifecycle_owner = 2131298245;

  public static final int view_tree_saved_state_registry_owner = 2131298246;

  public static final int view_tree_view_model_store_owner = 2131298247;

  public static final int visible = 2131298248;

  public static final int visible_removing_fragment_view_tag = 2131298249;

  public static final int west = 2131298276;

  public static final int withText = 2131298303;

  public static final int withinBounds = 2131298304;

  public static final int wrap = 2131298309;

  public static final int wrap_content = 2131298310;

  public static final int wrap_content_constrained = 2131298311;

  public static final int wrap_reverse = 2131298312;

  public static final int x_left = 2131298315;

  public static final int x_right = 2131298316;

  /**
   * As the last name in sorted order, this field holds the largest value in the class, 2131298323.
   * Every value here therefore lies between 2131296256 and 2131298323. Because the values rise
   * strictly, no two fields share a number, so each name stays distinct wherever ids are compared
   * as ints.
   */
  public static final int zero_corner_chip = 2131298323;

  // Assigned at class initialization, so these are not compile-time constants.
  static {
    // Runs once, during initialization of this class. Afterwards the 38 blank finals hold these
    // values, and nothing can assign them again. The assignments follow declaration order, and
    // each value fills a slot in the rising sequence.
    alertMessage = 2131296395;
    appBarLayout = 2131296424;
    // The 28 chat assignments from here through chatWebviewToolbar keep the same order as their
    // declarations. Their values stay inside the chat run, 2131296571 to 2131296640.
    chatAlertMessageImageView = 2131296574;
    chatAlertMessageTextView = 2131296575;
    chatDocumentMessageContentIcon = 2131296579;
    chatDocumentMessageContentImage = 2131296580;
    chatFileUploadMessageContentIcon = 2131296592;
    chatFragmentContainer = 2131296598;
    chatInputDialogAttachDocumentBtn = 2131296603;
    chatInputDialogAttachImgBtn = 2131296604;
    chatInputEditText = 2131296606;
    chatInputFromListSeperator = 2131296607;
    chatInputView = 2131296610;
    chatLeftTextHeaderBarrier = 2131296611;
    chatList = 2131296615;
    chatMessageUserIsTypingContentCv = 2131296616;
    chatMessageUserIsTypingLoadingDots = 2131296617;
    chatRightTextContentCv = 2131296620;
    chatRightTextHeaderBarrier = 2131296621;
    chatSwitchContextLoaderPb = 2131296624;
    chatSwitchContextLoaderTv = 2131296625;
    chatSystemTextContentCv = 2131296626;
    chatSystemTextHeaderBarrier = 2131296627;
    chatSystemTextInfoBarrier = 2131296628;
    chatTextContent = 2131296632;
    chatTextContentCv = 2131296633;
    chatTextHeaderDate = 2131296635;
    chatToolbar = 2131296636;
    chatWebview = 2131296638;
    chatWebviewToolbar = 2131296640;
    // After chatWebviewToolbar at 2131296640, the values jump to 2131296910, because the remaining
    // blank finals belong to names further down the sorted list.
    fakeFocusView = 2131296910;
    feedbackButtonsBarrier = 2131296916;
    heroActionsContainer = 2131296978;
    // The three infoMessage values are consecutive, 2131297041 to 2131297043, matching their
    // adjacent declarations.
    infoMessageCloseBtn = 2131297041;
    infoMessageRoot = 2131297042;
    infoMessageText = 2131297043;
    leftActionsBarrier = 2131297095;
    // optionBtn's 2131297418 is the largest value set in this block, two above onDateChanged's
    // 2131297416.
    optionBtn = 2131297418;
  }
}
