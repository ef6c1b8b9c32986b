/*
 * Zero-argument function whose body is chosen by kind, using target and arg cast to the types each
 * kind expects; a wrong pairing throws ClassCastException. Kind 0 is the click handler that
 * ProductRowItem builds for category chips. Any kind outside 0 to 3 runs the last branch.
 */
package app.product

import android.view.MotionEvent
import androidx.compose.ui.platform.AndroidComposeView
import app.search.SearchNormalizer
import cloud.galvenor.mobile_sdk.utils.`MigrationManager$version290$1$run$newMapString$1$1`
import cloud.galvenor.mobile_sdk.utils.j_2
import com.google.gson.Gson
import java.lang.reflect.Type
import java.util.LinkedHashMap
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import catalog2.Banner
import shop.model.CategoryInfo
import shop.model.SearchQueryFlattener
import app.product3.ProductVolume

class SwitchedInvoker(
    val target: Any?,
    val kind: Int,
    val arg: Any?,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val category = arg as CategoryInfo
                val ref = target as ProductsViewModel
                // The category is flattened before it replaces the view model's categories.
                ref.setCategories(SearchQueryFlattener.flatten(category))
                return Unit
            }
            1 -> {
                val ref = target as AndroidComposeView
                val event = arg as MotionEvent
                // Returns whatever AndroidComposeView.l gives for this event and view.
                return AndroidComposeView.l(event, ref)
            }
            2 -> {
                // Serializes the map to JSON with the Gson from j_2.a, using the Type from a fresh
                // instance of that helper class to describe it.
                val gson: Gson = j_2.a(target as j_2)
                val type: Type = `MigrationManager$version290$1$run$newMapString$1$1`().type
                return gson.toJson(arg as LinkedHashMap<*, *>, type)
            }
            3 -> {
                // Calls the function with the banner and discards its result.
                val ref = target as Function1<Banner, *>
                val banner = arg as Banner
                ref.invoke(banner)
                return Unit
            }
            else -> {
                val ref = target as SearchNormalizer
                val cards = arg as ProductVolume
                ref.invoke(cards)
                return Unit
            }
        }
    }
}
