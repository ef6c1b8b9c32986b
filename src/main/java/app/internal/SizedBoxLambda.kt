/*
 * Composes the default cursor handle either inside a box sized from a packed size or directly with
 * the given modifier. When the size is specified, it emits a layout node by hand. It reads the
 * composite key hash, locals and materialized modifier, runs the node step, then sets measure
 * policy, locals, key hash and modifier. After that it composes the handle as the node's content.
 * Each branch opens with L under its own key and ends with D.
 */
package app.internal

import alignment.Alignments
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import layout.BoxPolicies
import errors.ComposerErrors
import node.ComposeNode
import unit.SizeUnits
import unnamed.CompositeKeyHashes
import kotlin.Unit
import androidx.compose.runtime.A
import androidx.compose.runtime.C
import androidx.compose.runtime.D
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.z

/**
 * Default cursor handle, placed in a box of the given minimum size when that size is specified.
 */
class SizedBoxLambda(
    private val size: Long,
    private val modifier: Modifier
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.C(changed and 1, (changed and 3) != 2)) {
            // Both halves NaN: the size is unspecified.
            if (size != 9205357640488583168L) {
                composer.L(1828931592)
                // The two halves of the packed size become the width and height passed into the
                // size modifier.
                val width = SizeUnits.width(size)
                val height = SizeUnits.height(size)
                val sizeModifier = androidx.compose.foundation.layout.f_2.i(modifier, width, height, 0.0f, 0.0f, 12)
                // The box aligns its content at the top start, and this policy is set on the node
                // below.
                val measurePolicy = BoxPolicies.measurePolicy(Alignments.Companion.TopStart, false)
                val compositeKeyHash = composer.F()
                val localMap = composer.z()
                val materialized = androidx.compose.ui.c_2.c(composer, sizeModifier)
                val constructor = ComposeNode.Companion.Constructor
                // An absent applier is reported through ComposerErrors before any node work.
                if (composer.s() == null) {
                    ComposerErrors.invalidApplier()
                }
                composer.q()
                if (composer.l()) {
                    composer.t(constructor)
                } else {
                    composer.A()
                }
                // Measure policy, locals, key hash and modifier are set in this order after the
                // node step, and the handle is composed before J.
                androidx.compose.runtime.q1_2.a(composer, measurePolicy, ComposeNode.Companion.SetMeasurePolicy)
                androidx.compose.runtime.q1_2.a(composer, localMap, ComposeNode.Companion.SetLocals)
                val setKeyHash = ComposeNode.Companion.SetCompositeKeyHash
                if (composer.l() || composer.f() != compositeKeyHash) {
                    CompositeKeyHashes.set(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                }
                androidx.compose.runtime.q1_2.a(composer, materialized, ComposeNode.Companion.SetModifier)
                // Inside the box the handle gets a null modifier, because the size modifier
                // already carries it; the other branch passes the modifier straight to the handle.
                CursorHandles.defaultCursorHandle(0, 1, composer, null)
                composer.J()
                composer.D()
            } else {
                composer.L(1829298756)
                CursorHandles.defaultCursorHandle(0, 0, composer, modifier)
                composer.D()
            }
        } else {
            composer.w()
        }
    }
}
