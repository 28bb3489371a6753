/*
 * Renders a customer card that switches between a prepay and a postpay layout and can grow to
 * reveal expanded content. bindCustomerData picks the layout from the model, sets contentReady and
 * clears the loading skeleton, while a background thread looks up the contact photo. Callers drive
 * the height: applyScrollOffset shrinks the card while the page scrolls and setDragOffset grows it
 * while dragging, both measured from baseHeight. Taps and vertical swipes go through
 * toggleExpansion, which animates between baseHeight and baseHeight plus maxOffset.
 */
package com.orange.contultauorange.view.home.customerinfo

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.orange.contultauorange.R
import com.orange.contultauorange.ViewIds
import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.PrepayInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.contultauorange.util.ContactsHelper
import com.orange.contultauorange.util.KeyboardUtils
import com.orange.contultauorange.util.ViewTransitionUtils
import com.orange.contultauorange.util.extensions.dpToPx
import com.orange.contultauorange.util.extensions.formatPrice
import com.orange.contultauorange.util.extensions.hide
import com.orange.contultauorange.util.extensions.setGone
import com.orange.contultauorange.util.extensions.setInvisible
import com.orange.contultauorange.util.extensions.setOnClickAction
import com.orange.contultauorange.util.extensions.setVisible
import com.orange.contultauorange.util.extensions.show
import com.orange.contultauorange.util.extensions.superscriptCurrency
import com.orange.contultauorange.view.home.OnSwipeWithClickListener
import com.orange.contultauorange.view.home.customerinfo.bottomview.BottomView
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import app.analytics.Analytics
import io.supercharge.shimmerlayout.ShimmerLayout
import kotlin.math.max
import jalnetec.JalnetecResultPayload
import jalnetec.JalnetecUrlState
import jalnetec.RxBusHelper

