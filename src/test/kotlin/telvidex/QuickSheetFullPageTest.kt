package telvidex

import catalog2.OfferId
import catalog2.ProductId
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.valnodor.mobileapp.features.main.presentation.RealMainComponent
import drive.Drive
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The quick sheet's button under the product's header leaves the sheet for the product's full page
 * in the Catalog tab (main hands the sheet's page request to its MainEventHandler).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuickSheetFullPageTest {
    private val d = Drive(state = twoVolumeState())

    @After
    fun stop() = d.stop()

    @Test
    fun theSheetsButtonOpensTheProductsPage() {
        val main = d.toMain() as RealMainComponent
        // What a card's cart icon does (CatalogOutputHandler): the sheet opens on the offer's volumes.
        main.updateProductSelection(OfferId(101), ProductId(101), null, null, null)
        d.waitText("100 мл")
        d.tap("ВСЕ", index = d.texts().count { it == "ВСЕ" } - 1, exact = true)
        d.await(what = "the Catalog tab") { main.childStack.value.active.instance as? MainComponent.Child.Catalog }
        d.waitText("Показать все (2)") // the page's volumes
    }
}
