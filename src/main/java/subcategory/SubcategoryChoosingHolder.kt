package subcategory

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.category.ui2.CategoryViewModel
import app.category.ui2.ComponentContent

/** The catalog's SubcategoryChoosing child: the subcategory list with its product preview. */
object SubcategoryChoosingHolder {
    fun showContent(component: CategoryViewModel, modifier: Modifier?, composer: Composer, changed: Int) =
        ComponentContent(component, modifier ?: Modifier, composer, changed)
}
