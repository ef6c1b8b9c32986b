package app.loyalty

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.getCustomColors
import app.theme.getCustomTypography
import catalog2.NorviTec

/** Digits of the card number under the bar code: shorter numbers are padded with leading zeros. */
val NorviTec.Companion.fieldCount: Int get() = 13

/**
 * The loyalty card's bar code for the shop's scanner: the card number in Code 39, its digits
 * under it.
 */
object HomeComposables {

    // Code 39 patterns of the digits and of the start and stop sign: nine elements, bar first,
    // 1 for a wide one (three narrow).
    private val patterns = mapOf(
        '0' to "000110100", '1' to "100100001", '2' to "001100001", '3' to "101100000",
        '4' to "000110001", '5' to "100110000", '6' to "001110000", '7' to "000100101",
        '8' to "100100100", '9' to "001100100", '*' to "010010100",
    )

    @Composable
    fun NorviTecView(fieldCount: Int, modifier: Modifier, norviTec: NorviTec) {
        val number = norviTec.cardId.value.toString().padStart(fieldCount, '0')
        // Each sign is followed by a narrow gap.
        val elements = "*$number*".flatMap { (patterns.getValue(it) + "0").map { w -> if (w == '1') 3 else 1 } }
        Column(modifier, Arrangement.spacedBy(8.dp), Alignment.CenterHorizontally) {
            Canvas(Modifier.fillMaxWidth().height(96.dp).background(Color.White).padding(horizontal = 16.dp)) {
                val unit = size.width / elements.sum()
                var x = 0f
                elements.forEachIndexed { i, w ->
                    if (i % 2 == 0) drawRect(Color.Black, Offset(x, 0f), Size(w * unit, size.height))
                    x += w * unit
                }
            }
            Text(number, style = getCustomTypography().body.regular, color = getCustomColors().text.primary)
        }
    }
}
