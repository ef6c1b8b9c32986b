/*
 * Builds a horizontally centered column holding a title line and a rating bar. When a review is
 * present, the title is its name, or a fixed string resource if hideMyData is set, and the rating
 * is its grade. Without a review, the title falls back to fallbackTitle and the rating to
 * ratingState. Each child is drawn only when its value is non-null, so the column can be empty.
 * The column node is emitted directly: its measure policy, locals, key hash and modifier are set
 * through Updater before the children are composed.
 */
package app.pager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.res.stringResource
import app.product3.UserReview
import app.rating.RatingBar
import app.theme.LocalCustomColors
import app.theme.LocalTypography

internal class ToolbarTitleOverlay(
    private val titleState: MutableState<UserReview?>,
    private val fallbackTitle: MutableState<String?>,
    private val ratingState: MutableState<Float?>
) : (y.i_2, Composer, Int) -> Unit {
    override fun invoke(
        p1: y.i_2,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Column(horizontalAlignment = CenterHorizontally) holding the title and the rating
            val measurePolicy =
                columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, composer, 48)
            val compositeKeyHash = composer.compoundKeyHash
            val localMap = composer.currentCompositionLocalMap
            val modifier = materializeModifier(composer, Modifier)
            val factory = C0.g_2.a_2.b_5
            if (composer.applier !is Applier<*>) {
                invalidApplier()
            }
            // A fresh node is created only while inserting. On recomposition the existing node is
            // reused, and only the properties set below are updated.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Updater.set runs a setter only when inserting or when the value differs from the
            // remembered one, so an unchanged policy, locals map, key hash or modifier costs
            // nothing on recomposition.
            Updater<Any?>(composer).set(measurePolicy, C0.g_2.a_2.g_4)
            Updater<Any?>(composer).set(localMap, C0.g_2.a_2.f_4)
            Updater<Any?>(composer).set(compositeKeyHash, C0.g_2.a_2.j)
            Updater<Any?>(composer).set(modifier, C0.g_2.a_2.d_4)

            val review = titleState.value
            // The outer group is always entered, and the inner group only when there is a review.
            // This keeps the slot layout stable whether or not a review is present.
            composer.startReplaceableGroup(-1650256637)
            var title: String? = null
            if (review != null) {
                composer.startReplaceableGroup(-1650255609)
                title = if (review.hideMyData) {
                    stringResource(
                        2131952555,
                        composer
                    )
                } else {
                    review.name
                }
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()

            // Example: a review with hideMyData = true shows the resource string even when
            // fallbackTitle holds text. No review and a null fallbackTitle means no text line is
            // drawn.
            val text = title ?: fallbackTitle.value
            composer.startReplaceableGroup(-1650246288)
            if (text != null) {
                // The theme locals are consumed only when there is text, so a missing theme throws
                // only in that case.
                val typography = composer.consume(LocalTypography)
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
                val textStyle = typography.primary.title
                val colors = composer.consume(LocalCustomColors)
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
                P.N4_2.b(
                    text,
                    null,
                    colors.text.primary,
                    0L,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    textStyle,
                    composer,
                    0,
                    0,
                    65530
                )
            }
            composer.endReplaceableGroup()

            // A present review's grade wins even when ratingState holds a value. rating is typed
            // as Number so that either source fits before toFloat.
            val currentReview = titleState.value
            val rating: Number? = if (currentReview != null) {
                currentReview.grade
            } else {
                ratingState.value
            }
            composer.startReplaceableGroup(-1650235236)
            // If neither the review nor ratingState supplies a rating, the column holds at most
            // the title.
            if (rating != null) {
                RatingBar(
                    rating.toFloat(),
                    null,
                    0f,
                    null,
                    composer,
                    0,
                    14
                )
            }
            composer.endReplaceableGroup()
            // Closes the column node started above. Everything emitted in between becomes its
            // children.
            composer.endNode()
        }
    }
}
