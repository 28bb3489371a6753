/*
 * Maps layout resource ids to the data-binding classes of twenty chat layouts. A layout id is
 * first turned into a local id from 1 to 20 through layoutIds. getDataBinder then checks that the
 * root view's tag is the exact "layout/<name>_0" string for that layout and constructs the
 * matching binding, returning null for ids it does not know. getLayoutId goes the other way, from
 * a tag string to a layout id through sKeys. convertBrIdToString turns a variable id back into a
 * field name by reflection, and collectDependencies supplies the data-binding library's
 * base-adapters mapper.
 */
package ro.fenroren.chatasyncorange;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import app.resources.LayoutResources;

import app.chat.binding.ChatAlertBinding;
import app.chat.binding.ChatDocumentMessageBindingImpl;
import app.chat.binding.ChatErrorBinding;
import app.chat.binding.ChatFeedbackBinding;
import app.chat.binding.ChatFragmentBindingImpl;
import app.chat.binding.ChatInputBinding2;
import app.chat.binding.ChatInputDialogBindingImpl;
import app.chat.binding.ChatLeftMessageBindingImpl;
import app.chat.binding.ChatSwitchContextLoaderBinding;
import app.chat.binding.ChatSystemMessageBinding;
import app.chat.binding.ChatSystemMessageBinding2;
import app.chat.binding.ChatTextMessageBinding;
import app.chat.binding.ChatTextMessageLinearBinding;
import app.chat.binding.ChatUserIsTypingBinding;
import app.chat.binding.FileDownloadChatItemBinding;
import app.chat.binding.FileUploadChatItemBinding;

