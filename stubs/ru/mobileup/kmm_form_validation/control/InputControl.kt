// Stand-in for kmm-form-validation's controls (ru.mobileup:kmm-form-validation, not served by Maven
// Central): an input control holds its text (transformed and cut to maxLength on every change),
// its error, its enabled and focus states, its keyboard options and how its text is shown.
package ru.mobileup.kmm_form_validation.control

import dev.icerock.moko.resources.desc.StringDesc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.mobileup.kmm_form_validation.options.KeyboardOptions
import ru.mobileup.kmm_form_validation.options.TextFormatter

/** Rewrites the text the user enters before the control keeps it. */
fun interface TextTransformation {
    fun filterDigits(text: String): String
}

/** A form element with a value that can be validated. */
interface Control<T> {
    val value: StateFlow<T>
    val error: MutableStateFlow<StringDesc?>
    val enabled: MutableStateFlow<Boolean>
    val disabled: StateFlow<Boolean>
}

open class InputControl(
    val coroutineScope: CoroutineScope,
    initialText: String = "",
    val singleLine: Boolean = true,
    val maxLength: Int = Int.MAX_VALUE,
    val keyboardOptions: KeyboardOptions = KeyboardOptions(),
    val textTransformation: TextTransformation? = null,
    val visualTransformation: TextFormatter = TextFormatter.None,
) : Control<String> {

    private val mutableText = MutableStateFlow(process(initialText))
    val text: StateFlow<String> get() = mutableText
    override val value: StateFlow<String> get() = mutableText
    override val error: MutableStateFlow<StringDesc?> = MutableStateFlow(null)
    override val enabled: MutableStateFlow<Boolean> = MutableStateFlow(true)
    override val disabled: StateFlow<Boolean> = NegatedStateFlow(enabled)
    val hasFocus: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** Whether the field holds any text. */
    val hasText: StateFlow<Boolean> = HasTextStateFlow(mutableText)

    /** Emits when the control asks the UI to give it focus. */
    val focusRequests: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)

    /** Text typed by the user, or given by the program to a field the user can't edit. */
    fun onTextChanged(text: String) {
        mutableText.value = process(text)
    }

    /** Text set by the program. */
    fun setText(text: String) {
        mutableText.value = process(text)
    }

    fun onFocusChanged(hasFocus: Boolean) {
        this.hasFocus.value = hasFocus
    }

    fun requestFocus() {
        focusRequests.tryEmit(Unit)
    }

    private fun process(text: String): String {
        val transformed = textTransformation?.filterDigits(text) ?: text
        val line = if (singleLine) transformed.replace("\n", "") else transformed
        return line.take(maxLength)
    }
}

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class NegatedStateFlow(private val source: StateFlow<Boolean>) : StateFlow<Boolean> {
    override val value: Boolean get() = !source.value
    override val replayCache: List<Boolean> get() = listOf(value)
    override suspend fun collect(collector: FlowCollector<Boolean>): Nothing {
        source.map { !it }.collect(collector)
        throw IllegalStateException("StateFlow completed")
    }
}

@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
private class HasTextStateFlow(private val source: StateFlow<String>) : StateFlow<Boolean> {
    override val value: Boolean get() = source.value.isNotEmpty()
    override val replayCache: List<Boolean> get() = listOf(value)
    override suspend fun collect(collector: FlowCollector<Boolean>): Nothing {
        source.map { it.isNotEmpty() }.distinctUntilChanged().collect(collector)
        throw IllegalStateException("StateFlow completed")
    }
}
