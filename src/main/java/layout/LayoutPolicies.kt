/*
 * Gives lowered layout code static entry points to the Column, Row and Box measure policies under
 * several names. Each entry point forwards its arguments unchanged to a single call, and short
 * aliases let callers reach these holders under other names.
 */
package layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy

/** ColumnKt's measure policy under the names lowered layouts call it by (y.n_2.a). */
object ColumnLayout {
    /**
     * The composer and changed flags are passed straight through, so the delegate works on the
     * caller's composition.
     */
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        y.n_2.a(arrangement, alignment, composer, changed)

    /**
     * Same delegate and same arguments as measurePolicy, under another name that callers use.
     */
    @JvmStatic
    fun columnMeasurePolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        y.n_2.a(arrangement, alignment, composer, changed)

    /**
     * A third name for the same call; changing one of these three means changing all of them.
     */
    @JvmStatic
    fun columnPolicy(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int): MeasurePolicy =
        y.n_2.a(arrangement, alignment, composer, changed)
}

/** RowKt's measure policy under the names lowered layouts call it by (y.m0_2.a). */
object RowLayout {
    /**
     * Passes the composer and changed flags through, as the Column entry points do.
     */
    @JvmStatic
    fun measurePolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        y.m0_2.a(arrangement, alignment, composer, changed)

    /**
     * Same delegate and arguments as measurePolicy.
     */
    @JvmStatic
    fun rowPolicy(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int): MeasurePolicy =
        y.m0_2.a(arrangement, alignment, composer, changed)
}

/** BoxKt's measure policy under the names lowered layouts call it by (y.g_2.d). */
object BoxPolicies {
    /**
     * Takes no composer: the Box policy comes from the alignment and the propagateMinConstraints
     * flag alone.
     */
    @JvmStatic
    fun measurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        y.g_2.d(alignment, propagateMinConstraints)

    /**
     * Same call as measurePolicy, under the other name.
     */
    @JvmStatic
    fun boxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): MeasurePolicy =
        y.g_2.d(alignment, propagateMinConstraints)
}

/**
 * Aliases, so references written with these names resolve to the same objects.
 */
typealias ColumnPolicies = ColumnLayout
typealias RowPolicies = RowLayout
/**
 * Arrangements resolves to ArrangementHolder and its fixed Arrangement values.
 */
typealias Arrangements = ArrangementHolder
