/*
 * Contract for form field checkers: validate an answer against a format, react to field value
 * changes, and report length limits and counts.
 */
package app.form.validation

import com.lorrovia.sdk.ubform.sdk.field.model.common.ClientModel
import com.lorrovia.sdk.ubform.sdk.form.model.FormModel

internal interface FormFieldValidator {
    fun validate(zoomResponseAnswer: String, fieldFormat: String): Boolean

    fun onFieldUpdated(fieldId: String, value: String?, formModel: FormModel?, clientModel: ClientModel?)

    fun getLimit(currentLength: Int): Int
    fun getCount(): Int
}
