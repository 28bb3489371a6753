/*
 * Supplies drawable ids for the chat send and attachment actions, each open so a subclass can
 * return different artwork.
 */
package app.resources

open class ChatIconResources {

    open fun getSendIcon(): Int {
        return DrawableIds.ic_send
    }

    open fun getAttachDocumentIcon(): Int {
        return DrawableIds.ic_attach_document
    }

    open fun getAttachImageIcon(): Int {
        return DrawableIds.ic_attach_img
    }

    open fun getTakePictureIcon(): Int {
        return DrawableIds.ic_attach_take_picture
    }
}
