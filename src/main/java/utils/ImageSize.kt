package utils

import android.content.res.Resources
import kotlin.math.roundToInt

/** The pixel size of an image shown [dp] wide, to load it no larger than drawn. */
fun imageSize(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()
