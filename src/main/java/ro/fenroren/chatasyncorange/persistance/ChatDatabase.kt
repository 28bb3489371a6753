/*
 * Declares the Room database for chat messages and chat admin data at schema version 7. Its single
 * instance is built through the SingletonHolder companion, and callers take the two DAOs from it.
 */
package ro.fenroren.chatasyncorange.persistance

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.chatadmin.ChatMessageHandler
import app.chatadmin.DispositionStore
import ro.fenroren.chatasyncorange.data.ChatAdminData
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.data.SingletonHolder

@Database(entities = [ChatMessage::class, ChatAdminData::class], version = 7)
@TypeConverters(ChatMessage.ChatMessagesTypeConvertors::class, ChatAdminData.ChatAdminDataTypeConvertors::class)
abstract class ChatDatabase : RoomDatabase() {
    companion object : SingletonHolder<ChatDatabase, Context>({
        /**
         * The context is forced non-null, so passing null throws NullPointerException.
         */
        val builder: RoomDatabase.Builder<ChatDatabase> = Room.databaseBuilder(it!!, ChatDatabase::class.java, "chat.db")

        /**
         * Room chains these steps, so a version 4 database runs 4 to 5, then 5 to 6, then 6 to 7.
         * With no chain available, every table is dropped and recreated and all stored data is
         * lost.
         */
        builder.addMigrations(ChatMigrations.getMigration1To2(),
                ChatMigrations.getMigration2To3(),
                ChatMigrations.getMigration3To4(),
                ChatMigrations.getMigration4To5(),
                ChatMigrations.getMigration5To6(),
                ChatMigrations.getMigration6To7())
            .fallbackToDestructiveMigration()

        builder.build()
    })

    abstract fun getChatMessageDao(): ChatMessageHandler

    abstract fun getChatAdminDao(): DispositionStore
}
