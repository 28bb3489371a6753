/*
 * Builds ChatMessage values through ChatMessage.Builder. It makes single messages for the live
 * chat (welcome, alert, disposition code, outgoing text and file uploads) and three fixed sample
 * conversations. Every single-message method passes id(null). The outgoing ones also set
 * sended(false) and Corespondent.Sent. Each sample method builds its messages and wraps them with
 * ChatMessage.BuilderList, and across the three sets ids and indexes run 1–3, 4–19 and 20–56, so
 * they never overlap. The last method returns a one-field JSON object carrying the initForUpload
 * flag.
 */
package ro.fenroren.chatasyncorange.utils

import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.util.Date
import ro.fenroren.chatasyncorange.data.ChatMessage
import ro.fenroren.chatasyncorange.di.ChatComponent

/**
 * Holds no fields, so every call starts from a new Builder or JsonObject and the methods can be
 * called in any order.
 */
object ChatMessageFactory {

    /**
     * Received welcome message signed with ChatComponent.getAppName() instead of an operator name. The
     * timestamp comes from the caller, not from the clock here.
     */
    fun createWellcomeMessage(currentDate:Date, welcomeMessage:String):ChatMessage{
        // Among the single-message methods, only this one sets a date; the alert,
        // disposition-code, text and file messages are built without one.
        return ChatMessage.Builder().id(null).messageBody(welcomeMessage).date(currentDate)
                .operatorName(ChatComponent.getAppName()).corespondent(ChatMessage.Corespondent.Received)
                .type(ChatMessage.DataType.Wellcome).build()
    }

    /**
     * The body is the given text as passed. The message is marked Received and has no operator
     * name, date or index.
     */
    fun createAlertMessage(alertMessage:String):ChatMessage{
        return ChatMessage.Builder().id(null).messageBody(alertMessage)
                .corespondent(ChatMessage.Corespondent.Received)
                .type(ChatMessage.DataType.Alert).build()
    }

    /**
     * Built exactly like createAlertMessage except for DataType, so the type alone tells the two
     * kinds apart.
     */
    fun createDispositionCodeMessage(dispositionCode:String):ChatMessage{
        return ChatMessage.Builder().id(null).messageBody(dispositionCode)
                .corespondent(ChatMessage.Corespondent.Received)
                .type(ChatMessage.DataType.DispositionCode).build()
    }

