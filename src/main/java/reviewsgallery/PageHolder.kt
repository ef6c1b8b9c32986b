package reviewsgallery

import androidx.compose.runtime.Composer
import app.pager.ProductReviewGalleryComponent
import app.pager.showScreen
import bridge.runComposable

/** [showScreen] for lowered callers (the catalog's child renderer), with their composer. */
object PageHolder {
    @JvmStatic
    fun showScreen(component: ProductReviewGalleryComponent, composer: Composer, changed: Int) =
        composer.runComposable { showScreen(component) }
}
