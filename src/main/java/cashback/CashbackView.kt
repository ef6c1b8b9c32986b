/*
 * Sets the button's primary and secondary text lines from a Personalization after calling the
 * inherited override. A string resource is picked for each line from three inputs: whether
 * personalized cashback is shown, whether a cashback amount exists, and the button size. A null
 * resource hides that line with GONE. The primary line is HTML formatted with the amount and can
 * contain images drawn for the current color scheme.
 */
package cashback

import android.text.Html
import android.text.Html.FROM_HTML_MODE_COMPACT
import android.view.View
import appearance.ColorScheme
import appearance.Personalization
import com.yandex.pay.wigets.button.a_2
import databinding.ButtonBinding
import paybutton.TelnoTiaImageGetter
import size.ButtonSize

internal class CashbackView(
    val binding: ButtonBinding
) : a_2(binding) {

    override fun f(
        personalization: Personalization,
        level: ButtonSize,
        colorScheme: ColorScheme,
    ) {
        super.f(personalization, level, colorScheme)
        val cashbackAmount = personalization.cashbackInCurrency
        val showCashbackForPersonalizedTypes = personalization.showCashbackForPersonalizedTypes
        // The branches are checked in order: personalized with an amount, personalized without
        // one, amount only, then neither. For example, no personalization with an amount at size L
        // gives cashback_text_always with cashback_text_m.
        val (textRes, secondaryTextRes) = when {
            showCashbackForPersonalizedTypes && cashbackAmount != null -> {
                // Size S never gets a primary line in the first three branches.
                val textRes = when (level) {
                    ButtonSize.S -> null
                    ButtonSize.M -> R.string.cashback_text_personalized_m
                    ButtonSize.L -> R.string.cashback_text_personalized
                }
                // In this branch the secondary resource comes from the size itself rather than
                // from a fixed string.
                val secondaryTextRes = level.getSizeStyleRes()
                textRes to secondaryTextRes
            }
            // Without an amount, M and L share the empty-cashback text, and only the secondary
            // string differs by size.
            showCashbackForPersonalizedTypes && cashbackAmount == null -> {
                val textRes = when (level) {
                    ButtonSize.S -> null
                    ButtonSize.M -> R.string.cashback_text_empty
                    ButtonSize.L -> R.string.cashback_text_empty
                }
                val secondaryTextRes = when (level) {
                    ButtonSize.S -> null
                    ButtonSize.M -> R.string.cashback_text_m_wrong_size
                    ButtonSize.L -> R.string.cashback_text_m
                }
                textRes to secondaryTextRes
            }
            // Amount present but no personalization: the fixed cashback text is used, with the
            // same size-based secondary strings as the branch above.
            cashbackAmount != null -> {
                val textRes = when (level) {
                    ButtonSize.S -> null
                    ButtonSize.M -> R.string.cashback_text_always
                    ButtonSize.L -> R.string.cashback_text_always
                }
                val secondaryTextRes = when (level) {
                    ButtonSize.S -> null
                    ButtonSize.M -> R.string.cashback_text_m_wrong_size
                    ButtonSize.L -> R.string.cashback_text_m
                }
                textRes to secondaryTextRes
            }
            else -> {
                // With neither an amount nor personalization there is no primary line, and the
                // secondary resource is whatever the size supplies.
                null to level.getSizeStyleRes()
            }
        }
        if (textRes != null) {
            // With no amount, the placeholder gets an empty string; images in the HTML resolve
            // through TelnoTiaImageGetter with the current scheme.
            binding.primaryText.text = Html.fromHtml(
                binding.root.context.getString(textRes, cashbackAmount?.value ?: ""),
                FROM_HTML_MODE_COMPACT,
                TelnoTiaImageGetter(this, colorScheme),
                null,
            )
            binding.primaryText.visibility = View.VISIBLE
        } else {
            binding.primaryText.visibility = View.GONE
        }
        // A null here, as size S gets in the middle two branches, hides the secondary line.
        if (secondaryTextRes != null) {
            binding.secondaryText.text = binding.root.context.getString(secondaryTextRes)
            binding.secondaryText.visibility = View.VISIBLE
        } else {
            binding.secondaryText.visibility = View.GONE
        }
    }
}