    /**
     * Sample list of 37 messages with ids and indexes 20 to 56, mixing Text with Image, File,
     * Location, DispositionCode and one closing Typing entry. Image and File entries carry a URL
     * as body plus a fileSize, ranging from 82371 to 158008374.
     */
    fun createMessagesTestMoreTestBigData():List<ChatMessage>{
        // One Builder instance is reused for all 37 messages. Each chain sets corespondent, id,
        // index, type, date and body again before build(), while operatorName and fileSize are set
        // only on some entries.
        val messageBuilder =   ChatMessage.Builder()
        // Dates are now minus an offset in milliseconds: 3000 here, 2000 next, then 1000, and 0
        // for the final Typing entry. With a clock at 1,000,000 they run 997,000, 998,000, 999,000
        // and end at 1,000,000. Each entry reads the clock anew, so entries sharing the 1000
        // offset can differ by the time between calls.
        val messageTest3 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(20).index(20).type(ChatMessage.DataType.Text).date(System.currentTimeMillis()-3000).messageBody("Test 20").build()
        val messageTest4 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(21).index(21).type(ChatMessage.DataType.Text).date(System.currentTimeMillis()-2000).messageBody("Test 21").build()
        val messageTest5 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(22).index(22).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 22").build()
        val messageTest6 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(23).index(23).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 23").build()
        val messageTest7 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(24).index(24).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 24").build()
        val messageTest8 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(25).index(25).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 25").build()
        // First non-Text entry, a Received Image with a fileSize. Calling operatorName before id
        // only changes call order, not which fields are set.
        val messageTest9  = messageBuilder.corespondent(ChatMessage.Corespondent.Received).operatorName("Ioana").id(26).index(26).type(ChatMessage.DataType.Image).fileSize(158008).date(System.currentTimeMillis()-1000).messageBody("https://image.freepik.com/free-photo/cute-cat-picture_1122-449.jpg").build()
        val messageTest10 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(27).index(27).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 27").build()
        val messageTest11 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(28).index(28).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 28").build()
        val messageTest12 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(29).index(29).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 29").build()
        val messageTest13 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(30).index(30).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 30").build()
        // A Location body is one string holding two comma-separated decimal numbers, not separate
        // fields.
        val messageTest14 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(31).index(31).type(ChatMessage.DataType.Location).date(System.currentTimeMillis()-1000).messageBody("44.421864,26.1229217").build()
        val messageTest15 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(32).index(32).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 32").build()
        val messageTest16 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(33).index(33).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 33").build()
        val messageTest17 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(34).index(34).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 34").build()
        val messageTest18 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(35).index(35).type(ChatMessage.DataType.Image).fileSize(2381466).date(System.currentTimeMillis()-1000).messageBody("https://jooinn.com/images/picture-3.jpg").build()
        val messageTest19 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(36).index(36).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 36").build()
        val messageTest20 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(37).index(37).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 37").build()
        val messageTest21 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(38).index(38).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 38").build()
        val messageTest22 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(39).index(39).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 39").build()
        val messageTest23 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(40).index(40).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 40").build()
        val messageTest24 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(41).index(41).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 41").build()
        // This DispositionCode entry has an operatorName, index and date like the Text entries
        // around it, whereas createDispositionCodeMessage sets none of these.
        val messageTest25 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(42).index(42).type(ChatMessage.DataType.DispositionCode).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 42").build()
        val messageTest26 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(43).index(43).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 43").build()
        val messageTest27 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(44).index(44).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 44").build()
        val messageTest28 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).operatorName("Ioana").id(45).index(45).type(ChatMessage.DataType.File).fileSize(3182409).date(System.currentTimeMillis()-1000).messageBody("http://media.mongodb.org/zips.json").build()
        val messageTest29 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(46).index(46).type(ChatMessage.DataType.File).fileSize(82371).date(System.currentTimeMillis()-1000).messageBody("http://storage.googleapis.com/ix_choosemuse/uploads/2016/02/android-logo.png").build()
        val messageTest30 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(47).index(47).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 47").build()
        val messageTest31 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(48).index(48).type(ChatMessage.DataType.Location).date(System.currentTimeMillis()-1000).messageBody("44.4218,26.1329217").build()
        val messageTest32 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(49).index(49).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 49").build()
        val messageTest33 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(50).index(50).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 50").build()
        val messageTest34 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(51).index(51).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 51").build()
        val messageTest35 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(52).index(52).type(ChatMessage.DataType.Image).fileSize(221569).date(System.currentTimeMillis()-1000).messageBody("https://www.gettyimages.ie/gi-resources/images/Homepage/Hero/UK/CMS_Creative_164657191_Kingfisher.jpg").build()
        // Largest fileSize in the set, on a Sent File entry.
        val messageTest36 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(53).index(53).type(ChatMessage.DataType.File).fileSize(158008374).date(System.currentTimeMillis()-1000).messageBody("http://commondatastorage.googleapis.com/gtv-videos-bucket/sample/BigBuckBunny.mp4").build()
        val messageTest37 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(54).index(54).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 54").build()
        val messageTest38 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(55).index(55).type(ChatMessage.DataType.Location).date(System.currentTimeMillis()-1000).messageBody("44.4218614,26.1429217").build()
        // The only entry with offset 0 and the only Typing entry, so it is both the newest message
        // and the last one passed to BuilderList.
        val messageTest39 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(56).index(56).operatorName("Elena").type(ChatMessage.DataType.Typing).date(System.currentTimeMillis()).messageBody("Typing").build()

