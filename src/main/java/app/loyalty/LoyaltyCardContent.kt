/*
 * Renders a centred loyalty-card description whose wording depends on a card status derived from
 * NorviTec. One of three string templates is filled with amounts and dates read through the
 * private extension properties at the end. Each of those values is then found again in the
 * resolved text by substring search and given the theme's accent weight, so a value is emphasised
 * only where its exact string appears.
 */
package app.loyalty

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import app.R
import catalog2.BonusAmount
import catalog2.LoyaltyStatus
import catalog2.Money
import catalog2.NorviTec
import app.domain.LoyalCardStatus
import app.format.formatDotDate
import app.theme.CustomTheme

/**
 * Composable, displaying information about loyalty card.
 */
@Composable
public fun LoyaltyCard(modifier: Modifier, norviTec: NorviTec) {
    Column(
        modifier = modifier
    ) {

        val loyaltyText = when (norviTec.cardStatus) {
            LoyalCardStatus.Activated -> {
                // The amount text is BonusAmount's string followed by a space and the ruble sign.
                // A null balance gives an empty string, so the template shows nothing at that
                // spot.
                val currentAmount = norviTec.currentAmount?.formatAmount()?.let { "$it \u20BD" } ?: ""
                val changeDate = norviTec.changeDate?.formatDotDate() ?: ""
                // accruedAmount falls back to BonusAmount(0), so a missing status balance also
                // leads to the short template; state is statusType and must equal "confirmed"
                // exactly.
                val accrued = norviTec.accruedAmount.value
                // Without an accrued amount (or once confirmed) the shorter template is used
                if (accrued <= 0 || norviTec.state == "confirmed") {
                    // Arguments are positional and follow the resource's placeholders.
                    // confirmationDate and changeDate both read segmentExpireDate, so one date
                    // string can appear three times in this text.
                    stringResource(
                        R.string.loyalty_card_desc_template_1,
                        currentAmount,
                        changeDate,
                        norviTec.confirmationDate?.formatDotDate() ?: "",
                        norviTec.requiredAmount,
                        norviTec.confirmationDate?.formatDotDate() ?: ""
                    )
                } else {
                    // The argument order differs from the short template: requiredAmount precedes
                    // the first date, and accruedAmount follows it.
                    stringResource(
                        R.string.loyalty_card_desc_template_1_with_amount,
                        currentAmount,
                        changeDate,
                        norviTec.requiredAmount,
                        norviTec.confirmationDate?.formatDotDate() ?: "",
                        norviTec.accruedAmount,
                        norviTec.confirmationDate?.formatDotDate() ?: ""
                    )
                }
            }

            LoyalCardStatus.Completed -> {
                val currentAmount = norviTec.currentAmount?.formatAmount()?.let { "$it \u20BD" } ?: ""
                val changeDate = norviTec.changeDate?.formatDotDate() ?: ""
                stringResource(
                    R.string.loyalty_card_desc_template_2,
                    currentAmount,
                    changeDate,
                    norviTec.accruedAmount,
                    norviTec.confirmationDate?.formatDotDate() ?: ""
                )
            }

            // The pending template takes no arguments, so the searches below add spans only where
            // a value's string happens to occur in its fixed text.
            LoyalCardStatus.Pending -> stringResource(R.string.loyalty_card_desc_template_3)
        }

        val accent = SpanStyle(
            fontWeight = CustomTheme.typography.body.mediumAccent.fontWeight,
        )

        // For each value, indexOf finds the first occurrence, indexOf from first+1 finds the
        // second, and lastIndexOf finds the last. For "x" at 2, 6 and 10 the three calls return 2,
        // 6 and 10. With one occurrence all three return the same index and the span is added
        // again; when the value is absent they return -1 and addHighlight skips them.
        val annotatedText = buildAnnotatedString {
            append(loyaltyText)

            val currentAmount = norviTec.currentAmount?.formatAmount()?.let { "$it \u20BD" }
            if (currentAmount != null) {
                addHighlight(accent, currentAmount, loyaltyText.indexOf(currentAmount))
            }

            val changeDate = norviTec.changeDate?.formatDotDate()
            if (changeDate != null) {
                addHighlight(accent, changeDate, loyaltyText.indexOf(changeDate))
            }

            // accruedAmount is never null because of its fallback, so these searches always run;
            // with no status balance they look for the string of BonusAmount(0).
            addHighlight(accent, norviTec.accruedAmount.toString(), loyaltyText.indexOf(norviTec.accruedAmount.toString()))
            addHighlight(
                accent,
                norviTec.accruedAmount.toString(),
                loyaltyText.indexOf(norviTec.accruedAmount.toString(), loyaltyText.indexOf(norviTec.accruedAmount.toString()) + 1)
            )
            addHighlight(
                accent,
                norviTec.accruedAmount.toString(),
                loyaltyText.lastIndexOf(norviTec.accruedAmount.toString())
            )

            addHighlight(accent, norviTec.requiredAmount.toString(), loyaltyText.indexOf(norviTec.requiredAmount.toString()))
            addHighlight(
                accent,
                norviTec.requiredAmount.toString(),
                loyaltyText.indexOf(norviTec.requiredAmount.toString(), loyaltyText.indexOf(norviTec.requiredAmount.toString()) + 1)
            )
            addHighlight(
                accent,
                norviTec.requiredAmount.toString(),
                loyaltyText.lastIndexOf(norviTec.requiredAmount.toString())
            )

            val confirmDate = norviTec.confirmationDate?.formatDotDate()
            if (confirmDate != null) {
                addHighlight(accent, confirmDate, loyaltyText.indexOf(confirmDate))
                addHighlight(
                    accent,
                    confirmDate,
                    loyaltyText.indexOf(confirmDate, loyaltyText.indexOf(confirmDate) + 1)
                )
                addHighlight(
                    accent,
                    confirmDate,
                    loyaltyText.lastIndexOf(confirmDate)
                )
            }
        }

        Text(
            text = annotatedText,
            modifier = Modifier.fillMaxWidth(),
            color = CustomTheme.colors.text.primary,
            style = CustomTheme.typography.body.regular,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Applies [style] to [text] starting at [startIndex]; a missing match (-1) is ignored.
 */
public fun AnnotatedString.Builder.addHighlight(style: SpanStyle, text: String, startIndex: Int) {
    // end is startIndex plus the text length, so text must be the exact string that was searched
    // to get that index.
    if (startIndex != -1) {
        addStyle(
            style = style,
            start = startIndex,
            end = startIndex + text.length
        )
    }
}

// GUESS: the card model this text was written for, read from the profile-loyalty card: the card is
// pending while it has no number, completed once nothing is left to buy for the tier; the amount
// to buy is the one for the card's own tier (Gold for Gold and Black); the current and the accrued
// amount are both the status balance (the purchases counted for the status); the level holds until
// the status period ends.
private val NorviTec.cardStatus: LoyalCardStatus
    get() = when {
        // Checked first, so a card whose id value is 0 stays Pending even when no amount is
        // required.
        cardId.value == 0L -> LoyalCardStatus.Pending
        requiredAmount <= Money.ZERO -> LoyalCardStatus.Completed
        else -> LoyalCardStatus.Activated
    }
private val NorviTec.currentAmount: BonusAmount? get() = statusBalance
private val NorviTec.changeDate get() = segmentExpireDate
private val NorviTec.accruedAmount: BonusAmount get() = statusBalance ?: BonusAmount(0)
/**
 * Platinum reads the platinum buying sum; every other status reads the gold one.
 */
private val NorviTec.requiredAmount: Money
    get() = if (status == LoyaltyStatus.Platinum) buyingSumForPlatinumStatus else buyingSumForGoldStatus
private val NorviTec.confirmationDate get() = segmentExpireDate
private val NorviTec.state get() = statusType
/**
 * Plain toString, so the accrued amount string is the same number that begins the current-amount
 * text, and searches for it can match there.
 */
private fun BonusAmount.formatAmount() = toString()
