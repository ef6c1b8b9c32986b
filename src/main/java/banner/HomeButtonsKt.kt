/*
 * Builds a two-by-two grid of equally weighted, card-coloured buttons whose labels come from
 * string resources. A tap passes the button's own label back through onHomeButtonContentClick, so
 * the caller tells the buttons apart by their displayed text. The third button has no start icon
 * and shows a Lottie animation through LottieLoaderContent instead. That animation's composition
 * is loaded once, and its progress comes from animateLottieCompositionAsState. Playback is gated
 * by showDialog, which stays false until the third button's positioning callback reports it
 * attached, so the animation runs only once that button is laid out.
 */
package banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

import app.theme.CustomTheme
import app.widgets.IconTextButton

/**
 * Renders the home buttons row set.
 */
@Composable
fun renderHomeButtons(onHomeButtonContentClick: (String) -> Unit) {
    // Load button labels
    val homeButton1 = stringResource(2131952103)
    val homeButton2 = stringResource(2131952134)
    val homeButton3 = stringResource(2131952115)
    val homeButton4 = stringResource(2131952111)

    // Remembered so the flag survives recomposition; it starts false, which keeps the animation
    // paused until the positioning callback on the third button sets it.
    val showDialog = remember { mutableStateOf(false) }

    // The composition loads asynchronously, and composition.value stays null until the raw
    // resource is parsed, so there is nothing to animate before then.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131886090))
    // The second argument is the isPlaying flag, so progress only advances while showDialog is
    // true; this state is what LottieLoaderContent renders.
    val offset = animateLottieCompositionAsState(
        composition.value,
        showDialog.value,
    )

    // First column layout
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .padding(
                top = 12.dp,
                bottom = 44.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // First row
        Row(verticalAlignment = Alignment.Top) {
            // First button
            IconTextButton(
                modifier = Modifier
                    .weight(1f)
                    .background(CustomTheme.colors.common.backgroundCard),
                text = homeButton4,
                tint = CustomTheme.colors.text.primary,
                startIcon = 2131231341,
                endIcon = 2131231320,
                onClick = { onHomeButtonContentClick(homeButton4) },
            )

            // A fixed 16 dp gap; since both buttons carry weight 1f, each gets half of the row
            // width that remains after the gap.
            Spacer(
                modifier = Modifier.width(16.dp),
            )

            // Second button
            IconTextButton(
                modifier = Modifier
                    .weight(1f)
                    .background(CustomTheme.colors.common.backgroundCard)
                    .padding(start = 11.dp),
                text = homeButton3,
                tint = CustomTheme.colors.text.primary,
                startIcon = 2131231318,
                endIcon = 2131231321,
                onClick = { onHomeButtonContentClick(homeButton3) },
            )
        }

        // The vertical gap matches the horizontal one, so the spacing around the four buttons
        // stays even.
        Spacer(
            modifier = Modifier.height(16.dp),
        )

        // Second row
        Row(verticalAlignment = Alignment.Top) {
            // Third button, its animation plays once the button is laid out
            IconTextButton(
                modifier = Modifier
                    .weight(1f)
                    .onGloballyPositioned { coordinates ->
                        showDialog.value = coordinates.isAttached
                    }
                    .background(CustomTheme.colors.common.backgroundCard),
                text = homeButton1,
                tint = CustomTheme.colors.text.primary,
                endIcon = 2131231317,
                onClick = { onHomeButtonContentClick(homeButton1) },
                content = { LottieLoaderContent(offset, composition).invoke(currentComposer, 0) },
            )

            // The same 16 dp split as in the first row, which keeps the button columns of both
            // rows aligned.
            Spacer(
                modifier = Modifier.width(16.dp),
            )

            // Fourth button
            IconTextButton(
                modifier = Modifier
                    .weight(1f)
                    .background(CustomTheme.colors.common.backgroundCard),
                text = homeButton2,
                tint = CustomTheme.colors.text.primary,
                startIcon = 2131231319,
                endAlignmentModifier = Modifier.fillMaxSize(),
                onClick = { onHomeButtonContentClick(homeButton2) },
            )
        }
    }
}
