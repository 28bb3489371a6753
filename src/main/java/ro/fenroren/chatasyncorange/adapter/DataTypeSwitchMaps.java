/*
 * Builds three lookup tables, each an int array indexed by an enum constant's ordinal, that turn a
 * ChatMessage.ChatViewType or ChatMessage.DataType value into a small positive case number. Each
 * table is sized to its enum's values().length, so every ordinal is a valid index, and a constant
 * never assigned in a table reads 0 there. The two DataType tables cover different sets of
 * constants and number them differently, so a lookup must use the table its case numbers were
 * chosen for. The static block fills all three once, in order, when the class is first
 * initialized.
 */
package ro.fenroren.chatasyncorange.adapter;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public final class DataTypeSwitchMaps {
	/**
	 * Holds 23 ChatViewType constants numbered 1 to 23; for example, Text_Sended maps to 11 and
	 * SystemEndChat_Sent to 23. Any ChatViewType constant not listed reads 0.
	 */
	public static final int[] $SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType = new int[ChatMessage.ChatViewType.values().length];
	/**
	 * Assigned in the static block, after the ChatViewType table is filled. It numbers 16 DataType
	 * constants from 1 to 16.
	 */
	public static final int[] $SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType;
	/**
	 * A second DataType table with 17 entries and its own numbering. Authentication is 9 in the
	 * first table but 4 here, while File is 5 in both.
	 */
	public static final int[] $SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$;

	static {
		// Each line writes a case number into the slot at that constant's ordinal. The numbers
		// follow the order of these lines, not the order in which the enum declares its constants.
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Text_Received.ordinal()] = 1;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.System_Received.ordinal()] = 2;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Wellcome_Received.ordinal()] = 3;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.SystemWelcome_Received.ordinal()] = 4;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.WelcomeDjingo_Received.ordinal()] = 5;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.File_Received.ordinal()] = 6;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Image_Received.ordinal()] = 7;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Typing_Received.ordinal()] = 8;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Feedback_Received.ordinal()] = 9;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Login_Received.ordinal()] = 10;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Text_Sended.ordinal()] = 11;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.File_Sended.ordinal()] = 12;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Image_Sended.ordinal()] = 13;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Alert_Received.ordinal()] = 14;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.File_Upload_Sended.ordinal()] = 15;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.Image_Upload_Sended.ordinal()] = 16;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.ParticipantLeft_Received.ordinal()] = 17;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.SuggestedActions_Received.ordinal()] = 18;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.HeroCard_Received.ordinal()] = 19;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.DjingoSpeak_Received.ordinal()] = 20;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.DjingoText_Received.ordinal()] = 21;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.SystemEndChat_Received.ordinal()] = 22;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$ChatViewType[ChatMessage.ChatViewType.SystemEndChat_Sent.ordinal()] = 23;
		// Sized by DataType, not ChatViewType, because its indices are DataType ordinals.
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType = new int[ChatMessage.DataType.values().length];
		// The constants are kept in locals so the second table can reuse them. They decide only
		// the slot written; the stored number is given separately in each table.
		ChatMessage.DataType textType = ChatMessage.DataType.Text;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[textType.ordinal()] = 1;
		ChatMessage.DataType systemType = ChatMessage.DataType.System;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[systemType.ordinal()] = 2;
		// Wellcome gets 3 here but is never assigned in the second table, where its slot reads 0.
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[ChatMessage.DataType.Wellcome.ordinal()] = 3;
		ChatMessage.DataType welcomeDjingoType = ChatMessage.DataType.WelcomeDjingo;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[welcomeDjingoType.ordinal()] = 4;
		ChatMessage.DataType fileType = ChatMessage.DataType.File;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[fileType.ordinal()] = 5;
		ChatMessage.DataType imageType = ChatMessage.DataType.Image;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[imageType.ordinal()] = 6;
		ChatMessage.DataType typingType = ChatMessage.DataType.Typing;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[typingType.ordinal()] = 7;
		ChatMessage.DataType dispositionCodeType = ChatMessage.DataType.DispositionCode;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[dispositionCodeType.ordinal()] = 8;
		ChatMessage.DataType authenticationType = ChatMessage.DataType.Authentication;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[authenticationType.ordinal()] = 9;
		ChatMessage.DataType fileUploadType = ChatMessage.DataType.FileUpload;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[fileUploadType.ordinal()] = 10;
		ChatMessage.DataType imageUploadType = ChatMessage.DataType.ImageUpload;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[imageUploadType.ordinal()] = 11;
		ChatMessage.DataType suggestedActionsType = ChatMessage.DataType.SuggestedActions;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[suggestedActionsType.ordinal()] = 12;
		ChatMessage.DataType heroCardType = ChatMessage.DataType.HeroCard;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[heroCardType.ordinal()] = 13;
		ChatMessage.DataType djingoSpeakType = ChatMessage.DataType.DjingoSpeak;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[djingoSpeakType.ordinal()] = 14;
		ChatMessage.DataType djingoTextType = ChatMessage.DataType.DjingoText;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[djingoTextType.ordinal()] = 15;
		ChatMessage.DataType systemEndChatType = ChatMessage.DataType.SystemEndChat;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType[systemEndChatType.ordinal()] = 16;
		// Allocated only after the first DataType table is complete, and it reuses the same
		// locals. The number a constant gets here does not depend on its number above.
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$ = new int[ChatMessage.DataType.values().length];
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[textType.ordinal()] = 1;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[systemType.ordinal()] = 2;
		// SystemWelcome appears only in this table; its slot in the first DataType table stays 0.
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[ChatMessage.DataType.SystemWelcome.ordinal()] = 3;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[authenticationType.ordinal()] = 4;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[fileType.ordinal()] = 5;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[imageType.ordinal()] = 6;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[typingType.ordinal()] = 7;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[dispositionCodeType.ordinal()] = 8;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[fileUploadType.ordinal()] = 9;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[imageUploadType.ordinal()] = 10;
		// This constant is absent from the first DataType table, where its slot reads 0.
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[ChatMessage.DataType.Djingo.ordinal()] = 11;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[djingoTextType.ordinal()] = 12;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[suggestedActionsType.ordinal()] = 13;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[heroCardType.ordinal()] = 14;
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[djingoSpeakType.ordinal()] = 15;
		// This constant is 4 in the first DataType table but 16 here, so the same value reaches
		// different case numbers depending on the table used.
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[welcomeDjingoType.ordinal()] = 16;
		// SystemEndChat comes last in both tables, as 16 in the first and 17 here.
		$SwitchMap$ro$orange$chatasyncorange$data$ChatMessage$DataType$[systemEndChatType.ordinal()] = 17;
	}
}
