package app.chatadmin

import io.reactivex.Single
import ro.fenroren.chatasyncorange.data.ChatAdminData

interface DispositionStore {

    // Inserts the data; when it is already stored, keeps the stored disposition fields.
    fun saveAdminData(chatAdminData: ChatAdminData) {
        val inserted = insertAdminData(chatAdminData)
        // A result of -1 means the row was not inserted because data is already stored.
        if (inserted == -1L) {
            // The stored disposition fields are copied onto the given data, which is then saved
            // over the stored row.
            val disposition = loadDisposition()
            chatAdminData.dispositionCode = disposition.dispositionCode
            chatAdminData.dispositionReceivedDate = disposition.dispositionReceivedDate
            chatAdminData.chatIdFromDisposition = disposition.chatIdFromDisposition
            chatAdminData.dispositionCodeEmployeeId = disposition.dispositionCodeEmployeeId
            saveAdminData(chatAdminData)
        }
    }

    fun observeAdminData(): Single<ChatAdminData?>

    fun insertAdminData(chatAdminData: ChatAdminData): Long

    fun updateDisposition(code: String?, receivedDate: String?, chatId: String?, employeeId: String?)

    fun updateAdminData(chatAdminData: ChatAdminData)

    fun loadDisposition(): ChatAdminData
}
