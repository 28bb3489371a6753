/*
 * Shows the user's default payment card and lets them delete it after a confirmation dialog. On
 * view creation it wires the click handlers, then subscribes to the view model's two LiveData
 * streams and asks for the default card. A successful delete starts a fresh load, so the screen
 * switches to the no-card view once the list comes back empty. selectedCard carries the card shown
 * by the load result over to the delete request.
 */
package com.orange.contultauorange.fragment.cards

import android.view.View
import android.os.Bundle
import androidx.fragment.app.viewModels
import app.analytics.Analytics
import app.deeplink.FragmentNavigation
import app.recharge.model.CardModel
import com.orange.contultauorange.R
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.data.recharge.cards.DeleteCardDTO
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.showChoiceDialog
import kotlinx.android.synthetic.main.fragment_cards.*

class MyCardsFragment : HiltMyCardsFragment() {
  companion object Factory {
    fun newInstance(): MyCardsFragment {
      return MyCardsFragment()
    }
  }

  // Set only by a successful load: it holds the first card of the result, or null when the list is
  // empty or absent, and supplies the id the delete dialog sends.
  private var selectedCard: CardModel? = null
  private val viewModel: MyCardsViewModel by viewModels()

  override fun layout() = R.layout.fragment_cards

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupView()
    observeViewModel()
  }

  // Observing against viewLifecycleOwner removes these observers when the view is destroyed, so a
  // recreated view does not stack duplicate observers.
  private fun observeViewModel() {
    viewModel.defaultCardResult.observe(viewLifecycleOwner) {
      defaultCardResultChanged(it)
    }
    viewModel.deleteCardResult.observe(viewLifecycleOwner) {
      onDeleteResult(it)
    }
    viewModel.loadDefaultCard()
  }

  // The progress bar is visible only while LOADING. On SUCCESS with [cardA, cardB], cardA becomes
  // selectedCard and is bound to the card view. With an empty or null list, the details are hidden
  // and the no-card view is shown. ERROR only reveals the error view.
  private fun defaultCardResultChanged(simpleResource: SimpleResource<List<CardModel>>) {
    cards_progressbar.setVisible(simpleResource.status == SimpleStatus.LOADING)
    if (simpleResource.status == SimpleStatus.SUCCESS) {
      selectedCard = simpleResource.data?.firstOrNull()
      if (selectedCard != null) {
        default_card_details.show()
        credit_card_view?.bindCard(selectedCard!!)
      } else {
        default_card_details.hide()
        no_card_view.show()
      }
    }
    if (simpleResource.status == SimpleStatus.ERROR){
      cards_error.show()
    }
  }

  // On success the card is reloaded rather than cleared locally, so the screen reflects whatever
  // the store now reports as the default. On error, the details the dialog hid are shown again,
  // but only if a card was selected.
  private fun onDeleteResult(simpleResource: SimpleResource<DeleteCardDTO>) {
    cards_progressbar.setVisible(simpleResource.status == SimpleStatus.LOADING)
    if (simpleResource.status == SimpleStatus.SUCCESS){
      viewModel.loadDefaultCard()
    }
    if (simpleResource.status == SimpleStatus.ERROR){
      if (selectedCard != null) default_card_details.show()
      cards_error.show()
    }
  }

  private fun setupView() {
    delete_card.setOnClickAction {
      showDeleteDialog()
      Analytics.trackEvent("delete_card")
    }
    // The safe cast means that when the host activity is not a FragmentNavigation, the tap does
    // nothing.
    mainToolbar.setOnBackListener { (activity as? FragmentNavigation)?.pop() }
    mainToolbar?.setOnRightIconClickListener {
      (activity as? FragmentNavigation)?.navigate(19)
    }
  }

  private fun showDeleteDialog() {
    context?.showChoiceDialog(
      getString(R.string.my_cards_delete_title),
      getString(R.string.choice_delete_dialog_yes),
      getString(R.string.choice_delete_dialog_no)
    )
    {
      // This block is the dialog's callback. The details are hidden at once, before the request
      // finishes, and the delete is sent only when the selected card has a non-null id.
      Analytics.trackEvent("delete_card_confirmation")
      default_card_details.hide()
      selectedCard?.id?.let { viewModel.deleteCard(it) }
    }

  }
}
