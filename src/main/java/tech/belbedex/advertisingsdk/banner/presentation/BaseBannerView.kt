/*
 * Serves as the sealed base for banner views, holding the creative query, the close button, a
 * weakly held delegate and a draw listener. Assigning closeButtonView attaches a
 * BannerClickListener bound to this banner to the button. closeButtonType reads and writes through
 * that button, so the button must be assigned before either is used. hide() makes the banner GONE
 * and can tell the delegate. The draw listener is registered when the view is attached and removed
 * when it is detached.
 */
package tech.belbedex.advertisingsdk.banner.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import banner.BannerClickListener
import banner.BannerDelegate
import banner.BannerState
import banner.DrawListener
import bidding.Bids.BidEntity
import java.lang.ref.WeakReference
import tech.belbedex.advertisingsdk.creative.domain.model.CreativeQuery

internal sealed class BaseBannerView : ConstraintLayout {
    private var query: CreativeQuery? = null

    fun getQuery(): CreativeQuery? = query
    fun setQuery(value: CreativeQuery?) {
        query = value
    }

    private var _closeButtonView: CloseButtonView? = null
    /**
     * Reading this before any assignment throws UninitializedPropertyAccessException, the same way
     * an unset lateinit property would.
     */
    internal var closeButtonView: CloseButtonView
        get() = _closeButtonView
            ?: throw UninitializedPropertyAccessException("lateinit property _closeButtonView has not been initialized")
        set(value) {
            _closeButtonView = value.apply {
                setOnClickListener(BannerClickListener(this@BaseBannerView))
            }
        }
    private var closeButtonType: CloseButtonType
        get() = closeButtonView.closeButtonType
        set(value) {
            closeButtonView.closeButtonType = value
        }

    internal var contentLoaded: Boolean = false
    private var drawListener: DrawListener? = null
    internal val bannerState: BannerState?
        get() = null

    /**
     * The delegate is held weakly, so this banner does not keep it alive; once it is collected,
     * delegate returns null and onHidden is not called.
     */
    private var delegateRef: WeakReference<BannerDelegate>? = null
    internal var delegate: BannerDelegate?
        get() = delegateRef?.get()
        set(value) {
            if (value != null) {
                delegateRef = WeakReference(value)
            } else {
                delegateRef = null
            }
        }

    internal var bidEntity: BidEntity?
        get() = null
        set(_) {}

    abstract var scaleToFit: Boolean

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Acts only when the banner is currently VISIBLE, so a repeated call, or a call on an
     * INVISIBLE or GONE banner, neither changes visibility nor notifies the delegate.
     */
    fun hide(notifyDelegate: Boolean) {
        if (visibility == View.VISIBLE) {
            visibility = View.GONE
            if (notifyDelegate) {
                delegate?.onHidden(this)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        drawListener = DrawListener(this)
        viewTreeObserver.addOnDrawListener(drawListener)
    }

    override fun onDetachedFromWindow() {
        // The listener is removed before super runs and the field is cleared, so a second detach
        // without a new attach does nothing.
        drawListener?.let {
            viewTreeObserver.removeOnDrawListener(it)
            drawListener = null
        }
        super.onDetachedFromWindow()
    }
}
