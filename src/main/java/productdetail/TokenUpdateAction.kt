/*
 * Runs one of three actions chosen by id, with casts of receiver, first and second that differ per
 * branch. Id 0 is the favorite toggle, id 1 checks and dispatches a push token update and logs
 * each reason it skips, and any other id passes two categories to a callback.
 */
package productdetail

import android.content.Context
import catalog2.Category
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.product3.ProductDetails

// The id selects which of the merged actions runs.
internal class TokenUpdateAction(
    private val receiver: Any?,
    private val first: Any?,
    private val second: Any?,
    private val id: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val product = receiver as ProductDetails
                if (!product.isFavorite) {
                    (first as s0.a_2).a(0)
                }
                val favorite = !product.isFavorite
                (second as ProductDetailsController).setLoading(favorite)
                return Unit
            }
            1 -> {
                val galvenor = V3.s_2.a_6
                val context = receiver as Context
                V3.s_2.e(context)
                val token = first as String
                val provider = second as U3.c_2
                n4.d_2.c(galvenor, "updatePushToken with provider $provider")
                // Whitespace counts as empty: a token of "  " trims to length 0 and is skipped.
                if (token.trim().length == 0) {
                    n4.d_2.d(galvenor, "Token is empty! Skipping update token.", null)
                } else if (!E4.a_2.e()) {
                    // Each element of V3.s_2.k is cast to B4.t_2 and its c() is compared with
                    // U3.c_2.c; the first equal one counts as the match.
                    val matchingProvider = (V3.s_2.k as Iterable<*>).firstOrNull {
                        U3.c_2.c == (it as B4.t_2).c()
                    }
                    if (matchingProvider == null) {
                        n4.d_2.d(
                            V3.s_2.a_6,
                            "Unknown token provider " + U3.c_2.c + ". Skipping token update.",
                            null,
                        )
                    } else {
                        @Suppress("UNCHECKED_CAST")
                        V3.s_2.e_4.launch(
                            block = V3.M_2(context, provider, token, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                } else {
                    n4.d_2.d(galvenor, "Galvenor init was never called. Skipping update token.", null)
                }
                return Unit
            }
            else -> {
                // first comes before second in the list handed to the callback.
                val categories = listOf(first as Category, second as Category)
                (receiver as CategoriesSelectedCallback).invoke(categories)
                return Unit
            }
        }
    }
}
