/*
 * Keeps the chat input row's buttons, text field and container in step with an InputViewModel and
 * sends user actions back to it. Observers of the view model (local field 0) and of its
 * actions-enabled flag (local field 1) set bits in dirtyFlags. executeBindings then takes and
 * clears those bits under the lock and rewrites only the view properties whose masks match. Every
 * mask also includes 0x80, so the first pass after invalidateAll rewrites everything. Clicks reach
 * the view model through six small listener objects that are created once, cached in fields and
 * re-pointed at the current view model on each rebind, while typed text flows back through
 * onTextChanged2.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.dynatrace.android.callback.Callback;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.BindingIds;
import app.resources.ViewIds;
import app.textwatcher.TextChangeAdapter;
import input.InputViewModel;
import ro.fenroren.chatasyncorange.utils.ViewExtensionsKtKt;

/**
 * Binds the chat input row to an InputViewModel. The dirty bits in dirtyFlags decide
 * which view properties are rewritten on each pass.
 */
public class ChatInputBinding2 extends ChatInputBinding implements TextChangeAdapter.TextChangeCallback {
	/**
	 * There are no included layouts, so mapBindings has none to resolve.
	 */
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	private static final SparseIntArray sViewsWithIds;

	static {
		// Maps view ids that have no binding expression of their own to slots in the array
		// mapBindings fills; slots 9 and 10 are read back in the private constructor.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(ViewIds.leftActionsBarrier, 9);
		sViewsWithIds.put(ViewIds.fakeFocusView, 10);
	}

	/**
	 * The root and the toggle button are held here rather than in the superclass, taken from slots
	 * 0 and 8 of the mapped view array.
	 */
	private final ConstraintLayout rootLayout;
	private final AppCompatImageButton attachToggleButton;

	/**
	 * Each listener is created on the first pass that has a view model and then reused; later
	 * passes only call setViewModel on it, so the views keep getting the same instances.
	 */
	private AttachClickListener attachClickListener;
	private ImageClickListener imageClickListener;
	private VoiceClickListener voiceClickListener;
	private SendClickListener sendClickListener;
	private AttachmentsClickListener attachmentsClickListener;
	private TakePictureClickListener takePictureClickListener;

	/**
	 * Built once in the constructor with this binding as its target, and given to the EditText's
	 * text watcher only on a pass with the 0x80 bit set.
	 */
	private final TextViewBindingAdapter.OnTextChanged callback;
	// Bit 0x1: view model, 0x2: enabled flag, 0x4-0x40: view model properties, 0x80: initial binding.
	private long dirtyFlags = -1L;

	/**
	 * Maps the 11 views of the inflated layout into an array and hands it to the private
	 * constructor, which picks each view out by slot.
	 */
	public ChatInputBinding2(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
	}

