/*
 * Declares what a paged form screen must accept: a form presenter, page presenters and a theme,
 * plus calls that set the current page, page count with neighbours, indicator position, and reset.
 */
package forms

import app.form.validation.FormPresenter
import com.lorrovia.sdk.ubform.sdk.form.model.UbInternalTheme
import com.lorrovia.sdk.ubform.sdk.page.presenter.PagePresenter

interface FormPagesView {

    val currentItem: Int

    fun setFormPresenter(formPresenter: FormPresenter?)

    fun setCurrentPage(page: Int)

    fun setPageCount(pageCount: Int,
                     nextPage: Int,
                     previousPage: Int)

    fun setPageIndicator(currentIndex: Int)

    fun setPages(pages: MutableList<PagePresenter>?)

    fun setTheme(theme: UbInternalTheme)

    fun reset()
}