import ro.fenroren.chatasyncorange.databinding.ChatAgentMissingBindingImpl;
import ro.fenroren.chatasyncorange.databinding.ChatAlertActionMessageBindingImpl;
import ro.fenroren.chatasyncorange.databinding.ChatLeftTextItemBindingImpl;
import ro.fenroren.chatasyncorange.databinding.ChatRightTextItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 20 with no gaps and no repeats, and 0 is never used.
   * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as a layout this
   * mapper does not handle. A new layout needs a new unique positive id, an entry in layoutIds and
   * in sKeys, and a case in getDataBinder.
   */
  private static final int LAYOUT_CHATAGENTMISSING = 1;

  private static final int LAYOUT_CHATALERTACTIONMESSAGE = 2;

  private static final int LAYOUT_CHATALERTMESSAGE = 3;

  private static final int LAYOUT_CHATDJINGOSPEAKACTIONS = 4;

  private static final int LAYOUT_CHATERRORMESSAGESNOTIFICATION = 5;

  private static final int LAYOUT_CHATFEEDBACKMESSAGE = 6;

  private static final int LAYOUT_CHATFILEMESSAGE = 7;

  private static final int LAYOUT_CHATFILEUPLOADMESSAGE = 8;

  private static final int LAYOUT_CHATHEROCARD = 9;

  private static final int LAYOUT_CHATIMAGEMESSAGE = 10;

  private static final int LAYOUT_CHATINPUTDIALOGMORE = 11;

  private static final int LAYOUT_CHATINPUTLAYOUT = 12;

  private static final int LAYOUT_CHATISTYPINGMESSAGE = 13;

  private static final int LAYOUT_CHATLEFTTEXTITEM = 14;

  private static final int LAYOUT_CHATRIGHTTEXTITEM = 15;

  private static final int LAYOUT_CHATSUGGESTEDACTIONS = 16;

  private static final int LAYOUT_CHATSWITCHCONTEXTLOADER = 17;

  private static final int LAYOUT_CHATSYSTEMENDMESSAGE = 18;

  private static final int LAYOUT_CHATSYSTEMMESSAGE = 19;

  private static final int LAYOUT_FRAGMENTCHAT = 20;

  /**
   * Keyed by resource layout id and valued by the local ids above. The initial capacity of 20
   * equals the number of puts below, and the array grows if more are added.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(20);

  static {
    // Each put pairs one layout resource with its local id. If two resource ids were equal, the
    // later put would replace the earlier one and both layouts would reach the same case.
    layoutIds.put(LayoutResources.chat_agent_missing, LAYOUT_CHATAGENTMISSING);
    layoutIds.put(LayoutResources.chat_alert_action_message, LAYOUT_CHATALERTACTIONMESSAGE);
    layoutIds.put(LayoutResources.chat_alert_message, LAYOUT_CHATALERTMESSAGE);
    layoutIds.put(LayoutResources.chat_djingo_speak_actions, LAYOUT_CHATDJINGOSPEAKACTIONS);
    layoutIds.put(LayoutResources.chat_error_messages_notification, LAYOUT_CHATERRORMESSAGESNOTIFICATION);
    layoutIds.put(LayoutResources.chat_feedback_message, LAYOUT_CHATFEEDBACKMESSAGE);
    layoutIds.put(LayoutResources.chat_file_message, LAYOUT_CHATFILEMESSAGE);
    layoutIds.put(LayoutResources.chat_file_upload_message, LAYOUT_CHATFILEUPLOADMESSAGE);
    layoutIds.put(LayoutResources.chat_hero_card, LAYOUT_CHATHEROCARD);
    layoutIds.put(LayoutResources.chat_image_message, LAYOUT_CHATIMAGEMESSAGE);
    layoutIds.put(LayoutResources.chat_input_dialog_more, LAYOUT_CHATINPUTDIALOGMORE);
    layoutIds.put(LayoutResources.chat_input_layout, LAYOUT_CHATINPUTLAYOUT);
    layoutIds.put(LayoutResources.chat_is_typing_message, LAYOUT_CHATISTYPINGMESSAGE);
    layoutIds.put(LayoutResources.chat_left_text_item, LAYOUT_CHATLEFTTEXTITEM);
    layoutIds.put(LayoutResources.chat_right_text_item, LAYOUT_CHATRIGHTTEXTITEM);
    layoutIds.put(LayoutResources.chat_suggested_actions, LAYOUT_CHATSUGGESTEDACTIONS);
    layoutIds.put(LayoutResources.chat_switch_context_loader, LAYOUT_CHATSWITCHCONTEXTLOADER);
    layoutIds.put(LayoutResources.chat_system_end_message, LAYOUT_CHATSYSTEMENDMESSAGE);
    layoutIds.put(LayoutResources.chat_system_message, LAYOUT_CHATSYSTEMMESSAGE);
    layoutIds.put(LayoutResources.fragment_chat, LAYOUT_FRAGMENTCHAT);
  }

  /**
   * Layout tags ("layout/<name>_0") of the layouts above, for getLayoutId.
   */
  private static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(20);

  static {
    // Each key must match, character for character, the string that the matching case in
    // getDataBinder compares the tag against. Otherwise getLayoutId and getDataBinder would
    // disagree about which tag belongs to a layout.
    sKeys.put("layout/chat_agent_missing_0", LayoutResources.chat_agent_missing);
    sKeys.put("layout/chat_alert_action_message_0", LayoutResources.chat_alert_action_message);
    sKeys.put("layout/chat_alert_message_0", LayoutResources.chat_alert_message);
    sKeys.put("layout/chat_djingo_speak_actions_0", LayoutResources.chat_djingo_speak_actions);
    sKeys.put("layout/chat_error_messages_notification_0", LayoutResources.chat_error_messages_notification);
    sKeys.put("layout/chat_feedback_message_0", LayoutResources.chat_feedback_message);
    sKeys.put("layout/chat_file_message_0", LayoutResources.chat_file_message);
    sKeys.put("layout/chat_file_upload_message_0", LayoutResources.chat_file_upload_message);
    sKeys.put("layout/chat_hero_card_0", LayoutResources.chat_hero_card);
    sKeys.put("layout/chat_image_message_0", LayoutResources.chat_image_message);
    sKeys.put("layout/chat_input_dialog_more_0", LayoutResources.chat_input_dialog_more);
    sKeys.put("layout/chat_input_layout_0", LayoutResources.chat_input_layout);
    sKeys.put("layout/chat_is_typing_message_0", LayoutResources.chat_is_typing_message);
    sKeys.put("layout/chat_left_text_item_0", LayoutResources.chat_left_text_item);
    sKeys.put("layout/chat_right_text_item_0", LayoutResources.chat_right_text_item);
    sKeys.put("layout/chat_suggested_actions_0", LayoutResources.chat_suggested_actions);
    sKeys.put("layout/chat_switch_context_loader_0", LayoutResources.chat_switch_context_loader);
    sKeys.put("layout/chat_system_end_message_0", LayoutResources.chat_system_end_message);
    sKeys.put("layout/chat_system_message_0", LayoutResources.chat_system_message);
    sKeys.put("layout/fragment_chat_0", LayoutResources.fragment_chat);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 fits the one mapper added. A fresh list is built on every call, so a caller that
    // changes it does not affect later calls.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An id absent from layoutIds reads back as 0, which skips the whole branch and ends at return
    // null. For example, LayoutResources.chat_left_text_item yields 14 and enters the switch.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so views of other layouts never need
      // to carry one.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is a hard error here, not an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only the exact tag string of its layout and builds that layout's binding
      // from component and view. A tag from any other layout, or any tag that is not an equal
      // String, fails equals and throws IllegalArgumentException quoting the received tag. Trace:
      // local id 14 with tag "layout/chat_left_text_item_0" returns a new
      // ChatLeftTextItemBindingImpl.
      switch(localizedLayoutId) {
        case  LAYOUT_CHATAGENTMISSING: {
          if ("layout/chat_agent_missing_0".equals(tag)) {
            return new ChatAgentMissingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_agent_missing is invalid. Received: " + tag);
        }
        // The two alert layouts build different classes: chat_alert_action_message gets
        // ChatAlertActionMessageBindingImpl, while chat_alert_message below gets ChatAlertBinding.
        // A view tagged for one of them throws in the other's case.
        case  LAYOUT_CHATALERTACTIONMESSAGE: {
          if ("layout/chat_alert_action_message_0".equals(tag)) {
            return new ChatAlertActionMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_alert_action_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATALERTMESSAGE: {
          if ("layout/chat_alert_message_0".equals(tag)) {
            return new ChatAlertBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_alert_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATDJINGOSPEAKACTIONS: {
          if ("layout/chat_djingo_speak_actions_0".equals(tag)) {
            return new ChatTextMessageLinearBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_djingo_speak_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATERRORMESSAGESNOTIFICATION: {
          if ("layout/chat_error_messages_notification_0".equals(tag)) {
            return new ChatErrorBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_error_messages_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATFEEDBACKMESSAGE: {
          if ("layout/chat_feedback_message_0".equals(tag)) {
            return new ChatFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_feedback_message is invalid. Received: " + tag);
        }
        // chat_file_message views get FileDownloadChatItemBinding, and chat_file_upload_message
        // views get FileUploadChatItemBinding. Each case checks its own tag, so the two file
        // layouts are never interchangeable.
        case  LAYOUT_CHATFILEMESSAGE: {
          if ("layout/chat_file_message_0".equals(tag)) {
            return new FileDownloadChatItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_file_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATFILEUPLOADMESSAGE: {
          if ("layout/chat_file_upload_message_0".equals(tag)) {
            return new FileUploadChatItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_file_upload_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATHEROCARD: {
          if ("layout/chat_hero_card_0".equals(tag)) {
            return new ChatLeftMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_hero_card is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATIMAGEMESSAGE: {
          if ("layout/chat_image_message_0".equals(tag)) {
            return new ChatDocumentMessageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_image_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATINPUTDIALOGMORE: {
          if ("layout/chat_input_dialog_more_0".equals(tag)) {
            return new ChatInputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_input_dialog_more is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATINPUTLAYOUT: {
          if ("layout/chat_input_layout_0".equals(tag)) {
            return new ChatInputBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_input_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATISTYPINGMESSAGE: {
          if ("layout/chat_is_typing_message_0".equals(tag)) {
            return new ChatUserIsTypingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_is_typing_message is invalid. Received: " + tag);
        }
        // The left and right text items are separate layouts with separate bindings, so a
        // right-item tag arriving with the left item's layout id throws rather than binding.
        case  LAYOUT_CHATLEFTTEXTITEM: {
          if ("layout/chat_left_text_item_0".equals(tag)) {
            return new ChatLeftTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_left_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATRIGHTTEXTITEM: {
          if ("layout/chat_right_text_item_0".equals(tag)) {
            return new ChatRightTextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_right_text_item is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATSUGGESTEDACTIONS: {
          if ("layout/chat_suggested_actions_0".equals(tag)) {
            return new ChatTextMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_suggested_actions is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATSWITCHCONTEXTLOADER: {
          if ("layout/chat_switch_context_loader_0".equals(tag)) {
            return new ChatSwitchContextLoaderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_switch_context_loader is invalid. Received: " + tag);
        }
        // chat_system_end_message builds ChatSystemMessageBinding, while chat_system_message
        // builds ChatSystemMessageBinding2. If the two tags were swapped, both cases would throw.
        case  LAYOUT_CHATSYSTEMENDMESSAGE: {
          if ("layout/chat_system_end_message_0".equals(tag)) {
            return new ChatSystemMessageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_system_end_message is invalid. Received: " + tag);
        }
        case  LAYOUT_CHATSYSTEMMESSAGE: {
          if ("layout/chat_system_message_0".equals(tag)) {
            return new ChatSystemMessageBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for chat_system_message is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHAT: {
          if ("layout/fragment_chat_0".equals(tag)) {
            return new ChatFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_chat is invalid. Received: " + tag);
        }
      }
    }
    // This is reached only for an unknown layout id. Every local id from 1 to 20 has a case that
    // either returns a binding or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null and empty arrays give null before any lookup, which keeps views[0] below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // This uses the same unknown-layout test as the single-view overload: an absent id reads 0.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. A known layout whose first view has no tag throws
      // RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gives 0, the same value an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    // The lookup uses the exact tag: "layout/fragment_chat_0" gives LayoutResources.fragment_chat.
    // A tag that is not a key yields null, and the null check turns that into 0 instead of failing
    // on unboxing.
    Integer layoutId = sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  /**
   * The name of a variable id, read from the field of BindingIds that holds it.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Scans the public fields of BindingIds, inherited public ones included, and returns the name
    // of the first int field whose static value equals localId. If two int fields hold the same
    // value, the order of getFields decides which name comes back, and that order is not
    // specified.
    for (java.lang.reflect.Field field : app.resources.BindingIds.class.getFields()) {
      try {
        if (field.getType() == int.class && field.getInt(null) == localId) {
          return field.getName();
        }
      } catch (IllegalAccessException e) {
        // An inaccessible field ends the whole scan with null instead of moving on to the next
        // field.
        return null;
      }
    }
    // No int field holds localId.
    return null;
  }
}
