/*
 * Modifier element that builds a ScrollThumbNode holding the color producer and, on later
 * applications, pushes the new producer into the existing node instead of recreating it. equals
 * and hashCode use only colorProducer, so Compose calls update only when the producer differs.
 */
package com.valnodor.mobileapp.core.widget.scrollbar

import android.annotation.SuppressLint
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.node.invalidateDraw
import scrollbar.ScrollThumbNode

/**
 * Element to create a scrollbar thumb for the scrollable component.
 *
 * @param [colorProducer] The [ColorProducer] instance that produce color for the thumb.
 */
@SuppressLint("ModifierNodeInspectableProperties")
internal class ScrollThumbElement(
    val colorProducer: ColorProducer
) : ModifierNodeElement<ScrollThumbNode>() {
    override fun create(): ScrollThumbNode {
        return ScrollThumbNode(colorProducer)
    }

    override fun update(node: ScrollThumbNode) {
        node.colorProducer = colorProducer
        // Assigning the field alone schedules no redraw; this call makes the node draw again with
        // the new color.
        node.invalidateDraw()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrollThumbElement) return false
        if (colorProducer != other.colorProducer) return false
        return true
    }

    override fun hashCode(): Int {
        return colorProducer.hashCode()
    }

    override fun toString(): String {
        return "ScrollThumbElement(colorProducer=$colorProducer)"
    }
}
