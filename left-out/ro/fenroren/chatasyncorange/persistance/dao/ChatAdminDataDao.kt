/*
 * Room access to one chat admin-data row, the one with id 1, read either directly or as an RxJava
 * Single. The upsert inserts with conflicts ignored, and when the row already exists it copies the
 * stored disposition fields into the incoming object before updating. Disposition values are
 * written only through updateDispositionCode, so a general upsert keeps them.
 */
package ro.fenroren.chatasyncorange.persistance.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Single
import ro.fenroren.chatasyncorange.data.ChatAdminData

@Dao
interface ChatAdminDataDao {

    /**
     * With IGNORE, Room returns -1 instead of a row id when the primary key already exists;
     * upsertChatAdminData depends on this.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertChatAdminData(chatAdminData: ChatAdminData): Long

    @Update
    fun updateChatAdminData(chatAdminData: ChatAdminData)

    @Query("SELECT * FROM chatAdminData WHERE id = 1")
    fun getChatAdmin(): ChatAdminData

    @Query("SELECT * FROM chatAdminData WHERE id = 1")
    fun getChatAdminData(): Single<ChatAdminData?>

    /**
     * The statement has no WHERE clause, so it sets the four disposition columns on every row in
     * the table.
     */
    @Query("UPDATE chatAdminData SET dispositionCode = :dispositionCode, chatIdFromDisposition = :chatId, dispositionCodeEmployeeId = :employeeId, dispositionReceivedDate = :receivedDate")
    fun updateDispositionCode(dispositionCode:String, chatId:String, employeeId: String, receivedDate: String)

    @Transaction
    fun upsertChatAdminData(chatAdminData: ChatAdminData) {
        val id : Long = insertChatAdminData(chatAdminData)
        // An id of -1 means the insert hit an existing row, so the stored row is read back and
        // merged instead.
        if (id == -1L) {
            // There is already an entry in the table so UPDATE.
            val existingChatAdminData = getChatAdmin()
            // The disposition fields are overwritten with the stored ones so the update below does
            // not replace them with whatever the caller's object carried.
            chatAdminData.apply {
                this.dispositionCode = existingChatAdminData.dispositionCode
                this.dispositionReceivedDate = existingChatAdminData.dispositionReceivedDate
                this.chatIdFromDisposition = existingChatAdminData.chatIdFromDisposition
                this.dispositionCodeEmployeeId = existingChatAdminData.dispositionCodeEmployeeId
            }
            updateChatAdminData(chatAdminData)
        }
    }

}
