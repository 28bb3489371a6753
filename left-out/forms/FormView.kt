/*
 * Declares a form screen contract over FormPagesView that adds screenshot attachment, dismissal,
 * title setting and access to the form model.
 */
package forms

import com.lorrovia.sdk.ubform.sdk.UbScreenshot
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel
import presenter.BasePresenter

interface FormView : BasePresenter<FormPagesView> {

    fun attachScreenshot(screenshot: UbScreenshot)

    fun dismiss()

    val formModel: FormModel

    fun setFormTitle(title: String)
}
