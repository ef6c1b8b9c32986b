/*
 * Draws uppercase tag labels in a fixed-height box whose text style and decoration are chosen from
 * a TagTarget and a size TagStyle. RenderWarpTag maps a WarpTag's category to a TagTarget and
 * hands it to TagText, drawing nothing when no target applies.
 */
package app.banner2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.model.TagCategoryStyle
import app.model.WarpTag
import app.theme.CustomTheme
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

@Composable
fun TagText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color? = CustomTheme.colors.text.primary,
    type: TagStyle,
    target: TagTarget
) {
    val typography = CustomTheme.typography
    // Branches follow the declaration order of TagTarget.
    val currentStyle = remember(type, target) {
        val styles = typography.label
        // Normal picks a body-sized style and any other TagStyle a caption one; an ordinal above 6
        // throws.
        when (target.ordinal) {
            0 -> if (type == TagStyle.Normal) styles.body else styles.caption
            1 -> if (type == TagStyle.Normal) styles.bodyEmphasis else styles.captionEmphasis
            2, 3, 5, 6 -> if (type == TagStyle.Normal) styles.bodyStrong else styles.captionStrong
            // Ordinal 4 mixes weights: the plain body style when Normal, but the strong caption
            // style when small.
            4 -> if (type == TagStyle.Normal) styles.body else styles.captionStrong
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Normal tags are 24dp tall and every other TagStyle 16dp, matching the body versus caption
    // styles above.
    val sizedModifier = modifier.height(if (type == TagStyle.Normal) 24.dp else 16.dp)
    // Ordinals 0, 1, 3 and 5 fill the box, with 1 and 3 using a gradient, while 2, 4 and 6 draw
    // only a 1dp outline.
    val decoratedModifier = when (target.ordinal) {
        0 -> sizedModifier.background(CustomTheme.colors.surface.tag, RectangleShape)
        1 -> sizedModifier.background(CustomTheme.colors.gradient.primary)
        2 -> sizedModifier.border(1.dp, CustomTheme.colors.gradient.primary, RectangleShape)
        3 -> sizedModifier.background(CustomTheme.colors.gradient.secondary)
        4 -> sizedModifier.border(1.dp, CustomTheme.colors.border.primary, RectangleShape)
        5 -> sizedModifier.background(CustomTheme.colors.accent.primary, RectangleShape)
        6 -> sizedModifier.border(1.dp, CustomTheme.colors.accent.primary, RectangleShape)
        else -> throw NoWhenBranchMatchedException()
    }

    Box(modifier = decoratedModifier) {
        Text(
            text = text.uppercase(Locale.ROOT),
            modifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = 5.dp),
            color = color ?: CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = currentStyle
        )
    }
}

@Composable
fun RenderWarpTag(modifier: Modifier, tag: WarpTag, type: TagStyle) {

    // Plain categories always become Silver. Ranked ones pick an outlined target for appearance
    // ordinal 0, a filled one for 1 and none for 2, with rank ordinals 0 and 4 sharing silver, 1
    // and 2 gold, and 3 blue.
    val proposeTarget = when (val category = tag.category) {
        is TagCategoryStyle.Plain -> TagTarget.Silver
        is TagCategoryStyle.Ranked -> {
            val rank = category.rank
            when (category.appearance.ordinal) {
                0 -> when (rank.ordinal) {
                    0, 4 -> TagTarget.SilverBorder
                    1, 2 -> TagTarget.GoldBorder
                    3 -> TagTarget.BlueBorder
                    else -> throw NoWhenBranchMatchedException()
                }
                1 -> when (rank.ordinal) {
                    0, 4 -> TagTarget.Silver
                    1, 2 -> TagTarget.Gold
                    3 -> TagTarget.Blue
                    else -> throw NoWhenBranchMatchedException()
                }
                2 -> null
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    // A null target, from appearance ordinal 2, renders no tag at all.
    proposeTarget?.let { target ->
        TagText(
            modifier = modifier,
            text = tag.text,
            color = tag.category.color,
            type = type,
            target = target
        )
    }
}