	/**
	 * Runs when the registered view model reports a change: a full change (_all) marks the whole
	 * view model with 0x1, and each known property marks only its own bit. For example, inputText
	 * marks 0x40, so executeBindings rewrites just the message text. Returning false for any other
	 * field id tells the framework that no rebind is needed.
	 */
	private boolean onChangeViewModel(InputViewModel viewModel, int fieldId) {
		if (fieldId == BindingIds._all) {
			synchronized (this) {
				dirtyFlags |= 0x1L;
			}
			return true;
		} else if (fieldId == BindingIds.shouldDisplayAttachmentsAction) {
			synchronized (this) {
				dirtyFlags |= 0x4L;
			}
			return true;
		} else if (fieldId == BindingIds.shouldDisplayAttachmentTakePicture) {
			synchronized (this) {
				dirtyFlags |= 0x8L;
			}
			return true;
		} else if (fieldId == BindingIds.shouldDisplayAttachmentImg) {
			synchronized (this) {
				dirtyFlags |= 0x10L;
			}
			return true;
		} else if (fieldId == BindingIds.shouldDisplayAttachmentDocument) {
			synchronized (this) {
				dirtyFlags |= 0x20L;
			}
			return true;
		} else if (fieldId == BindingIds.inputText) {
			synchronized (this) {
				dirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Only a full change of the actions-enabled flag counts; it sets 0x2, which executeBindings
	 * tests with mask 0x83.
	 */
	private boolean onChangeObservableFlag(ObservableBoolean observableFlag, int fieldId) {
		if (fieldId == BindingIds._all) {
			synchronized (this) {
				dirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// The local field id is the slot passed to updateRegistration: 0 for the view model and 1
		// for the actions-enabled flag; any other id is ignored.
		switch (localFieldId) {
			case 0:
				return onChangeViewModel((InputViewModel) object, fieldId);
			case 1:
				return onChangeObservableFlag((ObservableBoolean) object, fieldId);
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		// Only the chat input view model variable is accepted; returning false for any other id
		// tells the caller that the variable does not belong to this layout.
		if (BindingIds.chatInputViewModel == variableId) {
			setViewModel((InputViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setViewModel(InputViewModel viewModel) {
		// Registering at slot 0 moves the change listener from the previous view model to this
		// one, so its property changes reach onChangeViewModel.
		updateRegistration(0, viewModel);
		this.inputHandler = viewModel;
		// Every mask in executeBindings includes 0x1, so setting it makes the next pass re-read
		// everything from the new view model.
		synchronized (this) {
			dirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BindingIds.chatInputViewModel);
		super.requestRebind();
	}

	@Override
	public final void onTextChanged2(int index, CharSequence s, int before, int action, int count) {
		// Typed text is dropped until a view model is set; otherwise it is passed on unchanged.
		InputViewModel viewModel = this.inputHandler;
		if ((viewModel != null ? 1 : 0) == 0) {
			return;
		}

		viewModel.onInputTextChanged(s);
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Copying and clearing the bits under the lock means a change flagged while this pass runs
		// stays set for the next pass instead of being lost.
		synchronized (this) {
			dirtyFlags = this.dirtyFlags;
			this.dirtyFlags = 0;
		}
		int attachDocumentDrawableInt = 0;
		String inputTextString = null;
		boolean inputTextBoolean = false;
		boolean displayAttachmentTakePicture = false;
		boolean displayAttachmentsAction = false;
		boolean displayAttachmentImg = false;
		boolean displayAttachmentDocument = false;
		AttachClickListener viewModelAttachViewAndroidViewViewOnClickListener = null;
		View.OnFocusChangeListener viewModelFocusChangeListener = null;
		InputViewModel viewModel = this.inputHandler;
		VoiceClickListener viewModelAViewAndroidViewViewOnClickListener = null;
		SendClickListener viewModelOViewAndroidViewViewOnClickListener = null;
		AttachmentsClickListener viewModelAAndroidViewViewOnClickListener = null;
		TakePictureClickListener viewModelTakePictureClickListener = null;
		ImageClickListener viewModelLAndroidViewViewOnClickListener = null;
		ObservableBoolean inputTextObservableBoolean = null;
		int sendDrawableCDrawableInt = 0;
		int attachToggleDrawableMDrawableInt = 0;
		int voiceDrawableFDrawableInt = 0;

		// Values are read from the view model only when some bit is set. If the view model is
		// null, each value keeps its default of false, 0 or null, and those defaults are then
		// written to the views.
		if ((dirtyFlags & 0xffL) != 0L) {

			// Each mask is the property's own bit plus 0x1 for a new view model and 0x80 for the
			// initial pass; here 0x89 is 0x80 | 0x08 | 0x01, covering the take picture flag.
			if ((dirtyFlags & 0x89L) != 0L) {
				if (viewModel != null) {
					displayAttachmentTakePicture = viewModel.getShouldDisplayAttachmentTakePicture();
				}
			}

			// Listeners, icon resources and the focus listener depend only on the view model
			// itself (0x1) or the initial pass (0x80), so a single property change such as 0x40
			// leaves them alone.
			if ((dirtyFlags & 0x81L) != 0L) {
				if (viewModel != null) {
					viewModelAttachViewAndroidViewViewOnClickListener = this.attachClickListener;
					if (viewModelAttachViewAndroidViewViewOnClickListener == null) {
						viewModelAttachViewAndroidViewViewOnClickListener = new AttachClickListener();
						this.attachClickListener = viewModelAttachViewAndroidViewViewOnClickListener;
					}
					// setViewModel returns the listener itself here because viewModel is non-null
					// at this point.
					viewModelAttachViewAndroidViewViewOnClickListener = viewModelAttachViewAndroidViewViewOnClickListener.setViewModel(viewModel);
					viewModelLAndroidViewViewOnClickListener = this.imageClickListener;
					if (viewModelLAndroidViewViewOnClickListener == null) {
						viewModelLAndroidViewViewOnClickListener = new ImageClickListener();
						this.imageClickListener = viewModelLAndroidViewViewOnClickListener;
					}
					viewModelLAndroidViewViewOnClickListener = viewModelLAndroidViewViewOnClickListener.setViewModel(viewModel);
					sendDrawableCDrawableInt = viewModel.getSendButtonIcon();
					attachToggleDrawableMDrawableInt = viewModel.getAttachToggleButtonIcon();
					voiceDrawableFDrawableInt = viewModel.getVoiceButtonIcon();
					viewModelTakePictureClickListener = this.takePictureClickListener;
					if (viewModelTakePictureClickListener == null) {
						viewModelTakePictureClickListener = new TakePictureClickListener();
						this.takePictureClickListener = viewModelTakePictureClickListener;
					}
					viewModelTakePictureClickListener = viewModelTakePictureClickListener.setViewModel(viewModel);
					viewModelOViewAndroidViewViewOnClickListener = this.sendClickListener;
					if (viewModelOViewAndroidViewViewOnClickListener == null) {
						viewModelOViewAndroidViewViewOnClickListener = new SendClickListener();
						this.sendClickListener = viewModelOViewAndroidViewViewOnClickListener;
					}
					viewModelOViewAndroidViewViewOnClickListener = viewModelOViewAndroidViewViewOnClickListener.setViewModel(viewModel);
					viewModelAAndroidViewViewOnClickListener = this.attachmentsClickListener;
					if (viewModelAAndroidViewViewOnClickListener == null) {
						viewModelAAndroidViewViewOnClickListener = new AttachmentsClickListener();
						this.attachmentsClickListener = viewModelAAndroidViewViewOnClickListener;
					}
					viewModelAAndroidViewViewOnClickListener = viewModelAAndroidViewViewOnClickListener.setViewModel(viewModel);
					viewModelFocusChangeListener = viewModel.getInputFocusChangeListener();
					viewModelAViewAndroidViewViewOnClickListener = this.voiceClickListener;
					if (viewModelAViewAndroidViewViewOnClickListener == null) {
						viewModelAViewAndroidViewViewOnClickListener = new VoiceClickListener();
						this.voiceClickListener = viewModelAViewAndroidViewViewOnClickListener;
					}
					viewModelAViewAndroidViewViewOnClickListener = viewModelAViewAndroidViewViewOnClickListener.setViewModel(viewModel);
					attachDocumentDrawableInt = viewModel.getAttachDocumentButtonIcon();
				}
			}

			// The actions-enabled flag is re-registered at slot 1 whenever the view model or the
			// flag changes, so a new view model's flag is observed and a null flag drops the
			// observer. The boolean stays false when the flag or the view model is null.
			if ((dirtyFlags & 0x83L) != 0L) {
				inputTextObservableBoolean = viewModel != null ? viewModel.getActionsEnabled() : null;
				updateRegistration(1, inputTextObservableBoolean);

				if (inputTextObservableBoolean != null) {
					inputTextBoolean = inputTextObservableBoolean.get();
				}
			}

			// 0xc1 covers inputText (0x40), a new view model and the initial pass; with no view
			// model the text becomes null.
			if ((dirtyFlags & 0xc1L) != 0L) {
				inputTextString = viewModel != null ? viewModel.getInputText() : null;
			}

			if ((dirtyFlags & 0x85L) != 0L) {
				if (viewModel != null) {
					displayAttachmentsAction = viewModel.getShouldDisplayAttachmentsAction();
				}
			}

			if ((dirtyFlags & 0x91L) != 0L) {
				if (viewModel != null) {
					displayAttachmentImg = viewModel.getShouldDisplayAttachmentImg();
				}
			}

			if ((dirtyFlags & 0xa1L) != 0L) {
				if (viewModel != null) {
					displayAttachmentDocument = viewModel.getShouldDisplayAttachmentDocument();
				}
			}
		}

		// When the view model is null, the listener locals are still null, so the click listeners
		// are removed from these views.
		if ((dirtyFlags & 0x81L) != 0L) {
			this.attachImageButton.setOnClickListener(viewModelOViewAndroidViewViewOnClickListener);
			this.attachDocumentButton.setOnClickListener(viewModelAViewAndroidViewViewOnClickListener);
			ViewExtensionsKtKt.setImageDrawableRes(attachDocumentButton, attachDocumentDrawableInt);
			this.voiceButton.setOnClickListener(viewModelLAndroidViewViewOnClickListener);
			ViewExtensionsKtKt.setImageDrawableRes(voiceButton, voiceDrawableFDrawableInt);
			this.sendButton.setOnClickListener(viewModelAAndroidViewViewOnClickListener);
			ViewExtensionsKtKt.setImageDrawableRes(sendButton, sendDrawableCDrawableInt);
			ViewExtensionsKtKt.setFocusChangeListener(messageInput, viewModelFocusChangeListener);
			this.attachmentIcon.setOnClickListener(viewModelTakePictureClickListener);
			this.inputContainer.setOnClickListener(viewModelAttachViewAndroidViewViewOnClickListener);
			this.attachToggleButton.setOnClickListener(viewModelAttachViewAndroidViewViewOnClickListener);
			ViewExtensionsKtKt.setImageDrawableRes(attachToggleButton, attachToggleDrawableMDrawableInt);

		}

		// Visibility writes use the same masks as the reads above, so a view changes only when its
		// flag could have changed.
		if ((dirtyFlags & 0x85L) != 0L) {
			ViewExtensionsKtKt.setVisible(this.attachImageButton, displayAttachmentsAction);
		}

		if ((dirtyFlags & 0xa1L) != 0L) {
			ViewExtensionsKtKt.setVisible(this.attachDocumentButton, displayAttachmentDocument);
		}
		if ((dirtyFlags & 0x91L) != 0L) {
			ViewExtensionsKtKt.setVisible(this.voiceButton, displayAttachmentImg);
		}

		if ((dirtyFlags & 0x89L) != 0L) {
			ViewExtensionsKtKt.setVisible(this.sendButton, displayAttachmentTakePicture);
		}
		if ((dirtyFlags & 0xc1L) != 0L) {
			TextViewBindingAdapter.setText(this.messageInput, inputTextString);
		}
		// Only the initial -1 value of dirtyFlags and invalidateAll set the 0x80 bit.
		if ((dirtyFlags & 0x80L) != 0L) {
			// The text watcher is installed once, on the initial binding.
			TextViewBindingAdapter.setTextWatcher(this.messageInput, null, this.callback, null, null);
		}
		// The container and the toggle both follow the actions-enabled flag; with no view model or
		// no flag they are disabled.
		if ((dirtyFlags & 0x83L) != 0L) {
			this.inputContainer.setEnabled(inputTextBoolean);
			this.attachToggleButton.setEnabled(inputTextBoolean);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		// Any set bit means a pass is due, including bits set after the last executeBindings.
		synchronized (this) {
			if (this.dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		// Replacing the bits with 0x80 alone is enough for a full pass, because every mask in
		// executeBindings includes 0x80.
		synchronized (this) {
			this.dirtyFlags = 0x80L;
		}
		requestRebind();
	}

	/**
	 * Slots 9 and 10 are the ids registered in sViewsWithIds, 0 is the root and 8 is the toggle
	 * button. The 2 passed to the superclass is the number of observable fields: the view model
	 * and the actions-enabled flag.
	 */
	private ChatInputBinding2(DataBindingComponent bindingComponent, View root, Object[] obj) {
		super(bindingComponent, root, 2, (AppCompatImageButton) obj[1], (AppCompatImageButton) obj[4],
				(AppCompatImageButton) obj[3], (AppCompatImageButton) obj[2], (EditText) obj[5], (ImageView) obj[6],
				(FrameLayout) obj[7], (View) obj[10], (Barrier) obj[9]);
		// Clearing the tags removes the layout markers that mapBindings used to find these views.
		this.attachImageButton.setTag(null);
		this.attachDocumentButton.setTag(null);
		this.voiceButton.setTag(null);
		this.sendButton.setTag(null);
		this.messageInput.setTag(null);
		this.attachmentIcon.setTag(null);
		this.inputContainer.setTag(null);
		this.rootLayout = (ConstraintLayout) obj[0];
		this.rootLayout.setTag(null);
		this.attachToggleButton = (AppCompatImageButton) obj[8];
		this.attachToggleButton.setTag(null);
		setRootTag(root);
		// The adapter is created with this binding as its callback and index 1, which
		// onTextChanged2 receives but does not use.
		this.callback = new TextChangeAdapter(this, 1);
		// Calling invalidateAll last schedules the first full pass only after every view field is
		// assigned.
		invalidateAll();
	}

	/**
	 * Holds a view model so that a view click calls its voice handler. setViewModel returns null
	 * for a null view model, so the caller gets no listener to install.
	 */
	public static class VoiceClickListener implements View.OnClickListener{
		private InputViewModel viewModel;

		public VoiceClickListener setViewModel(InputViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			// The enter and exit hooks bracket the handler, and finally makes the exit hook run
			// even if the handler throws.
			Callback.onClick_ENTER(view);
			try {
				this.viewModel.onVoiceClick(view);
			} finally {
				Callback.onClick_EXIT();
			}
		}
	}

	/**
	 * Follows the same pattern as VoiceClickListener but forwards clicks to onAttachClick;
	 * executeBindings gives this one instance to both the input container and the toggle button.
	 */
	public static class AttachClickListener implements View.OnClickListener {
		private InputViewModel viewModel;

		public AttachClickListener setViewModel(InputViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			Callback.onClick_ENTER(view);
			try {
				this.viewModel.onAttachClick(view);
			} finally {
				Callback.onClick_EXIT();
			}
		}
	}

	/**
	 * Follows the same pattern, forwarding clicks to onImageClick.
	 */
	public static class ImageClickListener implements View.OnClickListener{
		private InputViewModel viewModel;

		public ImageClickListener setViewModel(InputViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			Callback.onClick_ENTER(view);
			try {
				this.viewModel.onImageClick(view);
			} finally {
				Callback.onClick_EXIT();
			}
		}
	}

	/**
	 * Follows the same pattern, forwarding clicks to onSendClick.
	 */
	public static class SendClickListener  implements View.OnClickListener{
		private InputViewModel viewModel;

		public SendClickListener setViewModel(InputViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			Callback.onClick_ENTER(view);
			try {
				this.viewModel.onSendClick(view);
			} finally {
				Callback.onClick_EXIT();
			}
		}
	}

	/**
	 * Follows the same pattern, forwarding clicks to onTakePictureClick.
	 */
	public static class TakePictureClickListener implements View.OnClickListener {
		private InputViewModel viewModel;

		public TakePictureClickListener setViewModel(InputViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			Callback.onClick_ENTER(view);
			try {
				this.viewModel.onTakePictureClick(view);
			} finally {
				Callback.onClick_EXIT();
			}
		}
	}

	/**
	 * Follows the same pattern, forwarding clicks to onAttachmentsClick.
	 */
	public static class AttachmentsClickListener implements View.OnClickListener {
		private InputViewModel viewModel;

		public AttachmentsClickListener setViewModel(InputViewModel viewModel) {
			this.viewModel = viewModel;
			return viewModel == null ? null : this;
		}

		@Override
		public void onClick(View view) {
			Callback.onClick_ENTER(view);
			try {
				this.viewModel.onAttachmentsClick(view);
			} finally {
				Callback.onClick_EXIT();
			}
		}
	}
}
