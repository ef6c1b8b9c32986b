/*
 * Supplies inline images for Html text on a pay button: each source name picks a drawable
 * resource, which is tinted with a color chosen for the color scheme and scaled to the text
 * height.
 */
package paybutton

import android.graphics.drawable.Drawable
import android.text.Html
import resources.ResourceUtils
import colors.ColorScheme

class TelnoTiaImageGetter(
    private val button: com.yandex.pay.wigets.button.a_2,
    private val colorScheme: ColorScheme,
) : Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable {
        // Unknown or null sources fall back to the same drawable as the cashback image.
        val drawable = when (source) {
            "image_yandex_pay_ru" -> ResourceUtils.getDrawable(
                button.a(), 2131231636
            )!!
            "image_yandex_pay_en" -> ResourceUtils.getDrawable(
                button.a(), 2131231635
            )!!
            "image_cashback" -> ResourceUtils.getDrawable(
                button.a(), 2131231560
            )!!
            "image_split" -> ResourceUtils.getDrawable(
                button.a(), 2131231561
            )!!
            else -> ResourceUtils.getDrawable(button.a(), 2131231560)!!
        }

        val textSize = button.a.g.textSize

        drawable.setTint(button.a().getColor(button.b(colorScheme)))
        // Width keeps the aspect ratio, so a 48x24 drawable at text size 18 becomes 36 wide and 18
        // tall.
        drawable.setBounds(
          0,
          0,
          (drawable.intrinsicWidth *
            ( textSize /  drawable.intrinsicHeight) ).toInt(),
          textSize.toInt()
        )
        return drawable
    }
}
