/*
 * Drives the chat screen. It binds the fragment_chat layout and feeds paged and pending messages
 * from ChatViewModel into a reversed RecyclerView through a single ChatAdapter. It passes input,
 * option, retry and removal events back to the view model. Scroll position is kept in savedState,
 * a Bundle that saveScrollState writes and that lastKey and layoutManagerState read; the adapter
 * observer and the message observers use it whenever new data arrives. Attachment downloads go
 * through a Fetch instance that is opened in onAttach, closed in onDestroyView and reopened in
 * onViewCreated. Permission and activity results are routed by request code to the camera,
 * file-picker and storage flows.
 */
package ro.fenroren.chatasyncorange.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.Request
import download.RequestHelper
import input.InputViewModel
import chat.callbacks.ChatCallbacks
import app.resources.BindingIds
import ro.fenroren.chatasyncorange.R
import ro.fenroren.chatasyncorange.adapter.ChatAdapter
import ro.fenroren.chatasyncorange.data.ChatBotType
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatMessagePayload
import ro.fenroren.chatasyncorange.data.ChatSessionStatus
import ro.fenroren.chatasyncorange.data.EventObserver
import ro.fenroren.chatasyncorange.data.SimpleResource
import ro.fenroren.chatasyncorange.data.SimpleStatus
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.ui.view.input.ChatInputView
import ro.fenroren.chatasyncorange.utils.ChatFileFetcherListener
import ro.fenroren.chatasyncorange.utils.DialogUtils
import ro.fenroren.chatasyncorange.utils.FileUtils
import ro.fenroren.chatasyncorange.utils.ImageCaptureHelper
import ro.fenroren.chatasyncorange.utils.KeyboardObserver
import ro.fenroren.chatasyncorange.utils.KeyboardStatus
import ro.fenroren.chatasyncorange.utils.Logger
import ro.fenroren.chatasyncorange.utils.PermissionUtils
import ro.fenroren.chatasyncorange.utils.factory.viewModels
import chat.viewmodel.AlertMessageHandler
import chat.viewmodel.ChatViewModel

/**
 *   ChatFragment is the fragment containing and controlling the views which make
 *   up the chat interface.
 */
