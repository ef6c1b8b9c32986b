/*
 * Shows a loading indicator: an image view that sets its background drawable at construction and
 * starts rotating it right away, with nothing here that stops the animation.
 */
package com.yandex.pay.core.widgets.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.yandex.pay.core.R
import androidx.core.content.ContextCompat

class BoxLoaderView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {

    init {
        setBackground(ContextCompat.getDrawable(context, R.drawable.bind_card_loader))
        // Spins the background endlessly, one full turn per second
        val loaderAnim: ObjectAnimator = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f)
        loaderAnim.repeatCount = ObjectAnimator.INFINITE
        loaderAnim.duration = 1_000L
        // Linear timing keeps the speed constant, so each turn flows into the next without
        // slowing.
        loaderAnim.interpolator = LinearInterpolator()
        loaderAnim.start()
    }
}
