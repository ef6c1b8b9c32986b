/*
 * Holds a text field's value, error and reset signal as flows. The constructor launches coroutines
 * on the given scope: an enabled flag and the validity flag each write their own slot in a
 * two-item list, and another collector recomputes the NAND of that list. Reset raises a flag and
 * emits a one-slot event.
 */
package inputcontrol

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch
import pk.InputControl
import qk.KeyboardOptions
import qk.TextFormatter

class TextInputControl(
    coroutineScope: CoroutineScope,
    val singleLine: Boolean,
    val maxLength: Int,
    val keyboardOptions: KeyboardOptions
) : InputControl<String> {

    /**
     * Defaults: GlobalScope, single line, no practical length limit and default keyboard options.
     */
    constructor() : this(GlobalScope, true, Int.MAX_VALUE, KeyboardOptions())

    val visualTransformation = TextFormatter.None
    val _text: MutableStateFlow<String> = MutableStateFlow("")
    val text: MutableStateFlow<String>
        get() = _text
    val validityState: MutableStateFlow<Boolean> =
        MutableStateFlow(true)
    val resetRequested: MutableStateFlow<Boolean> =
        MutableStateFlow(false)
    val _error: MutableStateFlow<String?> = MutableStateFlow(null)
    override val error: MutableStateFlow<String?>
        get() = _error

    init {
        // Keeps the NAND of two boolean states up to date while either of them changes
        val enabledState: MutableStateFlow<Boolean> = MutableStateFlow(true)
        val change: Array<StateFlow<Boolean>> = arrayOf(enabledState, validityState)

        // Snapshot of both flags, in the order of change; it seeds the list and the comparisons
        // below.
        val elements: ArrayList<Any?> = ArrayList(2)

        for (i: Int in 0 until change.size) {
            elements.add(change[i].value)
        }
        val valid: MutableStateFlow<List<Any?>> = MutableStateFlow(elements)

        val nandFunction: (Boolean, Boolean) -> Boolean = NandFunction.instance
        // Seeded from the snapshot, so true and true give false, and the collector below only
        // needs to handle later changes.
        val _isValid: MutableStateFlow<Boolean> =
            MutableStateFlow(nandFunction(elements[0] as Boolean, elements[1] as Boolean))

        var i = 0
        for (mutableState: StateFlow<Boolean> in change) {
            val index: Int = i++
            coroutineScope.launch {
                // StateFlow replays its current value, so leading values equal to the snapshot are
                // skipped; every value after the first different one passes.
                mutableState
                    .dropWhile { it == elements[index] }
                    .collect {
                        // A fresh copy is assigned because StateFlow ignores a value equal to the
                        // current one.
                        val objects: MutableList<Any?> = valid.value.toMutableList()
                        objects[index] = it
                        valid.value = objects
                    }
            }
        }

        coroutineScope.launch {
            valid
                .dropWhile { it == elements }
                .collect {
                    _isValid.value = nandFunction(it[0] as Boolean, it[1] as Boolean)
                }
        }
    }

    override fun reset() {
        resetRequested.value = true
        // With one extra slot and DROP_OLDEST, tryEmit never suspends, and an unread event is
        // replaced by the newest.
        resetEvent.tryEmit(Unit)
    }

    override val value: MutableStateFlow<String>
        get() = text

    val resetEvent: MutableSharedFlow<Unit> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val auxiliaryEvent: MutableSharedFlow<Unit> =
        MutableSharedFlow(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
}
