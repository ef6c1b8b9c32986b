// Stand-in for the Yandex MapKit logo settings (com.yandex.mapkit.logo; MapKit is not served by
// Maven Central). The logo keeps its alignment and padding; nothing is drawn.
package com.yandex.mapkit.logo

enum class HorizontalAlignment { LEFT, CENTER, RIGHT }

enum class VerticalAlignment { TOP, BOTTOM }

data class Alignment(val horizontalAlignment: HorizontalAlignment, val verticalAlignment: VerticalAlignment)

data class Padding(val horizontalPadding: Int, val verticalPadding: Int)

class Logo {
    var alignment: Alignment = Alignment(HorizontalAlignment.RIGHT, VerticalAlignment.BOTTOM)
        private set
    var padding: Padding = Padding(0, 0)
        private set

    fun setAlignment(alignment: Alignment) {
        this.alignment = alignment
    }

    fun setPadding(padding: Padding) {
        this.padding = padding
    }
}
