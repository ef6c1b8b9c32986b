package Q0

import androidx.compose.ui.text.font.FontWeight

/** FontWeight.Companion's weights W100 to W900 (the instance's weight field takes the name a). */
object C_2 {
    @JvmField val b: FontWeight = FontWeight.W100
    @JvmField val c: FontWeight = FontWeight.W200
    @JvmField val d: FontWeight = FontWeight.W300
    @JvmField val e: FontWeight = FontWeight.W400
    @JvmField val f: FontWeight = FontWeight.W500
    @JvmField val g: FontWeight = FontWeight.W600
    @JvmField val h: FontWeight = FontWeight.W700
    @JvmField val i: FontWeight = FontWeight.W800
    @JvmField val j: FontWeight = FontWeight.W900
}