class CustomerInfoInternalView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    companion object {
        private val TAG: String = CustomerInfoInternalView::class.java.simpleName
        /**
         * Shared by the height animation and the fade of the expanded content, so both finish
         * together.
         */
        const val ANIMATION_DURATION_MS = 600L
    }

    /**
     * Starts at -1 and is filled in by onMeasure the first time the view reports a positive
     * height.
     */
    var initialHeight: Int = -1
        private set
    private var lastOffset: Int = 0
    /**
     * The base height of the CardView
     */
    private var baseHeight: Int = -1
    /**
     * Extra height in pixels added to baseHeight when fully open. The animations run across this
     * span and setDragOffset divides by it, so drag progress updates only while it is positive.
     */
    var maxOffset: Float = 0f
    var profileId: String? = null
    var resetAppBarLayoutCallback: (() -> Unit)? = null
    /**
     * True once the card counts as open, set by the expand and collapse steps or by a drag past 80
     * percent.
     */
    private var expanded: Boolean = false
    /**
     * Set when the last scroll offset was negative. While set, toggling only asks the owner to
     * reset the app bar instead of expanding.
     */
    private var scrolledPastTop: Boolean = false
    private val gestureDetector: GestureDetector
    /**
     * Postpay data is always ready. Prepay data is ready only when the subscriber has at least one
     * subscription option, and toggling does nothing until then.
     */
    private var contentReady: Boolean = false

    init {
        inflate(context, R.layout.view_customer_info, this)
        // Before the first layout pass these heights are normally zero, which is why onMeasure
        // fills them in later.
        initialHeight = height
        baseHeight = findViewById<CardView>(ViewIds.cardView)!!.height
        // Initiate loading state
        setLoadingState(true)

        // Setup gesture listener
        gestureDetector = GestureDetector(context, object : OnSwipeWithClickListener() {
            override fun onSingleTap() {
                super.onSingleTap()
                toggleExpansion()
            }

            // Up and down swipes both toggle, so the direction only filters out sideways swipes.
            // Returning true consumes every swipe.
            override fun onSwipe(direction: Direction?): Boolean {
                if (direction == Direction.up || direction == Direction.down) {
                    toggleExpansion()
                }

                return true
            }
        })

        findViewById<PrepayContentView>(ViewIds.prepayExpandedContentView)!!.setOnClickListener {
            RxBusHelper.send(JalnetecUrlState("https://www.operator.example/myaccount/packages-and-options/prepay/summary/"))
        }
        findViewById<PrepayContentView>(ViewIds.prepayExpandedContentView)!!.setOnMiddleBottomClickListener { toggleExpansion() }

        findViewById<LinearLayout>(ViewIds.payOtherClientButton)!!.setOnClickAction {
            Analytics.trackEvent("Invoice_OtherInvoice")
            RxBusHelper.send(JalnetecResultPayload(17))
        }
        findViewById<LinearLayout>(ViewIds.myInvoicesButton)!!.setOnClickAction {
            Analytics.trackEvent("Invoice_InvoiceDetails")
            RxBusHelper.send(JalnetecResultPayload(2))
        }

        // Touches on the bottom view and on the card feed the same detector, so a tap or swipe on
        // either one toggles the card.
        findViewById<BottomView>(ViewIds.bottomView)!!.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }

        findViewById<CardView>(ViewIds.cardView)!!.setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
        findViewById<BottomView>(ViewIds.bottomView)!!.setToggleListener {
            toggleExpansion()
        }

        findViewById<TextView>(ViewIds.otyAdminButton)!!.setOnClickAction {
            // profileId comes from the last bound customer and stays null if no customer data was
            // bound yet.
            val bundle = Bundle()
            bundle.putString("profileId", profileId)
            RxBusHelper.send(JalnetecResultPayload(22, bundle))
        }
    }


    val isExpanded: Boolean
        get() = expanded

    /** Shows the data for a prepay client */
    private fun showPrepayContent(model: PrepayInfoModel) {
        findViewById<TopView>(ViewIds.topView)!!.prepayCustomerInfo = true
        findViewById<TopView>(ViewIds.topView)!!.setDataPrepay(model)
        findViewById<View>(ViewIds.postpayExpandedContentView)!!.hide()
        findViewById<PrepayContentView>(ViewIds.prepayExpandedContentView)!!.show()
        requestLayout()
    }

    /** Shows the data for a postpay client */
    private fun showPostpayInfo(model: CustomerInfoModel) {
        findViewById<TopView>(ViewIds.topView)!!.prepayCustomerInfo = false
        findViewById<TopView>(ViewIds.topView)!!.setDataPostpay(model)

        findViewById<PrepayContentView>(ViewIds.prepayExpandedContentView)!!.hide()
        findViewById<View>(ViewIds.postpayExpandedContentView)!!.show()

        // Otyminfo
        findViewById<TextView>(ViewIds.otyNoAdminLabel)!!.setGone(model.isAdmin)
        // The admin flag sets the visibility of both the non-admin label and the admin button.
        // Admins see the points count, truncated by toInt, and others see a generic message.
        findViewById<TextView>(ViewIds.otyAdminButton)!!.setGone(model.isAdmin)
        if (model.isAdmin) {
            findViewById<TextView>(ViewIds.otyMainTextView)!!.text = resources.getString(R.string.customer_info_orange_thankyou_param, model.otyPoints?.toInt())
        } else {
            findViewById<TextView>(ViewIds.otyMainTextView)!!.text = resources.getString(R.string.customer_info_orange_thankyou)
        }

        // A null amount gives empty text. Otherwise the formatted price gets the currency suffix,
        // which superscriptCurrency draws at 0.6 scale.
        val billValueText = model.lastBillIssuedAmount?.formatPrice()?.plus("Lei")
        findViewById<TextView>(ViewIds.bottomLastBillValue)!!.text = billValueText?.superscriptCurrency(0.6f) ?: ""
        // The paid label is set first as a default, because a null isTotalPaid runs neither branch
        // below.
        findViewById<TextView>(ViewIds.bottomLastBillPayedStatus)!!.setText(R.string.last_invoice_label3)
        model.isTotalPaid?.run {
            if (this) {
                showBillPaidStatus()
            } else {
                showBillUnpaidStatus()
            }
        }

        findViewById<CustomerInfoProgressView>(ViewIds.customerInfoProgressView)!!.bindModel(model)
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Each height is captured once: later measures never overwrite a positive value, so
        // baseHeight stays the collapsed card height after animations resize the card.
        if (initialHeight <= 0 && height > 0) {
            initialHeight = height
        }

        if (baseHeight <= 0 && findViewById<CardView>(ViewIds.cardView)!!.height > 0) {
            baseHeight = findViewById<CardView>(ViewIds.cardView)!!.height
        }
    }

    /**
     * offset is added to baseHeight, so negative values shrink the card. A baseHeight of 400 px
     * with an offset of -380 gives 20 px, which max raises to 50 dp in pixels. Alpha fades the top
     * view and drives the bottom view's scroll progress.
     */
    fun applyScrollOffset(offset: Int, alpha: Float) {
        scrolledPastTop = offset < 0
        // Equal offsets are skipped, so the layout params are not reassigned on every scroll
        // callback.
        if (lastOffset != offset) {
            val layoutParams = findViewById<CardView>(ViewIds.cardView)!!.layoutParams
            layoutParams.height = max(baseHeight + offset, 50.dpToPx())
            findViewById<CardView>(ViewIds.cardView)!!.layoutParams = layoutParams
            lastOffset = offset
            findViewById<TopView>(ViewIds.topView)!!.setAlpha(alpha)
            findViewById<BottomView>(ViewIds.bottomView)!!.setScrollProgress(alpha)
        }
    }

    val isExpandable: Boolean
            get() = !findViewById<TopView>(ViewIds.topView)!!.prepayCustomerInfo || contentReady

    fun setDragOffset(_dragOffset: Int) {
        var dragOffset = _dragOffset
        // Negative drags are clamped to zero, so here the card never goes below baseHeight.
        if (dragOffset < 0) {
            dragOffset = 0
        }
        ViewTransitionUtils.setHeightAndShow(findViewById<CardView>(ViewIds.cardView)!!, baseHeight, dragOffset)
        // Progress is the drag as a share of maxOffset, snapped to 1 above 0.96 and clamped to
        // 0..1. With maxOffset 500, a drag of 420 gives 0.84 and marks the card expanded, and 490
        // gives 0.98, which snaps to 1. A zero drag leaves alpha and expanded unchanged.
        if (maxOffset > 0 && dragOffset > 0) {
            val progress = (if (dragOffset / maxOffset > 0.96f) 1f else dragOffset / maxOffset).coerceIn(0f, 1f)
            findViewById<FrameLayout>(ViewIds.expandedContentView)!!.alpha = progress
            expanded = progress > 0.8f
            findViewById<BottomView>(ViewIds.bottomView)!!.setExpandProgress(progress)
        }
    }

    /**
     * Loading swaps the top view for the shimmer skeleton and hides the bottom view's content.
     * Turning loading off does not touch the bottom view.
     */
    fun setLoadingState(loadingState: Boolean) {
        findViewById<TopView>(ViewIds.topView)!!.setInvisible(loadingState)
        findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.setVisible(loadingState)
        if (loadingState) {
            findViewById<BottomView>(ViewIds.bottomView)!!.hideAll()
        }
    }

    val isLoading: Boolean
        get() = findViewById<ShimmerLayout>(ViewIds.loadingSkeleton)!!.visibility == View.VISIBLE

    fun toggleExpansion() {
        // Order matters: a scrolled page is reset first, and only an unscrolled card with ready
        // content switches between expanded and collapsed.
        if (scrolledPastTop) {
            invokeResetCallback()
            return
        } else if (!contentReady) {
            return
        }
        if (expanded) {
            collapseCard()
        } else {
            expandCard()
        }
    }

    private fun collapseCard() {
        // While the card has an animation set the request is ignored, so repeated taps do not
        // start overlapping transitions.
        if (findViewById<CardView>(ViewIds.cardView)!!.animation != null) {
            return
        }
        // Animates the height across baseHeight and baseHeight plus maxOffset while the expanded
        // content fades to zero over the same duration.
        ViewTransitionUtils.expandHeight(findViewById<CardView>(ViewIds.cardView)!!, baseHeight, baseHeight + maxOffset.toInt(), ANIMATION_DURATION_MS)
        findViewById<FrameLayout>(ViewIds.expandedContentView)!!.animate()
                .alpha(0f)
                .setDuration(ANIMATION_DURATION_MS)
                .start()
        findViewById<BottomView>(ViewIds.bottomView)!!.expand()
        expanded = false
    }

    private fun expandCard() {
        if (findViewById<CardView>(ViewIds.cardView)!!.animation != null) {
            return
        }
        // Uses the same span as collapseCard with the two heights swapped, while the expanded
        // content fades in.
        ViewTransitionUtils.expandHeight(findViewById<CardView>(ViewIds.cardView)!!, baseHeight + maxOffset.toInt(), baseHeight, ANIMATION_DURATION_MS)
        findViewById<FrameLayout>(ViewIds.expandedContentView)!!.animate()
                .alpha(1f)
                .setDuration(ANIMATION_DURATION_MS)
                .start()
        findViewById<BottomView>(ViewIds.bottomView)!!.collapse()
        expanded = true
    }

    private fun invokeResetCallback() {
        resetAppBarLayoutCallback?.invoke()
    }

    fun bindCustomerData(subscriberMsisdn: SubscriberMsisdn?, customerInfoModel: CustomerInfoModel?, subscriberModel: SubscriberModel?, cronosItem: CronosItemModel?) {
        // The contact lookup runs on a new thread, and setUserImage moves back to the UI thread
        // before touching the image view. A null MSISDN is searched as an empty string.
        Thread(Runnable {
            val contact = ContactsHelper.findContactByPhone(context, subscriberMsisdn?.msisdn ?: "")
            setUserImage(contact?.imageUri)
        }).start()
        findViewById<BottomView>(ViewIds.bottomView)!!.bind(customerInfoModel, subscriberModel, cronosItem)

        // With a null customer model nothing below runs, so the loading skeleton stays visible.
        customerInfoModel?.let { customerInfo ->
            profileId = customerInfo.profileId
            val prepayInfo = customerInfo.prepayInfo
            // Only a prepay customer that also carries prepay info gets the prepay layout. A
            // prepay flag without prepay info falls through to the postpay layout.
            if (prepayInfo != null && customerInfo.isPrepay) {
                showPrepayContent(prepayInfo)

                // Without a subscriber model, contentReady keeps its previous value, which is
                // false on a fresh view.
                subscriberModel?.let {
                    val options = it.subscriptionOptionsOrderedByStatusAndDate()
                    contentReady = options.isNotEmpty()
                    findViewById<PrepayContentView>(ViewIds.prepayExpandedContentView)!!.setData(options)
                }
            } else {
                contentReady = true
                //postpay stuff
                showPostpayInfo(customerInfo)
            }
            setLoadingState(false)
        }
    }

    /**
     * If the context is not an Activity, the image is never updated. A drawable that fails to load
     * leaves the previous image. A non-bitmap drawable is converted first, and the placeholder is
     * used when the conversion returns null.
     */
    private fun setUserImage(uri: Uri?) {
        (context as? Activity)?.runOnUiThread {
            if (uri != null) {
                KeyboardUtils.getDrawableFromUri(uri, context)?.let { drawable ->
                    if (drawable is BitmapDrawable) {
                        findViewById<ImageView>(ViewIds.profileImage)!!.setImageBitmap(KeyboardUtils.prepareBitmap(drawable.bitmap))
                    } else {
                        val bitmap = KeyboardUtils.bitmapFromDrawable(drawable)
                        if (bitmap == null) {
                            findViewById<ImageView>(ViewIds.profileImage)!!.setImageResource(R.drawable.ico_placeholder)
                        } else {
                            findViewById<ImageView>(ViewIds.profileImage)!!.setImageBitmap(KeyboardUtils.prepareBitmap(bitmap))
                        }
                    }
                }
            } else {
                findViewById<ImageView>(ViewIds.profileImage)!!.setImageResource(R.drawable.ico_placeholder)
            }
        }
    }

    private fun showBillUnpaidStatus() {
        findViewById<TextView>(ViewIds.bottomLastBillPayedStatus)!!.setText(R.string.last_invoice_label2)
        findViewById<ImageView>(ViewIds.bottomLastBillPayedStatusImage)!!.setImageResource(R.drawable.progress_bg_invoice_bill_status_notpaid_icon)
    }

    private fun showBillPaidStatus() {
        findViewById<TextView>(ViewIds.bottomLastBillPayedStatus)!!.setText(R.string.last_invoice_label3)
        findViewById<ImageView>(ViewIds.bottomLastBillPayedStatusImage)!!.setImageResource(R.drawable.ico_payed)
    }
}
