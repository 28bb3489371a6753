/*
 * A FrameLayout that wraps a data-bound chat input layout. Both constructors inflate and attach
 * the binding, then move focus off the text field. bindViewModel must run before setChatBotType,
 * which reads the lateinit view model. Binding also sets the layout's view-model variable and
 * repeats the focus reset on each event the view model emits.
 */
package ro.fenroren.chatasyncorange.ui.view.input

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import input.InputViewModel
import app.resources.BindingIds
import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.data.ChatBotType

class ChatInputView : FrameLayout
{
    var viewDataBinding: ViewDataBinding
    lateinit var inputViewModel: InputViewModel
    lateinit var lifecycleOwner: LifecycleOwner

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    {
        // Inflating with attachToRoot false and then calling addView makes the binding root this
        // view's child.
        viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.chat_input_layout, this, false)
        addView(viewDataBinding.root)
        resetFocus()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    {
        viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.chat_input_layout, this, false)
        addView(viewDataBinding.root)
        resetFocus()
    }

    private fun resetFocus()
    {
        // Giving focus to a placeholder view first ensures the edit text does not keep focus once
        // clearFocus runs.
        findViewById<View>(R.id.fakeFocusView).requestFocus()
        findViewById<EditText>(R.id.chatInputEditText).clearFocus()
    }

    fun bindViewModel(chatInputViewModel: InputViewModel, lifecycleOwner: LifecycleOwner)
    {
        this.inputViewModel = chatInputViewModel
        this.lifecycleOwner = lifecycleOwner
        viewDataBinding.setVariable(BindingIds.chatInputViewModel, chatInputViewModel)

        inputViewModel.resetFocusEvent().observe(lifecycleOwner, Observer {
            resetFocus()
        })
    }

    fun setChatBotType(type: ChatBotType?)
    {
        // Throws UninitializedPropertyAccessException if bindViewModel has not yet been called.
        inputViewModel.setChatBotType(type)
    }
}
