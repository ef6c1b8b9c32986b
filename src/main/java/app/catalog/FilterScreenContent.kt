/*
 * Lays out the filter screen as a column. FilterScreenBody, weighted to fill the free height,
 * wraps a FilterListContent built from the filters, the refresh flag, the presenter, the three
 * flags and the callbacks. Below it, the confirm and reset buttons appear unless the first flag is
 * set. StateContent follows, driven by the presenter's screenState.
 */
package app.catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.callbacks.FilterCallbacks
import app.catalog.filters.ConfirmButtonType
import app.catalog.filters.ConfirmResetButtons
import app.state.StateContent
import app.theme.CustomColors
import app.theme.LocalCustomColors
import filter.FilterInfo
import androidx.compose.runtime.A
import androidx.compose.runtime.D
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.x
import androidx.compose.runtime.z

/**
 * Column of the filter screen: the filter list and, unless hidden, the
 * confirm/reset buttons below it.
 */
class FilterScreenContent(
    private val modifier: Modifier,
    private val bucketType: FilterPresenter,
    private val bucketCallback: FilterCallbacks,
    private val bucketCount: MutableState<Boolean>,
    private val bucketCategory: MutableState<Boolean>,
    private val bucketColor: MutableState<Boolean>
) : Function4<FilterInfo, Boolean, Composer, Int, Unit> {

    override fun invoke(filters: FilterInfo, refreshing: Boolean, composer: Composer, changed: Int) {
        val measurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composer, 0)
        val groupKey = composer.F()
        val providerMap = composer.z()
        val baseModifier = androidx.compose.ui.c_2.c(composer, modifier)
        val constructor = C0.g_2.a_2.b_5
        if (composer.s() == null) m9.b_2.d()
        composer.q()
        if (composer.l()) composer.t(constructor) else composer.A()
        q1_2.a(composer, measurePolicy, C0.g_2.a_2.g_4)
        q1_2.a(composer, providerMap, C0.g_2.a_2.f_4)
        val setKeyHash = C0.g_2.a_2.j
        if (composer.l() || composer.f() != groupKey) {
            unnamed.c_2.b(groupKey, composer, groupKey, setKeyHash)
        }
        q1_2.a(composer, baseModifier, C0.g_2.a_2.d_4)
        // The literal 1.0f is greater than zero, so this branch never runs. The check guards the
        // weight applied just below.
        if (!(1.0f > 0.0)) {
            z.a_2.a("invalid weight; must be greater than zero")
        }
        // Weight 1.0 with fill true gives the body whatever height the buttons leave.
        val boxModifier = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }
        val listContent = FilterListContent(filters, refreshing, bucketType, bucketCount, bucketCategory, bucketColor, bucketCallback)
        FilterScreenBody(bucketType, filters, Z.c_2.c(-1056434168, composer, listContent), bucketCallback, boxModifier, composer, 0x11c0)
        composer.L(1794186924)
        // When bucketCount holds true, the buttons are hidden. bucketCategory and bucketColor feed
        // the buttons' selectedCount and imageSize arguments.
        if (!bucketCount.value) {
            val topBarModifier = androidx.compose.foundation.layout.f_2.a
            // The looked-up value is cast to CustomColors?. A missing or null provider value
            // therefore ends composition with this exception.
            val customColors = composer.x(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val colors = customColors.colors
            val shape = app.graphics2.U_2.a
            val backgroundModifier = androidx.compose.foundation.a_2.b(topBarModifier, colors.background, shape)
            val selectedCount: Boolean = bucketCategory.value
            val imageSize: Boolean = bucketColor.value
            val buttonType = ConfirmButtonType.ShowProducts
            // A BucketCodeHolder in mode 0 is bound to the presenter for the show-more action.
            val onShowMoreClick: Function0<Unit> = BucketCodeHolder(0, bucketType)
            // DeferredAction mode 0 is used for confirm. It casts bucketCallback to the haptic
            // target, gives the long-press tick, and then closes the presenter.
            val onConfirm: Function0<Unit> = DeferredAction(bucketCallback, 0, bucketType)
            // The changed bits at 0x70 move to 0x1c00, and 0x6000 is added. For example, changed
            // 0x10 gives 0x400 | 0x6000, which is 0x6400.
            ConfirmResetButtons(filters.productCount, selectedCount, imageSize, refreshing, buttonType, onConfirm, onShowMoreClick, backgroundModifier, composer, changed shl 6 and 0x1c00 or 0x6000, 0)
        }
        composer.D()
        StateContent(bucketType.screenState(), composer, 8)
        composer.J()
    }
}
