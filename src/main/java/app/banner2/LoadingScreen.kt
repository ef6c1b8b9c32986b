/*
 * Shows a Lottie loading animation centred in a full-size box. showLoading builds the box
 * modifier: with isDark it paints the theme's common background at the given alpha and blocks user
 * gestures, otherwise it only fills the available size. It then centres a 100dp showLottieLoading.
 * showLottieLoading chooses between two raw Lottie resources by the luminance of its color and
 * draws the given progress, or the animated state's progress when none is given.
 */
package app.banner2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.unit.dp
import app.theme.LocalCustomColors
import app.ui.utils.blockUserGestures
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition

/** 加载动画组合函数*/
@Composable
fun showLoading(modifier: Modifier = Modifier, isDark: Boolean = false, alpha: Float = 0.7F) {
    val finalModifier = modifier.fillMaxSize()
        .run {
            if (isDark) {
                // This throws if no CustomColors are provided through LocalCustomColors, but only
                // when isDark is true.
                val backgroundColor = (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).common.background
                background(
                    color = backgroundColor.copy(alpha = alpha),
                ).blockUserGestures()
            } else {
                this
            }
        }
    Box(contentAlignment = Alignment.Center, modifier = finalModifier) {
        // Color stays at its White default, whose luminance of 1.0 is above 0.5, so this spinner
        // always uses the lottie_dark resource.
        showLottieLoading(modifier = Modifier.size(100.dp))
    }
}

/** 加载动画组合函数*/
@Composable
fun showLottieLoading(modifier: Modifier = Modifier, progress: Float? = null, color: Color = Color.White) {
    val composition = if (color.luminance() > 0.5) {
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.lottie_dark))
    } else {
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.lottie_light))
    }

    val infiniteAnimate = animateLottieCompositionAsState(
        composition = composition.value,
        isPlaying = false, //禁用自动播放
        cancellationBehavior = LottieCancellationBehavior.Immediately,
    )

    LottieAnimation(
        modifier = modifier,
        composition = composition.value,
        progress = { progress ?: infiniteAnimate.value },
    )

}
