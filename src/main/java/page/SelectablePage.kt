package page

/**
 * A pager page that is told each time it becomes the selected page.
 */
interface SelectablePage {
    fun onSelected()
}
