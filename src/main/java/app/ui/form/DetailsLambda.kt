/*
 * One function object serves three call sites, chosen by switchId. Case 0 draws target as caption
 * text in the theme's primary text color, and case 1 shows a FilterSection for a brand details
 * component. Any other value builds a ProductsQuery from sorting, filter values and selected ids
 * plus the brand code. The meaning of p1, p2 and p3 differs per branch, and target must match the
 * type each branch casts to.
 */
package app.ui.form

import app.catalog.ResetReference
import androidx.compose.runtime.Composer
import app.functions.Function3
import app.productsearch.FilterSectionKt
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import com.valnodor.mobileapp.features.catalog.presentation.brands.details.RealBrandDetailsComponent
import material.AppText
import filter.FilterValues
import filter.SortingOption
import shop.catalog.ProductsQuery
import style.EmptyTextLayoutCallback
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography

class DetailsLambda(
    private val switchId: Int,
    private val target: Any
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any? = when (switchId) {
        0 -> {
            val compose = p2 as Composer
            // Both typography and colors must come from the surrounding theme; a missing one
            // throws instead of falling back to defaults.
            val typography = compose.consume(LocalTypography) as AppTypography?
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val captionStyle = typography.caption.regular
            val colors = compose.consume(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val textColors = colors.text
            val layoutCallback = EmptyTextLayoutCallback(3)
            AppText.Text(
                target as String,
                null,
                textColors.primary,
                0L,
                null,
                0L,
                null,
                layoutCallback,
                0L,
                0,
                false,
                0,
                0,
                null,
                captionStyle,
                compose,
                0,
                0,
                65018
            )
            Unit
        }

        1 -> {
            val compose = p2 as Composer
            val intValue = p3 as Int
            // Skips only when p3 and 81 equals 16 and the composer is skipping.
            if ((intValue and 81) != 16 || !compose.skipping) {
                FilterSectionKt.FilterSection(
                    ResetReference(3, target as BrandDetailsComponent),
                    null,
                    compose, 0
                )
            } else {
                compose.skipToGroupEnd()
            }
            Unit
        }

        else -> {
            // In this branch p1 to p3 are plain data, not a composer and flags.
            val sorting = p1 as SortingOption
            val filters = p2 as FilterValues
            val set = p3 as Set<*>
            // target must be a RealBrandDetailsComponent here, whereas branch 1 only needs a
            // BrandDetailsComponent.
            val brandCode = (target as RealBrandDetailsComponent).brandCode
            ProductsQuery(sorting, filters, selectedIds = set, brandCode = brandCode)
        }
    }
}
