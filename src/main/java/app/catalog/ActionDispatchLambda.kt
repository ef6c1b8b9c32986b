/*
 * Packs several one-argument callbacks into one class chosen by classId, with receiver and
 * argument holding each callback's captured values. Class 2 is the drawing step that
 * EditCommandDescriber installs for an outline.
 */
package app.catalog

import drawscope.DrawScope
import androidx.compose.ui.graphics.Outline
import graphics.OutlineDrawing
import kotlin.jvm.internal.Lambda
import material.SizeSource

// Shared lambda class; classId selects the behavior.
class ActionDispatchLambda(val receiver: Any?, val classId: Int, val argument: Any?) :
    Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        // In the index branches, an index outside the captured list throws
        // IndexOutOfBoundsException before anything is returned.
        return when (classId) {
            0 -> {
                val index = (p1 as Number).toInt()
                val item = (argument as List<*>)[index]
                (receiver as RowKeyLambda).invoke(item)
            }
            1 -> {
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                null
            }
            2 -> {
                val drawScope = p1 as DrawScope
                // The colour is read from the SizeSource each time the block runs, not when the
                // block is created.
                val color = (argument as SizeSource).value()
                OutlineDrawing.draw(drawScope, receiver as Outline, color)
                Unit
            }
            3 -> {
                val index = (p1 as Number).toInt()
                (argument as List<*>)[index]
                null
            }
            else -> {
                val index = (p1 as Number).toInt()
                (argument as ArrayList<*>)[index]
                null
            }
        }
    }
}