        // Messages are passed in declaration order, which is also ascending id and index from 20
        // to 56.
        return ChatMessage.BuilderList(messageTest3, messageTest4, messageTest5, messageTest6, messageTest7, messageTest8, messageTest9,
                messageTest10, messageTest11, messageTest12, messageTest13,   messageTest14, messageTest15,
        messageTest16, messageTest17, messageTest18, messageTest19, messageTest20, messageTest21, messageTest22, messageTest23, messageTest24,
        messageTest25, messageTest26, messageTest27, messageTest28, messageTest29, messageTest30, messageTest31, messageTest32,
        messageTest33, messageTest34, messageTest35, messageTest36, messageTest37, messageTest38, messageTest39

        ).build()
    }


    /**
     * Sample list of 16 Text messages with ids and indexes 4 to 19, mixing Sent and Received,
     * dated from 70 s down to 1 s before now.
     */
    fun createMessagesTestMore():List<ChatMessage>{
        // A single Builder is reused here too. Every chain sets corespondent, id, index, type,
        // operatorName, date and body, passing operatorName(null) on most Sent entries.
        val messageBuilder =   ChatMessage.Builder()
        // Only this entry uses the Date overload of date(); the rest pass a Long. With now =
        // 100000 this one gets Date(30000) and the next gets 33000.
        val messageTest3 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(4).index(4).type(ChatMessage.DataType.Text).operatorName(null).date(Date(System.currentTimeMillis()-70000)).messageBody("Test3").build()
        val messageTest4 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(5).index(5).type(ChatMessage.DataType.Text).operatorName(null).date(System.currentTimeMillis()-67000).messageBody("Test4").build()
        val messageTest5 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(6).index(6).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-66000).messageBody("Test5").build()
        val messageTest6 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(7).index(7).type(ChatMessage.DataType.Text).operatorName(null).date(System.currentTimeMillis()-60000).messageBody("Test6").build()
        val messageTest7 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(8).index(8).type(ChatMessage.DataType.Text).operatorName(null).date(System.currentTimeMillis()-40000).messageBody("Test7").build()
        val messageTest8 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(9).index(9).type(ChatMessage.DataType.Text).operatorName(null).date(System.currentTimeMillis()-11000).messageBody("Test8").build()
        val messageTest9 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(10).index(10).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-10000).messageBody("Test9").build()
        val messageTest10 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(11).index(11).type(ChatMessage.DataType.Text).operatorName(null).date(System.currentTimeMillis()-9000).messageBody("Test10").build()
        val messageTest11 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(12).index(12).type(ChatMessage.DataType.Text).operatorName(null).date(System.currentTimeMillis()-8000).messageBody("Test11").build()
        val messageTest12 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(13).index(13).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-7000).messageBody("Test12").build()
        val messageTest13 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(14).index(14).type(ChatMessage.DataType.Text).operatorName(null).date(System.currentTimeMillis()-6000).messageBody("Test13").build()
        val messageTest14 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(15).index(15).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-5000).messageBody("Test14").build()
        // From here on, Sent entries also carry a non-null operatorName.
        val messageTest15 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(16).index(16).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-4000).messageBody("Test15").build()
        val messageTest16 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(17).index(17).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-3000).messageBody("Test 16").build()
        val messageTest17 = messageBuilder.corespondent(ChatMessage.Corespondent.Sent).id(18).index(18).type(ChatMessage.DataType.Text).operatorName("Victor").date(System.currentTimeMillis()-2000).messageBody("Test 17").build()
        val messageTest18 = messageBuilder.corespondent(ChatMessage.Corespondent.Received).id(19).index(19).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Test 18").build()

        // The offsets shrink from 70000 to 1000 along this order, so the list runs oldest first.
        return ChatMessage.BuilderList(  messageTest3, messageTest4, messageTest5, messageTest6, messageTest7, messageTest8, messageTest9,
                messageTest10, messageTest11, messageTest12, messageTest13,   messageTest14, messageTest15,
                messageTest16, messageTest17, messageTest18).build()
    }

    /**
     * Smallest sample set, ids 1 to 3: a Received Alert, a Sent Text and a Received Text. Each
     * message is built with its own new Builder instead of a shared one.
     */
    fun createMessagesTest():List<ChatMessage>{
        // Unlike createAlertMessage, this Alert gets an id, an index and a date, here 5000 ms
        // before now.
        val messageTest0 = ChatMessage.Builder().corespondent(ChatMessage.Corespondent.Received).id(1).index(1).type(ChatMessage.DataType.Alert).date(System.currentTimeMillis()-5000).messageBody("Nu exista niciun operator disponibil.").build()
        val messageTest01 = ChatMessage.Builder().corespondent(ChatMessage.Corespondent.Sent).id(2).index(2).type(ChatMessage.DataType.Text).date(System.currentTimeMillis()-2000).messageBody("Am o problema cu datele mobile").build()
        val messageTest1 = ChatMessage.Builder().corespondent(ChatMessage.Corespondent.Received).id(3).index(3).type(ChatMessage.DataType.Text).operatorName("Elena").date(System.currentTimeMillis()-1000).messageBody("Nu avem o solutie").build()

        // Dates are 5 s, 2 s and 1 s before now, passed oldest first.
        return ChatMessage.BuilderList(messageTest0, messageTest01, messageTest1).build()
    }



    /**
     * Outgoing upload message whose body is the local path. isImage = true picks ImageUpload; the
     * default false picks FileUpload. The size is not passed in but read through
     * FileUtils.getFileFromPath(absolutePath).length() while the message is built. No operator
     * name or date is set.
     */
    fun createFileMessage(absolutePath:String, isImage:Boolean = false):ChatMessage{
        return ChatMessage.Builder()
                .id(null)
                .messageBody(absolutePath)
                .sended(false)
                .fileSize(FileUtils.getFileFromPath(absolutePath).length())
                .corespondent(ChatMessage.Corespondent.Sent)
                .type(if (!isImage)ChatMessage.DataType.FileUpload else ChatMessage.DataType.ImageUpload).build()
    }

    /**
     * Outgoing, unsent text message named with the user's first and last names joined by one
     * space, e.g. first "A" and last "B" give "A B". No date is set here.
     */
    fun createTextMessage(messageBody:String):ChatMessage{
        return ChatMessage.Builder()
                .id(null)
                .messageBody(messageBody)
                .sended(false)
                .operatorName(ChatComponent.getFirstName() + " " + ChatComponent.getLastName())
                .corespondent(ChatMessage.Corespondent.Sent)
                .type(ChatMessage.DataType.Text).build()
    }

    /**
     * Returns {"initForUpload":true}, where the value is a JSON boolean, not the string "true".
     */
    fun createUploadInitJsonObject():JsonObject{
        val jsonObject = JsonObject()
        jsonObject.add("initForUpload", JsonPrimitive(true))
        return jsonObject
    }
}
