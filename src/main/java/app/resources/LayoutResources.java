package app.resources;

import ro.fenroren.chatasyncorange.R;

/**
 * Chat layout resources by name.
 */
public final class LayoutResources {
    public static final int button_option = R.layout.button_option;
    public static final int button_option_fill = R.layout.button_option_fill;
    public static final int button_option_link = R.layout.button_option_link;
    public static final int chat_agent_missing = R.layout.chat_agent_missing;
    public static final int chat_alert_action_message = R.layout.chat_alert_action_message;
    public static final int chat_alert_message = R.layout.chat_alert_message;
    public static final int chat_djingo_speak_actions = R.layout.chat_djingo_speak_actions;
    public static final int chat_error_messages_notification = R.layout.chat_error_messages_notification;
    public static final int chat_feedback_message = R.layout.chat_feedback_message;
    public static final int chat_file_message = R.layout.chat_file_message;
    public static final int chat_file_upload_message = R.layout.chat_file_upload_message;
    public static final int chat_hero_card = R.layout.chat_hero_card;
    public static final int chat_image_message = R.layout.chat_image_message;
    public static final int chat_input_dialog_more = R.layout.chat_input_dialog_more;
    public static final int chat_input_layout = R.layout.chat_input_layout;
    public static final int chat_is_typing_message = R.layout.chat_is_typing_message;
    public static final int chat_left_text_item = R.layout.chat_left_text_item;
    public static final int chat_right_text_item = R.layout.chat_right_text_item;
    public static final int chat_suggested_actions = R.layout.chat_suggested_actions;
    public static final int chat_switch_context_loader = R.layout.chat_switch_context_loader;
    public static final int chat_system_end_message = R.layout.chat_system_end_message;
    public static final int chat_system_message = R.layout.chat_system_message;
    public static final int fragment_chat = R.layout.fragment_chat;

    private LayoutResources() {
    }
}
