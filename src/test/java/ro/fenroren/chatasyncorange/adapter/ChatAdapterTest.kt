package ro.fenroren.chatasyncorange.adapter

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.paging.PagedList
import androidx.paging.PositionalDataSource
import androidx.recyclerview.widget.RecyclerView
import app.chat.binding.ChatDocumentMessageBinding
import app.resources.LayoutResources
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ro.fenroren.chatasyncorange.TestChatFactory
import ro.fenroren.chatasyncorange.awaitOnMain
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.ChatMessage.Corespondent
import ro.fenroren.chatasyncorange.data.ChatMessage.DataType
import ro.fenroren.chatasyncorange.di.ChatComponent
import ro.fenroren.chatasyncorange.utils.FileUtils
import java.io.File
import java.lang.reflect.Proxy
import java.util.Date
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
class ChatAdapterTest {
    private val listener = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatAdapter.ChatAdapterListener::class.java)) { _, _, _ -> null } as ChatAdapter.ChatAdapterListener

    private fun message(id: Long, body: String) =
        ChatMessage(Corespondent.Received, "Ioana", Date(1_000), body, DataType.Text, id, id, dismissedDate = null, messagePayload = null)

    private fun paged(vararg items: ChatMessage): PagedList<ChatMessage> {
        val source = object : PositionalDataSource<ChatMessage>() {
            override fun loadInitial(params: LoadInitialParams, callback: LoadInitialCallback<ChatMessage>) =
                callback.onResult(items.toList(), 0, items.size)
            override fun loadRange(params: LoadRangeParams, callback: LoadRangeCallback<ChatMessage>) =
                callback.onResult(items.drop(params.startPosition).take(params.loadSize))
        }
        val direct = Executor { it.run() }
        return PagedList.Builder(source, 10).setNotifyExecutor(direct).setFetchExecutor(direct).build()
    }

    @Test
    fun pagedListUpdatesAreShiftedPastTheHeader() {
        val adapter = ChatAdapter(listener, HashMap(), false)
        adapter.setHeaderMessage(message(9, "typing"))
        val events = ArrayList<String>()
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { events += "inserted $positionStart+$itemCount" }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { events += "changed $positionStart+$itemCount" }
        })

        adapter.submitList(paged(message(1, "Buna"), message(2, "Salut")))
        assertEquals(listOf("inserted 1+2"), events)

        // The second message stays the same item but its date changes: its row, after the header, is rebound.
        adapter.submitList(paged(message(1, "Buna"), message(2, "Salut").apply { date = Date(2_000) }))
        awaitOnMain({ "$events" }) { events.size > 1 }
        assertEquals(listOf("inserted 1+2", "changed 2+1"), events)
    }

    @Test
    fun partlyDownloadedImageIsNotLoaded() {
        val app = RuntimeEnvironment.getApplication()
        ChatComponent.setChatAbstractFactory(TestChatFactory(app))
        // 10 of the message's 100 bytes are on disk: the download is still running.
        File(FileUtils.getDownloadDirectory(), "poza.jpg").writeBytes(ByteArray(10))
        val binding = DataBindingUtil.inflate<ChatDocumentMessageBinding>(LayoutInflater.from(app), LayoutResources.chat_image_message, null, false)
        ImageChatBinderHolder(binding, listener).bind(ChatMessage.Builder().corespondent(Corespondent.Received)
            .messageBody("files/poza.jpg").type(DataType.Image).fileSize(100).build(), null, false)
        // The transparent placeholder, not the partial file handed to Glide.
        assertEquals(Color.TRANSPARENT, (binding.attachImageView.drawable as? ColorDrawable)?.color)
    }
}
