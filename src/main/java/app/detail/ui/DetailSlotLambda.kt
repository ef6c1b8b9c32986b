/*
 * Draws one of four toolbar or category pieces, chosen by the index field: a share icon button, a
 * wrapped composable, the category list, or a discount chip. Each branch casts the second argument
 * to Composer and the third to Int flags. It skips the group when those flags show no change and
 * the composer is skipping. The id field holds the object each branch casts to, so its type must
 * match the branch.
 */
package app.detail.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.res.stringResource
import productdetail.ClickActionReference
import app.banner2.ClickableIconButton
import app.category.ui2.CategoryList
import app.category.ui2.CategoryViewModel
import catalog2.ToolbarCategory
import app.theme.LocalCustomColors
import app.toolbar.CategoryChip
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * Three-argument slot lambda; [index] selects the toolbar action, a delegated item,
 * the category list or the discount chip.
 */
internal class DetailSlotLambda(
    private val index: Int,
    private val id: Any
) : Function3<Any, Any, Any, Unit> {

    /**
     * The index parameter hides the field: the when reads this.index, while the parameter carries
     * the flags. The scope argument is never read.
     */
    override fun invoke(scope: Any, composer: Any, index: Any) {
        when (this.index) {
            0 -> {
                val typedComposer = composer as Composer
                val typedIndex = index as Int
                // The group is skipped when (flags and 0x51) equals 0x10 and the composer is
                // skipping. Flags 0x10 and 0x12 both mask to 0x10 and skip, while 0x11 masks to
                // 0x11 and composes.
                if ((typedIndex and 0x51) != 0x10 || !typedComposer.skipping) {
                    // Throws when no LocalCustomColors value is provided.
                    val colors = typedComposer.consume(LocalCustomColors)
                        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                    ClickableIconButton(
                        R.drawable.img_ic_share,
                        null,
                        colors.icon.primary,
                        null,
                        ClickActionReference(1, id as DetailBarCallbacks),
                        typedComposer,
                        0,
                        10
                    )
                } else typedComposer.skipToGroupEnd()
            }

            1 -> {
                val typedComposer = composer as Composer
                val typedIndex = index as Int
                if ((typedIndex and 0x51) != 0x10 || !typedComposer.skipping) {
                    @Suppress("UNCHECKED_CAST")
                    (id as Function2<Composer, Int, Unit>).invoke(typedComposer, 6)
                } else typedComposer.skipToGroupEnd()
            }

            2 -> {
                val typedComposer = composer as Composer
                val typedIndex = index as Int
                if ((typedIndex and 0x51) != 0x10 || !typedComposer.skipping) {
                    CategoryList(
                        ClickActionReference(4, id as CategoryViewModel),
                        null,
                        typedComposer,
                        0
                    )
                } else typedComposer.skipToGroupEnd()
            }

            else -> {
                val typedComposer = composer as Composer
                val typedIndex = index as Int
                if ((typedIndex and 0x51) != 0x10 || !typedComposer.skipping) {
                    // setState is id cast to a one-argument function, and the chip gets a literal
                    // category code, a localized name and no state.
                    @Suppress("UNCHECKED_CAST")
                    CategoryChip(
                        toolbarCategory = ToolbarCategory(
                            code = "DISCOUNTS_CATEGORY_CODE",
                            name = stringResource(R.string.details_discount_chip, typedComposer)
                        ),
                        setState = id as Function1<Any?, Unit>,
                        state = null,
                        composer = typedComposer,
                        changed = 0
                    )
                } else typedComposer.skipToGroupEnd()
            }
        }
    }
}
