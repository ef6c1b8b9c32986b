// Stand-in for kmm-form-validation's keyboard options (ru.mobileup:kmm-form-validation, not served
// by Maven Central): what keyboard an input control asks for.
package ru.mobileup.kmm_form_validation.options

enum class KeyboardType { Text, Number, Phone, Email, Password, NumberPassword, Uri, Decimal }

enum class KeyboardCapitalization { None, Characters, Words, Sentences }

enum class ImeAction { Default, None, Go, Search, Send, Next, Done }

data class KeyboardOptions(
    val capitalization: KeyboardCapitalization = KeyboardCapitalization.None,
    val autoCorrect: Boolean = true,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val imeAction: ImeAction = ImeAction.Default,
)
