package app.catalog

import filter.FilterCategory

/** Mode 0 always yields null; mode 1 tells whether a [FilterCategory] has a positive amount. */
class FilterPredicate(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(item: Any?): Any? = when (mode) {
        0 -> null
        else -> (item as FilterCategory).amount > 0
    }

    companion object {
        /**
         * Stateless shared instances; mode 1 casts its argument, so it accepts only FilterCategory
         * items.
         */
        val nullInstance = FilterPredicate(0)
        val countInstance = FilterPredicate(1)
    }
}
