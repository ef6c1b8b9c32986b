/*
 * Function object that dispatches on kind. With kind 0 the argument is a list of edit commands.
 * The handler applies them, the resulting value goes to the input session in the shared reference
 * when one is set, and then it goes to the value-change callback. Any other kind treats the
 * argument as node coordinates, reports their width and height for the item, and stores the packed
 * size in the state holder.
 */
package app.internal

import catalog.CatalogItem
import input.EditCommandProcessor
import input.InputSession
import kotlin.Unit
import kotlin.jvm.internal.Ref
import layout.NodeCoordinates
import tracking.SizeTracker
import unit.PackedSize

class CallbackLambda(private val handler: Any, private val callback: Any, private val state: Any, private val kind: Int) : (Any?) -> Unit{
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?) {
        when(kind){
            0->{
                val list = o as List<Nothing>
                val session = (state as Ref.ObjectRef<*>).element as InputSession?
                val selection = (handler as EditCommandProcessor).applyCommands(list)
                session?.updateState(null, selection)
                (callback as TextFieldInputState.ValueChangeCallback).invoke(selection)
            }
            else-> {
                val coordinates = o as NodeCoordinates
                // The size packs width in the high 32 bits and height in the low 32, so
                // 0x0000006400000032 gives width 100 and height 50.
                val width = (coordinates.size() shr 32).toInt()
                val height = (coordinates.size() and 0xFFFFFFFFL).toInt()
                (handler as SizeTracker).onItemSized(
                    callback as CatalogItem,
                    width,
                    height)
                val size = coordinates.size()
                (state as androidx.compose.runtime.k0_2<PackedSize>).value = PackedSize(size)
            }
        }
    }

}
