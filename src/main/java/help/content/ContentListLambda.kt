/*
 * Captures one HelpItemList call's arguments; the untyped invoke casts the composer and integer,
 * and the typed invoke repeats the call.
 */
package help.content

import androidx.compose.runtime.h_2
import filter.FilterStore
import kotlin.jvm.internal.Lambda

/** Restarts [HelpItemList] when its scope is recomposed. */
class ContentListLambda(
    val component: StoresFilterComponent,
    val list: List<FilterStore>,
    val modifier: androidx.compose.ui.e_2,
    val changed: Int
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

    override fun invoke(obj: Any?, obj2: Any?) {
        invoke(obj as h_2, (obj2 as Number).toInt())
    }

    fun invoke(composer: h_2, i: Int) {
        // The passed integer is unused; the stored flags, with bit 0 set, feed K.n_2.d.
        val updatedFlags = K.n_2.d(changed or 1)
        HelpItemList(component, list, modifier, composer, updatedFlags)
    }
}
