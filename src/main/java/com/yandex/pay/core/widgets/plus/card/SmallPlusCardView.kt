/*
 * Builds the small Plus card view, doing all its work in the constructor. It inflates and binds
 * its layout, starts loading a logo from the default view state, sets the card background, and
 * shows a fixed status label with a tinted icon while details and loader stay hidden.
 */
package com.yandex.pay.core.widgets.plus.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.drawable.DrawableCompat
import bindings.PlusCardBinding
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import com.yandex.pay.core.R
import drawables.ContextDrawables
import images.ImageLoaderHolder
import pluscard.PlusCardViewState

internal class SmallPlusCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs, 0, 0) {

    private val binding: PlusCardBinding

    init {
        // Inflated without attaching so the root can be added explicitly and then bound.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.yp_plus_card_small, this, false)
        addView(view)
        binding = PlusCardBinding.bind(view)

        val state = PlusCardViewState.DEFAULT

        // The logo loads asynchronously: enqueue returns at once, and the ImageViewTarget fills
        // the logo view when the request finishes.
        val imageLoader = ImageLoaderHolder.getImageLoader(binding.ypayPlusCardSmallLogo.context)
        imageLoader.enqueue(
            ImageRequest.Builder(binding.ypayPlusCardSmallLogo.context)
                .data(state.cardInfo.logoUrl)
                .target(ImageViewTarget(binding.ypayPlusCardSmallLogo))
                .build()
        )

        binding.cardBackground.background = ContextDrawables.getDrawable(context, R.drawable.yp_bg_plus_card)

        // Details and loader are hidden and the nested container shown, leaving the small status
        // line visible.
        binding.details.visibility = View.GONE

        binding.nestedContainer.visibility = View.VISIBLE
        with(binding.smallCard) {
            text = context.getString(R.string.yp_plus_small_status)
            setTextColor(context.getColor(R.color.yp_plus_card_small_status))

            visibility = View.VISIBLE
            // The status icon goes in the right slot, tinted the same color as the text; if the
            // drawable is null, that slot stays empty.
            setCompoundDrawablesWithIntrinsicBounds(null, null,
                ContextDrawables
                    .getDrawable(context, R.drawable.yp_ic_plus_card_small_status)?.apply {
                        DrawableCompat.setTint(this, context.getColor(R.color.yp_plus_card_small_status))
                    },
                null)
        }

        binding.loader.visibility = View.GONE
    }

}
