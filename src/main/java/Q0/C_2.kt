/*
 * Exposes FontWeight constants as fields. Each field is read from the library once, when the
 * object initializes.
 */
package Q0

import androidx.compose.ui.text.font.FontWeight

/** FontWeight.Companion's named weights, under their minified names. */
object C_2 {
    val e: FontWeight = FontWeight.Normal
    val f: FontWeight = FontWeight.Medium
    val g: FontWeight = FontWeight.Bold
    val h: FontWeight = FontWeight.SemiBold
    val i: FontWeight = FontWeight.ExtraBold
    val j: FontWeight = FontWeight.Black
    val k: FontWeight = FontWeight.Medium
}
