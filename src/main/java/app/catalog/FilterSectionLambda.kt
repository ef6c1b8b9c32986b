/*
 * Re-runs either ToggleRow or ProductImageButton with values captured at construction. The private
 * primary constructor holds generic slots, and each of the two public constructors fills them in a
 * fixed layout. Each branch then casts first, second and third back to the types its constructor
 * stored. Changing one constructor's argument placement without also changing its branch fails
 * with ClassCastException at recomposition.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.menu.DynamicMenuItem
import app.product.ProductImageButton

class FilterSectionLambda private constructor(
    private val variant: Int,
    private val first: Any?,
    private val second: Any?,
    private val firstFlag: Boolean,
    private val secondFlag: Boolean,
    private val thirdFlag: Boolean,
    private val third: Any?,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {

    /**
     * Fixes variant 1 and puts the modifier, text and item into first, second and third for
     * ProductImageButton.
     */
    constructor(
        modifier: Modifier,
        text: String,
        firstFlag: Boolean,
        secondFlag: Boolean,
        thirdFlag: Boolean,
        item: DynamicMenuItem,
        changedFlags: Int
    ) : this(1, modifier, text, firstFlag, secondFlag, thirdFlag, item, changedFlags)

    /**
     * Fixes variant 0 and stores the handler in first, the function in second and the modifier in
     * third for ToggleRow.
     */
    constructor(
        firstFlag: Boolean,
        handler: FilterToggleHandler2,
        secondFlag: Boolean,
        function: Function1<*, *>,
        thirdFlag: Boolean,
        modifier: Modifier.Companion,
        changedFlags: Int
    ) : this(0, handler, function, firstFlag, secondFlag, thirdFlag, modifier, changedFlags)

    override fun invoke(composer: Composer, i: Int) {
        when (variant) {
            0 -> {
                val flags = updateChangedFlags(changedFlags or 1)
                ToggleRow(
                    firstFlag, first as FilterToggleHandler2, secondFlag, second as Function1<*, *>,
                    thirdFlag, third as Modifier.Companion,
                    composer, flags
                )
            }

            else -> {
                val flags = updateChangedFlags(changedFlags or 1)
                ProductImageButton(
                    first as Modifier, second as String, firstFlag, secondFlag,
                    thirdFlag, third as DynamicMenuItem,
                    composer, flags
                )
            }
        }
    }
}
