package app.catalog

import kotlin.jvm.functions.Function1

class FilterToggleHandler2(
    private val analytics: s0.a_2,
    private val presenter: FilterPresenter,
    private val property: StandardBooleanFilterProperty,
) : Function1<Boolean, Unit> {
    /**
     * Only enabling sends the analytics event. The presenter gets both states.
     */
    override fun invoke(isEnabled: Boolean) {
        if (isEnabled) {
            analytics.a(9)
        }

        presenter.onBooleanPropertyChecked(property, isEnabled)
    }
}
