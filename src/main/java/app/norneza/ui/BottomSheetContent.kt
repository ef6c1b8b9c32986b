/*
 * Renders the bottom-sheet body as a composable lambda that passes the sheet's categories,
 * selections and click callbacks bound to the component into CategoryList, unless the composer
 * lets it skip.
 */
package app.norneza.ui

import androidx.compose.runtime.Composer
import app.category.ui.CategoryList
import app.category.ui.NorneZaBottomSheetData
import app.functions.Lambda4
import app.content.news.NewsClickHandler
import norneza.DiorLine
import com.valnodor.mobileapp.features.catalog.presentation.norneza.NorneZaComponent
import layout.LayoutWeight
import androidx.compose.runtime.K
import androidx.compose.runtime.r
import androidx.compose.runtime.w

class BottomSheetContent(private val component: NorneZaComponent) :
    Lambda4<LayoutWeight, NorneZaBottomSheetData, Composer, Int, Unit> {

    override fun invoke(
        state: LayoutWeight,
        data: NorneZaBottomSheetData,
        composer: Composer,
        params: Int
    ): Unit {
        var changed = params
        // When the 0x70 bits of params are clear, changed gets 32 or 16 from composer.K(data);
        // with params 0 and K false, changed becomes 16.
        if ((params and 0x70) == 0) {
            changed = params or (if (composer.K(data)) 32 else 16)
        }
        // The composer.w() branch needs changed masked by 0x2d1 to equal 144 and r() to be true;
        // changed 16 masks to 16, so CategoryList runs.
        if ((changed and 0x2d1) == 144 && composer.r()) {
            composer.w()
        } else {
            val invoke = component
            CategoryList(
                categories = data.categories,
                expandedCategoryCode = data.expandedCategoryCode,
                selectedCategoryCode = data.selectedCategoryCode,
                selectedLine = data.selectedLine,
                onNewsClicked = NewsClickHandler(1, invoke),
                onProductClicked = invoke::onBottomSheetLineClick,
                onShowAllItemsClicked = invoke::onHistoryClick,
                composer = composer,
                params = (DiorLine.stability shl 12) or 0x40
            )
        }
        return Unit
    }
}
