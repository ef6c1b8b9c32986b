/*
 * Holds a boolean state flow that starts false; setTrue switches it to true for collectors.
 */
package catalog2

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class BooleanFlag{
    private val flag: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val flagView : MutableStateFlow<Boolean> = flag

    fun setTrue(){
        flag.update { true }
    }
}
