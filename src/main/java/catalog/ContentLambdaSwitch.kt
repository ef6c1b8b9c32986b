/*
 * Bundles five unrelated three-argument callbacks in one Function3, with kind choosing the branch
 * and target cast to a different type in each. Kinds 0, 1 and 2 treat p2 as the composer and p3 as
 * an Int of flags, then either emit content or call composer.w(), returning Unit. Kind 3 needs no
 * composer: it rebuilds pickup point content from a search query and a filter and returns a new
 * LoadableState. Every other kind runs the scope branch. A kind paired with a target or arguments
 * of another type fails with ClassCastException at the cast.
 */
package catalog

import kotlin.jvm.functions.Function3
import androidx.compose.runtime.h_2
import app.orders.events.HomeActions
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import banner.EmptyState
import catalog2.ProductsData
import catalog2.SearchQuery
import java.util.Locale
import kotlin.text.StringsKt
import order_placement.PickupPoint
import order_placement.PickupPointContent
import order_placement.PickupPointsFilter
import order_placement.ProductsGiftsAndPickupPoints
import order_placement.filterPickupPoints
import orders.selfdelivery.map.SelfDeliveryMapComponent
import productdetail.FunctionReferenceAdapter
import q.L0_2
import app.ui.utils.LoadableState
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import a1.a
import A0.O
import A0.e1
import A0.b
import A0.a_6

class ContentLambdaSwitch(
    val kind: Int,
    val target: Any?,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (kind) {
        0 -> {
            p1 as B.w_2
            val composer = p2 as h_2
            val k = p3 as Int
            // Content is emitted unless (k and 81) equals 16 and composer.r() is true. For k = 16,
            // 16 and 81 is 16, so composer.r() decides; for k = 0 or 2 the masked value is 0, so
            // the text is always emitted.
            if ((k and 81) != 16 || !composer.r()) {
                // productsAmount goes to H0.e_2.a twice, once as a direct argument and once as the
                // single element of the array, together with the composer.
                val productsAmount = (target as ProductsData).productsAmount
                val text = H0.e_2.a(2131820554, productsAmount, arrayOf<Any>(productsAmount), composer)
                // Without a LocalTypography or LocalCustomColors provider this branch throws an
                // Exception instead of falling back to default styles.
                val typography = composer.x(LocalTypography) as AppTypography?
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val style = typography.body.regular
                val colors = composer.x(LocalCustomColors) as CustomColors?
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                // Apart from the text, the primary text color, the regular body style and the
                // composer, every argument here is zero, null, false or a fixed constant.
                P.N4_2.b(
                    text,
                    null,
                    colors.text.primary,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    style,
                    composer,
                    0,
                    0,
                    65530,
                )
            } else {
                composer.w()
            }
            Unit
        }

        1 -> {
            p1 as A.f_2
            val composer = p2 as h_2
            val k = p3 as Int
            // Uses the same flag test as kind 0; when it passes, target is cast to Z.b_2 and
            // invoked with the composer and 0.
            if ((k and 81) != 16 || !composer.r()) {
                (target as Z.b_2).invoke(composer, 0)
            } else {
                composer.w()
            }
            Unit
        }

        2 -> {
            p1 as A.f_2
            val composer = p2 as h_2
            val k = p3 as Int
            if ((k and 81) != 16 || !composer.r()) {
                // The empty state receives null and a FunctionReferenceAdapter built from 2 and
                // target, so target must be a HomeActions.
                EmptyState(
                    null,
                    FunctionReferenceAdapter(2, target as HomeActions),
                    composer,
                    0,
                )
            } else {
                composer.w()
            }
            Unit
        }

        3 -> {
            // Here the three arguments are the loadable state, the search query and the filter,
            // and the branch returns a copy of the state rather than Unit.
            val loadableState = p1 as LoadableState<ProductsGiftsAndPickupPoints>
            val searchQuery = p2 as SearchQuery
            val pickupPointsFilter = p3 as PickupPointsFilter
            // Locale.ROOT keeps the lowercasing independent of the device locale, so a query such
            // as "I" lowercases the same way everywhere.
            val lowerCase = searchQuery.value.toLowerCase(Locale.ROOT)
            // Points are read from the component's visible list at call time, not from
            // loadableState, so the result follows that state's value when invoked.
            val value = (target as SelfDeliveryMapComponent).visiblePickupPoints.state.value as List<PickupPoint>
            val b = loadableState.data as ProductsGiftsAndPickupPoints?
            if (lowerCase.isEmpty()) {
                // An empty query sends every visible point to filterPickupPoints. When data is
                // null, b?.copy keeps it null, and only the data field of the copy changes.
                loadableState.copy(
                    data = b?.copy(
                        pickupPointContent = PickupPointContent(
                            pickupPoints = filterPickupPoints(
                                pickupPoints = value,
                                pickupPointsFilter = pickupPointsFilter,
                            ),
                        ),
                    ),
                )
            } else {
                // A point is kept when StringsKt.H holds for its lowercased address and the query,
                // or else for its lowercased name and the query, with false as the third argument
                // in both calls.
                val pickupPoints: List<PickupPoint> = value.filter { pickupPoint: PickupPoint ->
                    val address = pickupPoint.address.toLowerCase(Locale.ROOT)
                    val query = lowerCase.toLowerCase(Locale.ROOT)
                    val matches = StringsKt.H(address, query, false) ||
                            StringsKt.H(
                                pickupPoint.name.toLowerCase(Locale.ROOT),
                                lowerCase.toLowerCase(Locale.ROOT),
                                false,
                            )
                    matches
                }
                // Matching points still pass through filterPickupPoints, so the query and
                // pickupPointsFilter both narrow the list.
                loadableState.copy(
                    data = b?.copy(
                        pickupPointContent = PickupPointContent(
                            pickupPoints = filterPickupPoints(
                                pickupPoints = pickupPoints,
                                pickupPointsFilter = pickupPointsFilter,
                            ),
                        ),
                    ),
                )
            }
        }

        else -> {
            // Any kind other than 0 to 3 lands here. p2 is given p3's a through O; the resulting
            // value's a_6 and b, plus an L0_2 built from scope, target and that value, go to
            // scope.e1, and its result is returned.
            val scope = p1 as A0.d0_2
            val placeable = (p2 as A0.Z_2).O((p3 as a1.b_2).a)
            scope.e1(placeable.a_6,
                placeable.b,
                L0_2(scope, target as q.A0_2, placeable),
            )
        }
    }
}
