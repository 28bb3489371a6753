/*
 * Binds one system chat message into four text views: the sender as title, the operator name as
 * subtitle, the hour-minute time as primary text and the message body as secondary text.
 * setChatMessage stores the message in the superclass field, sets bit 0x1 and requests a rebind,
 * and invalidateAll sets 0x2. executeBindings copies and clears the bits under the lock and, when
 * either bit is set, reads the message once and writes all four texts. No observables are
 * registered, so only these two calls lead to a pass.
 */
package app.chat.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.resources.BindingIds;
import app.resources.ViewIds;

import com.google.android.material.card.MaterialCardView;

import ro.fenroren.chatasyncorange.data.ChatMessage;

public class ChatSystemMessageBinding2 extends AbstractChatHeroMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 5 to 7 of the array mapBindings returns; slot 0 is the root layout.
     */
    private static final SparseIntArray sViewsWithIds;

    static
    {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.chatSystemTextHeaderBarrier, 5);
        sViewsWithIds.put(ViewIds.chatSystemTextInfoBarrier, 6);
        sViewsWithIds.put(ViewIds.chatSystemTextContentCv, 7);
    }

    /**
     * 0x1 means the message changed and 0x2 means everything. The initial -1 is replaced by
     * invalidateAll during construction.
     */
    private long mDirtyFlags = -1L;

    @NonNull
    private final ConstraintLayout rootLayout;

    public ChatSystemMessageBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
    {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Only the chatMessage id is accepted; any other id returns false and leaves the binding
     * unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)
    {
        boolean set = true;
        if (BindingIds.chatMessage == variableId)
            setChatMessage((ChatMessage) variable);
        else
            set = false;
        return set;
    }

    /**
     * The field is assigned before the bit is set, so the pass that follows reads the new message.
     */
    public void setChatMessage(@Nullable ChatMessage chatMessage)
    {
        this.chatMessage = chatMessage;
        synchronized (this)
        {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.chatMessage);
        super.requestRebind();
    }

    @Override
    protected void executeBindings()
    {
        long dirtyFlags;
        synchronized (this)
        {
            // Copying and zeroing under one lock means a setter running during this pass leaves
            // its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ChatMessage loChatMessage = chatMessage;
        String loString2 = null;
        String loString1 = null;
        String loString3 = null;
        String loString4 = null;

        // 0x3 covers the message bit and the everything bit, so a new message and a full rebind
        // take the same path. With a null message all four strings stay null and the views show no
        // text.
        if ((dirtyFlags & 0x3L) != 0)
            if (loChatMessage != null)
            {
                // read chatMessage.messageBody
                loString4 = loChatMessage.getMessageBody();
                // read chatMessage.chatConversationSender(getRoot.getContext())
                loString1 = loChatMessage.chatConversationSender(getRoot().getContext());
                // read chatMessage.chatOperatorName(getRoot.getContext())
                loString2 = loChatMessage.chatOperatorName(getRoot().getContext());
                // read chatMessage.hourMinuteFormated
                loString3 = loChatMessage.getHourMinuteFormated();
            }
        // Uses the same mask as the reads above, so the four views are always written together.
        if ((dirtyFlags & 0x3L) != 0)
        {
            TextViewBindingAdapter.setText(titleText, loString1);
            TextViewBindingAdapter.setText(subtitleText, loString2);
            TextViewBindingAdapter.setText(primaryText, loString3);
            TextViewBindingAdapter.setText(secondaryText, loString4);
        }
    }

    @Override
    public boolean hasPendingBindings()
    {
        synchronized (this)
        {
            if (mDirtyFlags != 0)
                return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x2, which the 0x3 mask in executeBindings matches.
     */
    @Override
    public void invalidateAll()
    {
        synchronized (this)
        {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * No observables are registered (local field count 0), so no field change is ever handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int status)
    {
        return false;
    }

    private ChatSystemMessageBinding2(@NonNull DataBindingComponent bindingComponent, View root,
                                      @NonNull Object[] bindings)
    {
        // Slots 1 to 7 go to the superclass constructor; slot 0 is kept here as the root
        // ConstraintLayout.
        super(bindingComponent, root, 0, (TextView)bindings[2], (MaterialCardView)bindings[7], (Barrier)bindings[5],
                (Barrier)bindings[6], (TextView)bindings[1], (TextView)bindings[4], (TextView)bindings[3]);
        // Clears the binding tags that mapBindings used to locate these views.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.primaryText.setTag(null);
        this.secondaryText.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, so the scheduled pass writes all four texts.
        invalidateAll();
    }
}