class ChatFragment :
    Fragment(),
    ChatAdapter.ChatAdapterListener,
    InputViewModel.Callbacks,
    ChatWebFragment.ChatWebListener,
    ChatCallbacks {
    /**
     * Created once per fragment instance, so it survives view recreation. The same adapter is
     * attached to each new RecyclerView and handed to every ChatFileFetcherListener that openFetch
     * registers.
     */
    private val chatAdapter: ChatAdapter = ChatAdapter(this, HashMap(), true)
    /**
     * Assigned by openFetch, first from onAttach. Any read before onAttach throws
     * UninitializedPropertyAccessException, and onViewCreated relies on it already being set when
     * it checks isClosed.
     */
    lateinit var fetch: Fetch

    /**
     * True between onPause and onResume. showNotification posts a system notification only while
     * this is set.
     */
    private var paused: Boolean = false

    val viewModel: ChatViewModel by viewModels()

    lateinit var viewDataBinding: ViewDataBinding
    private lateinit var viewManager: LinearLayoutManager
    /**
     * Latest scroll snapshot. When it is null, lastKey reads 0 and layoutManagerState reads null,
     * so a restore scrolls to position 0 and restores no layout state. The adapter observer clears
     * it after using it once.
     */
    private var savedState: Bundle? = null

    /**
     * The list observer of the last setupRecyclerView call. The adapter outlives every view, so
     * the next call unregisters it before adding its own.
     */
    private var scrollRestoreObserver: RecyclerView.AdapterDataObserver? = null

    /**
     * Used as an adapter position in scrollToPosition. A missing bundle or a missing key both give
     * 0.
     */
    private val lastKey: Int
        get() {
            return savedState?.getInt(LAST_KEY_SAVE_STATE) ?: 0
        }

    /**
     * Restored into the layout manager each time the messages resource reports SUCCESS or UPDATE,
     * for as long as savedState holds it.
     */
    private val layoutManagerState: Parcelable?
        get() {
            return savedState?.getParcelable<Parcelable>(LAYOUT_MANAGER_STATE_SAVE_STATE)
        }

    /**
     * Collects download requests built while storage permission is missing on Android M and later;
     * onMessageUpdated adds to it before asking for permission.
     */
    private val pendingRequests = ArrayList<Request>()

    private val inputViewModel: InputViewModel = object : InputViewModel(this@ChatFragment, ChatComponent.getChatInputAppearance()) {
        // When the participant leaves, the header is refreshed. updateMessage shows the pending
        // message only while the typing indicator is shown, and clears the header otherwise.
        override fun onParticipantLeftChanged(left: Boolean) {
            viewModel.setParticipantLeft(left)
            if (left) {
                updateMessage(viewModel.pendingMessage.value)
            }
        }

        override fun onTextSent(message: String) {
            viewModel.sendText(message)
            ChatComponent.trackSendMessage()
        }

        override fun onDocumentRequested() {
            // Cleared before another activity takes the foreground; onStart sets it back to true
            // when the chat returns.
            ChatViewModel.setDisconnectOnStop(false)
            callbacks.onFilePickRequested()
        }

        override fun onImageRequested() {
            ChatViewModel.setDisconnectOnStop(false)
            callbacks.onFilePickRequested(FileUtils.getSupportedMimeImageTypes())
        }

        override fun onCameraRequested() {
            ChatViewModel.setDisconnectOnStop(false)
            activity?.let {
                val permissionUtils = PermissionUtils
                // The camera flow needs both camera and storage permission. If either is missing,
                // both are requested together under PERMISSION_REQUEST_CAMERA, and
                // onRequestPermissionsResult opens the camera once both are held.
                if (permissionUtils.hasCameraPermission(it) && permissionUtils.hasStoragePermission(
                        it
                    )
                ) {
                    callbacks.openCamera()
                } else {
                    requestPermissions(
                        arrayOf(
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ), PERMISSION_REQUEST_CAMERA
                    )
                }
            }
        }

        // Raised by the input view model; answered with a dialog built from string resources.
        override fun onInitLimitReached() {
            showInitLimitErrorDialog()
        }
    }

    private fun clearSavedState() {
        savedState = null
    }

    /**
     *   cancelAndCloseFetch stops Fetch and closes it if it is still open.
     */
    private fun cancelAndCloseFetch() {
        // The isClosed guard makes a second call, for example a later onDestroyView after the view
        // was already torn down, do nothing. cancelAll runs before close so that queued and
        // running downloads stop first.
        if (!fetch.isClosed) {
            fetch.cancelAll()
            fetch.close()
        }
    }

    private fun setSavedState(bundle: Bundle?) {
        savedState = bundle
    }

    /**
     *   saveScrollState saves the last key and the scroll position of the RecyclerView.
     */
    private fun saveScrollState(bundle: Bundle, lastKey: Int?) {
        // A null argument falls back to the current PagedList's lastKey, cast to Int. If that is
        // also null, no key is written and the lastKey getter later reads 0. Example:
        // saveStateAndScrollToTop passes 0, so the stored key is 0.
        val key = lastKey ?: chatAdapter.currentList?.lastKey as Int?
        key?.also {
            bundle.putInt(LAST_KEY_SAVE_STATE, it)
        }
        // The state is null when there is no view or no layout manager; putParcelable stores that
        // null as it is.
        bundle.putParcelable(LAYOUT_MANAGER_STATE_SAVE_STATE, view?.findViewById<RecyclerView>(R.id.chatList)?.layoutManager?.onSaveInstanceState())
        // The bundle becomes savedState, so later reads through lastKey and layoutManagerState see
        // exactly what was written here. This also applies to outState from onSaveInstanceState.
        savedState = bundle
    }

    /**
     *   saveStateAndScrollToTop calls saveScrollState method and scrolls RecyclerView
     *   to top.
     */
    private fun saveStateAndScrollToTop() {
        // Storing key 0 means the next insertion at position 0 also scrolls to position 0. This
        // keeps the list at its start while new items arrive after the immediate scroll below.
        saveScrollState(Bundle(), 0)
        view?.findViewById<RecyclerView>(R.id.chatList)?.scrollToPosition(0)
    }

    private fun submitPagedList(list: PagedList<ChatMessage>?) {
        // A null list is ignored, and the adapter keeps showing its previous list.
        list?.also { chatAdapter.submitList(it) }
    }

    /**
     *   setupToolbar sets the chat specific Toolbar customizations.
     */
    private fun setupToolbar(activity: AppCompatActivity) {
        // Runs from onViewCreated, where the view exists, so the toolbar lookup finds the layout's
        // chatToolbar.
        activity.setSupportActionBar(view?.findViewById(R.id.chatToolbar))
        activity.supportActionBar?.also {
            it.setDisplayHomeAsUpEnabled(true)
            // A custom up icon is set only when chatStateManager supplies a drawable resource id;
            // otherwise the default indicator stays.
            viewModel.chatStateManager.backButton?.let { backButton ->
                it.setHomeAsUpIndicator(
                    ContextCompat.getDrawable(
                        activity.applicationContext,
                        backButton
                    )
                )
            }
            it.setDisplayShowHomeEnabled(true)

            it.title = null
            // The toolbar's navigation click goes through the activity's back handling rather than
            // through this fragment.
            view?.findViewById<Toolbar>(R.id.chatToolbar)?.setNavigationOnClickListener {
                activity.onBackPressed()
            }
        }
    }

    /**
     * setupRecyclerView modifies the [RecyclerView].
     */
    private fun setupRecyclerView() {
        // A new layout manager is needed each time, because a LinearLayoutManager can belong to
        // only one RecyclerView and each view recreation brings a new list.
        viewManager = LinearLayoutManager(context)
        viewManager.run {
            // With reverseLayout, position 0 is laid out at the bottom edge. scrollToPosition(0)
            // therefore shows the bottom of the list.
            reverseLayout = true
            stackFromEnd = false
        }

        scrollRestoreObserver?.let { chatAdapter.unregisterAdapterDataObserver(it) }
        chatAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                view?.findViewById<RecyclerView>(R.id.chatList)?.also { chatList ->
                    val lastKey = this@ChatFragment.lastKey

                    // Only insertions at the head restore the saved position; inserts further
                    // along, such as a page of older items, leave the scroll untouched. Clearing
                    // afterwards makes later head inserts use key 0.
                    if (positionStart == 0) {
                        chatList.scrollToPosition(lastKey)
                        clearSavedState()
                    }
                }
            }
        }.also { scrollRestoreObserver = it })

        viewDataBinding.apply {
            root.apply {
                findViewById<RecyclerView>(R.id.chatList).apply {
                    setHasFixedSize(true)
                    layoutManager = viewManager
                    // With no item animator, the updates from notifyDataSetChanged and
                    // notifyMessageChanged redraw without change animations.
                    itemAnimator = null
                    adapter = chatAdapter
                }
            }
        }
    }

    /**
     * observeKeyboard scrolls the chat to the top when the keyboard opens.
     */
    private fun observeKeyboard() {
        // Each call starts a new subscription tied to the activity. Errors are only logged as
        // warnings, and only the OPEN status triggers a scroll.
        activity?.also {
            KeyboardObserver(it)
                .observeKeyboardStatus()
                .subscribe(
                    { status ->
                        if (status == KeyboardStatus.OPEN) {
                            saveStateAndScrollToTop()
                        }
                    },
                    { error -> Logger.logWarning(this@ChatFragment, error.message) }
                )
        }
    }

    /**
     * showInitLimitErrorDialog shows an error dialog for init limit reached.
     */
    private fun showInitLimitErrorDialog() {
        DialogUtils.showDialog(
            this,
            getString(R.string.chat_error_init_limit_reached_title),
            getString(R.string.chat_error_init_limit_reached_message)
        )
    }

    /**
     * showInvalidFormatToast shows a toast for invalid format of file chosen.
     */
    private fun showInvalidFormatToast() {
        // Shown when resolveUriToPath returns null for a picked file. The Romanian text lists the
        // accepted file extensions.
        context?.also { Toast.makeText(it, "Formatul este invalid. Incercati fisiere cu extensii de tip .txt, .pdf, .tiff, .bmp .png sau .jpg", Toast.LENGTH_SHORT).show() }
    }

    /**
     * Bound into the layout as chatAlertMessageViewModel from onCreateView. It is bound again when
     * firstMessage arrives and is acknowledged from several lifecycle and result paths.
     */
    private val alertHandler: AlertMessageHandler = object : AlertMessageHandler() {
        override fun onAlertClicked(view: View) {
            // requireView throws if the view is gone, so this handler may only be clicked while
            // the fragment has a view.
            acknowledged.set(true)
            viewModel.acknowledgeMessage()
            requireView().findViewById<View>(R.id.alertMessage).visibility = View.GONE
        }

        override fun isNotificationEnabled(): Boolean {
            // Reports false while the fragment is detached.
            return context?.let { NotificationManagerCompat.from(it).areNotificationsEnabled() } ?: false
        }

        override fun onClose(view: View) {
            context?.also {
                // Opens the system notification settings and then treats the alert as clicked,
                // which acknowledges it and hides it. Nothing happens while detached.
                PermissionUtils.openNotificationSettings(null, this@ChatFragment)
                onAlertClicked(view)
            }
        }
    }

    /**
     *   onCreateView inflates the chat layout, starts observing the keyboard and
     *   sets up the message list.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewDataBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_chat,
            container,
            false
        )
        // The handler is bound before any view-model data exists; the firstMessage observer
        // rebinds it once a message is set.
        viewDataBinding.setVariable(BindingIds.chatAlertMessageViewModel, alertHandler)
        // consumes clicks on the root view
        viewDataBinding.root.setOnClickListener { }
        observeKeyboard()
        setupRecyclerView()

        return viewDataBinding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Replaces whatever savedState held with the system's bundle. On first creation this is
        // null, so the first restore goes to position 0.
        setSavedState(savedInstanceState)
        viewModel.messagesResource.observe(viewLifecycleOwner,
            Observer<SimpleResource<out PagedList<ChatMessage>?>?> { resource ->
                if (resource == null) return@Observer

                when (resource.status) {
                    SimpleStatus.LOADING ->
                        Logger.logVerbose(this@ChatFragment, "loading")

                    SimpleStatus.ERROR ->
                        Logger.logVerbose(this@ChatFragment, resource.message)

                    // The list is submitted first and the stored layout-manager state is restored
                    // afterwards, so the restore acts on the new data.
                    SimpleStatus.SUCCESS -> {
                        Logger.logDebug("removeHistoryActions", "messages observe -> SUCCESS")
                        submitPagedList(resource.data)
                        layoutManagerState?.let {
                            view?.findViewById<RecyclerView>(R.id.chatList)?.layoutManager?.onRestoreInstanceState(
                                it
                            )
                        }
                    }
                    SimpleStatus.UPDATE -> {
                        Logger.logDebug("removeHistoryActions", "messages observe -> UPDATE")
                        submitPagedList(resource.data)
                        // UPDATE also forces a full rebind after submitting, on top of the diffing
                        // that submitList does.
                        chatAdapter.notifyDataSetChanged()
                        layoutManagerState?.let {
                            view?.findViewById<RecyclerView>(R.id.chatList)?.layoutManager?.onRestoreInstanceState(
                                it
                            )
                        }
                    }
                }
            })
        viewModel.messagesList.observe(viewLifecycleOwner,
            Observer<ArrayList<ChatMessage>?> {
                // Pending messages go to the adapter separately from the paged list, and the view
                // then jumps to position 0 so that they are visible.
                it?.also { list ->
                    chatAdapter.submitPendingMessages(list)
                    saveStateAndScrollToTop()
                }
            })

        viewModel.sessionStatus.observe(viewLifecycleOwner,
            Observer<ChatSessionStatus?> {
                it?.let { status -> viewModel.chatStateManager.updateStatus(status) }
                // The typing row is shown only for ERROR_MESSAGES_UNSENDED. Every other status,
                // including null, hides it, and null skips the updateStatus call.
                if (it == ChatSessionStatus.ERROR_MESSAGES_UNSENDED) {
                    chatAdapter.setTypingVisible()
                }else {
                    chatAdapter.setTypingVisible(false)
                }
            })
        viewModel.pendingMessage.observe(viewLifecycleOwner, Observer { pendingMessage ->
            updateMessage(pendingMessage)
        })
        viewModel.chatBotType.observe(viewLifecycleOwner, Observer<ChatBotType?> {
            viewModel.chatStateManager.updateChatBotType(it)
            // The observer runs only while viewLifecycleOwner is active, so requireView has a view
            // here.
            requireView().findViewById<ChatInputView>(R.id.chatInputView).setChatBotType(it)
        })
        viewModel.selectedOptionMessage.observe(viewLifecycleOwner, Observer<ChatMessage?> {
            chatAdapter.notifyMessageChanged(it)
        })
        // Checked once, when the activity is created. If notifications are off, keep-alive is
        // stopped, and nothing here starts it again.
        if (!alertHandler.isNotificationEnabled()) {
            viewModel.chatInteractor.stopKeepAlive()
        }

        viewModel.firstMessage.observe(viewLifecycleOwner, Observer {
            it?.let {
                alertHandler.setMessage(it)
                // The message is marked acknowledged, then the handler is rebound and the property
                // change is notified so that the binding refreshes with the new message.
                alertHandler.acknowledged.set(true)

                viewDataBinding.setVariable(
                    BindingIds.chatAlertMessageViewModel,
                    alertHandler
                )
                viewDataBinding.notifyPropertyChanged(BindingIds.chatAlertMessageViewModel)
            }
        })
        // Lets the view model call showNotification on this fragment.
        viewModel.notificationHandler = this

        viewModel.connectedFlag.observe(viewLifecycleOwner, Observer {
            // Takes a fresh snapshot, using the current list's last key and the layout state,
            // whenever the connection flag emits.
            saveScrollState(Bundle(), null)
        })

        viewModel.newMessageFlag.observe(viewLifecycleOwner, Observer {
            saveStateAndScrollToTop()
        })

        viewModel.typingState.observe(viewLifecycleOwner, Observer {
            // The input view is visible only while typingState is true; false removes it from the
            // layout entirely.
            if (it) {
                requireView().run {
                    findViewById<ChatInputView>(R.id.chatInputView).visibility = View.VISIBLE
                }
            }else{
                requireView().run {
                    findViewById<ChatInputView>(R.id.chatInputView).visibility = View.GONE
                }
            }

        })


        viewDataBinding.setVariable(BindingIds.chatAppearance, viewModel.chatStateManager)
        viewDataBinding.setVariable(
            BindingIds.chatError,
            viewModel.chatCouldNotSendError
        )
        viewDataBinding.setVariable(
            BindingIds.chatSwitchContextLoaderShouldDisplay,
            viewModel.shouldDisplay
        )
        // Applies the bound variables right away, before viewModel.start begins emitting.
        viewDataBinding.executePendingBindings()

        // Called only after every observer above is registered.
        viewModel.start()

        viewModel.eventLiveData.observe(viewLifecycleOwner, EventObserver {
            // Only a true event resets the chat; false is ignored.
            if (it){
                Logger.logVerbose(this@ChatFragment, "check connection failed $it")
                viewModel.resetChat()}
        })
    }

    /**
     *   onActivityResult is called when any activity closes and the previous one returns.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, intent)

        // A location acknowledgement result only acknowledges the alert, whatever its resultCode.
        if (requestCode == Request_Location_Popup_Ack) {
            alertHandler.acknowledge()

            return
        }
        val imageCaptureHelper = ImageCaptureHelper
        /**
         *   When the camera app returns:
         *   If the camera app returned RESULT_OK, then an image was successfully captured.
         *   Now we send this image in the chat.
         *   In case the user did not take a photo, the camera app will return RESULT_CANCELED
         *   and therefore we delete the file that was created for storing the photo.
         */
        if (requestCode == imageCaptureHelper.getRequestCaptureImage()) {
            // RESULT_OK sends the captured file as an image, but only when the helper holds a
            // path. RESULT_CANCELED deletes that file. Any other result code leaves it as it is.
            if (resultCode == Activity.RESULT_OK) {
                imageCaptureHelper.capturedImagePath?.let { imagePath ->
                    viewModel.sendFileMessage(imagePath, true)
                    saveStateAndScrollToTop()
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                FileUtils.deleteFile(imageCaptureHelper.capturedImagePath)
            }

            return
        }
        val fileUtils = FileUtils
        /**
         *   When the file manager app returns. This app is used to select the user's file
         *   for uploading.
         */
        if (requestCode == fileUtils.getFileRequestCode() ||
            requestCode == fileUtils.getImageRequestCode()
        ) {
            // Image picks differ from document picks only in the request code. That flag goes into
            // both path resolution and sending.
            var isImage = false
            if (requestCode == fileUtils.getImageRequestCode()) isImage = true
            var filePath: String? = null

            if (intent != null) {
                val uri = intent.data
                if (uri != null) {
                    context?.also {
                        // The path is resolved only while attached. With no context the path stays
                        // null, and the toast below shows nothing either.
                        filePath = fileUtils.resolveUriToPath(uri, it, isImage)
                    }
                    if (filePath != null) {
                        // The !! is needed because filePath is a var captured by the lambda above,
                        // so Kotlin cannot smart-cast it.
                        viewModel.sendFileMessage(filePath!!, isImage)
                        saveStateAndScrollToTop()
                    } else {
                        showInvalidFormatToast()
                    }
                }
            }

            return
        }
    }

    /**
     *   onAttach creates the Fetch instance and registers the download listener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The first Fetch is created here; each later view recreation reopens it in onViewCreated.
        openFetch(context)
    }

    private fun openFetch(context: Context) {
        fetch = FileUtils.createFetchInstance(context)
        // Each new Fetch instance gets its own listener that reports download progress to the
        // shared adapter.
        fetch.addListener(ChatFileFetcherListener(chatAdapter))
    }

    /**
     *   onDestroyView is called when chat fragment is closed(destroyed).
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Closes Fetch together with the view; any downloads still running are cancelled.
        cancelAndCloseFetch()
    }

    override fun onOptionSelected(
        option: Any,
        receivedMessage: ChatMessage
    ) {
        // Only option payloads are accepted. Any other type throws a plain Exception back into the
        // adapter code that called this.
        if (option is ChatMessagePayload.Payload.Option) {
            viewModel.sendSelectedOption(option, receivedMessage)
            ChatComponent.trackSendMessage()

            return
        }

        throw Exception("Not an Option")
    }

    override fun onMessageRetry(chatMessage: ChatMessage) {
        viewModel.retryUpload(chatMessage)
    }

    override fun onMessageRemoved(chatMessage: ChatMessage) {
        viewModel.removeMessage(chatMessage)
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        paused = false
    }

    override fun onPositionChanged(position: Int) {
        // Does nothing unless Fetch reports an active download.
        if (fetch.hasActiveDownloads()) {
            fetch.pause(position)
            fetch.resume(position)
        }
    }

    private fun updateMessage(message: ChatMessage?) {
        // The header shows the message only while the view model reports the typing indicator as
        // shown; otherwise it is cleared with null.
        chatAdapter.setHeaderMessage(if (viewModel.isTypingIndicatorShown()) message else null)
    }

    override fun onRefresh() {
        // Requests write and read storage together. The result comes back under
        // PERMISSION_REQUEST_STORAGE.
        if (!PermissionUtils.hasStoragePermission(activity)) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ), PERMISSION_REQUEST_STORAGE
            )
        }
    }

    fun getAlertHandler(): AlertMessageHandler = alertHandler

    fun requestCameraPermission() {
        // Called from onRequestPermissionsResult to show the camera rationale.
        PermissionUtils.showCameraPermissionRationale(this)
    }

    fun requestLocationPermission() {
        PermissionUtils.showLocalizationPermissionRationale(this)
    }

    fun requestStoragePermission() {
        PermissionUtils.showStoragePermissionRationale(this)
    }

    override fun openCamera() {
        ImageCaptureHelper.openCamera(this)
    }

    /**
     *   onStart marks the chat as being in the foreground.
     */
    override fun onStart() {
        super.onStart()
        try {
            // Sets the flag back to true after the picker or camera cleared it; any exception is
            // only printed.
            ChatViewModel.setDisconnectOnStop(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *   onViewCreated sets up the toolbar, the message list and the input view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A view coming back from the back stack gets no new attach, so the Fetch that
        // onDestroyView closed is created again here.
        if (fetch.isClosed) {
            openFetch(view.context)
        }
        val parent = activity
        // The toolbar is set up only when the host is an AppCompatActivity.
        if (parent is AppCompatActivity) {
            setupToolbar(parent)
        }

        setupRecyclerView()

        // The input view follows the view lifecycle, so it binds again on each view recreation.
        view.findViewById<ChatInputView>(R.id.chatInputView)
            .bindViewModel(inputViewModel, viewLifecycleOwner)
        // The alert is acknowledged every time a view is created.
        alertHandler.acknowledge()

        ChatComponent.trackScreen(activity)
    }

    override fun showNotification(message: String) {
        // Posts a notification only while the fragment is paused and attached; otherwise the
        // message is dropped.
        if (paused) {
            context?.also {
                ChatComponent.sendNotification(it, message)
            }
        }
    }

    /**
     *   onStop disconnects the web socket.
     */
    override fun onStop() {
        super.onStop()
        // Disconnects on every stop. onNegativeFeedback is one path that connects again.
        viewModel.disconnectWebSocket()
    }

    /**
     *   onSaveInstanceState saves the current state of the Fragment
     */
    override fun onSaveInstanceState(outState: Bundle) {
        // Writes a constant entry that this class never reads back. saveScrollState then adds the
        // scroll keys to the same bundle and keeps it as savedState.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE")
        saveScrollState(outState, null)
    }

    /**
     * onRequestPermissionsResult is called to re-request the needed permissions.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results that arrive while the fragment is detached are ignored.
        val activity = activity ?: return

        when (requestCode) {
            PERMISSION_REQUEST_STORAGE, PERMISSION_REQUEST_DOWNLOAD -> {
                val permissionsHandler = PermissionUtils.isStoragePermissionGranted(requestCode, grantResults)

                // If storage is denied and the system says no rationale should be shown, the
                // fragment's own storage rationale is shown instead. If a rationale is still
                // expected, nothing is done here.
                if (!permissionsHandler && !ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                ) {
                    requestStoragePermission()
                }
            }

            PERMISSION_REQUEST_CAMERA -> {
                val permissionUtils = PermissionUtils
                // The camera opens only when the grant result and a fresh check of both
                // permissions all pass. If one is still missing but the system would show a
                // rationale for either, the camera rationale is shown. Otherwise nothing happens.
                if (permissionUtils.isCameraPermissionGranted(requestCode, grantResults) &&
                    permissionUtils.hasStoragePermission(activity) && permissionUtils.hasCameraPermission(
                        activity
                    )
                ) {
                    openCamera()
                    return
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) ||
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.CAMERA
                    )
                ) {
                    requestCameraPermission()
                    return
                }
            }

            // The location rationale is shown only when the permission was denied and the system
            // still allows a rationale.
            PERMISSION_REQUEST_LOCATION ->
                if (!PermissionUtils.isLocationPermissionGranted(requestCode, grantResults) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    requestLocationPermission()
                    return
                }
        }
    }

    override fun onNegativeFeedback() {
        // Used directly as negative feedback, and also by onPositiveFeedback after it shows the
        // web fragment.
        viewModel.connectWebSocket()
    }

    /**
     *   onPositiveFeedback shows ChatWebFragment in the chat fragment container.
     */
    override fun onPositiveFeedback() {
        try {

            // If the returned fragment is already added, it is only shown; otherwise it replaces
            // the container content and goes on the back stack under overstack. Either way the
            // container is made visible first.
            val feedbackWeb = ChatWebFragment.newInstance(this)
            val surveyFrameLayout = requireView().findViewById<FrameLayout>(R.id.chatFragmentContainer)
            surveyFrameLayout.visibility = View.VISIBLE
            val supportFragmentManager = activity?.supportFragmentManager

            val fragmentTransaction = supportFragmentManager?.beginTransaction()
            fragmentTransaction?.also { transaction ->
                if (feedbackWeb.isAdded) {
                    transaction.show(feedbackWeb)
                } else {
                    transaction.replace(R.id.chatFragmentContainer, feedbackWeb)
                        .addToBackStack("overstack")
                }
                transaction.commit()
            }

            // The web socket is reconnected after the transaction is committed. Failures such as a
            // missing view are printed and nothing else is done.
            onNegativeFeedback()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onChatClosed() {
        // Hides the container when the web fragment reports that it closed; nothing happens if
        // there is no view.
        view?.findViewById<FrameLayout>(R.id.chatFragmentContainer)?.visibility = View.GONE
    }

    override fun onFilePickRequested(mimeTypes: String?) {
        activity?.let {
            // With storage permission, the picker opens filtered by mimeTypes. Without it, write
            // permission is requested under PERMISSION_REQUEST_DOWNLOAD, and the result handler
            // does not reopen the picker.
            if (PermissionUtils.hasStoragePermission(it)) {
                FileUtils.openFilePicker(this, mimeTypes)
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    PERMISSION_REQUEST_DOWNLOAD
                )
            }
        }
    }

    override fun onMessageUpdated(fileName: String?, attachmentId: Long?, position: Int) {
        // A download starts only when both the attachment id and the file name are present;
        // otherwise the call does nothing.
        if (attachmentId != null && fileName != null) {
            val request =
                FileUtils.createDownloadRequest(attachmentId, fileName)
            // The download is registered with the adapter, keyed by request id and list position,
            // before the permission check, so the adapter knows about it in both branches.
            chatAdapter.addDownloadInfo(
                ChatFileFetcherListener.DownloadDataInfo(
                    request.id,
                    position,
                    RequestHelper.queuedDownload(request)
                )
            )
            val activity = activity
            if (PermissionUtils.hasStoragePermission(activity)) {
                // Any earlier Fetch entry with the same request id is removed first, so enqueue
                // adds this request afresh.
                fetch.remove(request.id)
                chatAdapter.onAddedToList(RequestHelper.queuedDownload(request))
                fetch.enqueue(request)
            } else {
                // On Android M and later, the request is queued and storage permission is asked
                // for through onRefresh. Older versions only show a toast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    pendingRequests.add(request)
                    onRefresh()
                } else {
                    context?.let {
                        Toast.makeText(it, "Something went wrong!", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request codes 200 to 203 route permission results, and 1020 routes the location
         * acknowledgement activity result. The two string keys name the entries in savedState.
         */
        private const val PERMISSION_REQUEST_STORAGE = 200
        private const val PERMISSION_REQUEST_DOWNLOAD = 201
        private const val PERMISSION_REQUEST_CAMERA = 202
        private const val PERMISSION_REQUEST_LOCATION = 203
        private const val Request_Location_Popup_Ack = 1020
        private const val LAST_KEY_SAVE_STATE = "lastKey"
        private const val LAYOUT_MANAGER_STATE_SAVE_STATE = "layout_manager_state"
    }
}
