/*
 * Declares one int id per data binding variable name, with every value set in a single static
 * block rather than at the declaration.
 */
package app.resources;

/**
 * Valid Ids for Databinding
 */
public class BindingIds {

    /**
     * Because each field is assigned in the static block and not at its declaration, none is a
     * constant expression. None can be used as a switch case label, and callers read the values
     * from this class at run time instead of having them copied in at compile time.
     */
    public static final int _all;

    /**
     * cancelClickListener and clickListener are distinct ids, 1 and 9, so code that sets one does
     * not set the other.
     */
    public static final int cancelClickListener;

    public static final int chatAlertMessageViewModel;

    public static final int chatAppearance;

    public static final int chatBotType;

    public static final int chatError;

    public static final int chatInputViewModel;

    public static final int chatMessage;

    public static final int chatSwitchContextLoaderShouldDisplay;

    public static final int clickListener;

    public static final int closeAction;

    public static final int dialogHandler;

    public static final int downloadProgress;

    public static final int downloadStatusColor;

    public static final int feedbackNegativeHandler;

    public static final int feedbackPositiveHandler;

    public static final int fileStatus;

    public static final int imageDownloaded;

    public static final int inputText;

    public static final int messageCanNotBeSended;

    public static final int shouldDisplayAttachmentDocument;

    public static final int shouldDisplayAttachmentImg;

    public static final int shouldDisplayAttachmentTakePicture;

    public static final int shouldDisplayAttachmentsAction;

    public static final int subTitle;

    public static final int subTitleColor;

    public static final int title;

    public static final int viewModel;

    static {
        // Ids run from 0 to 27 without gaps, in the same alphabetical order as the fields; a new
        // id must take a number not already used.
        _all = 0;
        cancelClickListener = 1;
        chatAlertMessageViewModel = 2;
        chatAppearance = 3;
        chatBotType = 4;
        chatError = 5;
        chatInputViewModel = 6;
        chatMessage = 7;
        chatSwitchContextLoaderShouldDisplay = 8;
        clickListener = 9;
        closeAction = 10;
        dialogHandler = 11;
        downloadProgress = 12;
        downloadStatusColor = 13;
        feedbackNegativeHandler = 14;
        feedbackPositiveHandler = 15;
        fileStatus = 16;
        imageDownloaded = 17;
        inputText = 18;
        messageCanNotBeSended = 19;
        shouldDisplayAttachmentDocument = 20;
        shouldDisplayAttachmentImg = 21;
        shouldDisplayAttachmentTakePicture = 22;
        shouldDisplayAttachmentsAction = 23;
        subTitle = 24;
        subTitleColor = 25;
        title = 26;
        // Every field is a blank final, so dropping any assignment here stops the class from
        // compiling.
        viewModel = 27;
    }

}
