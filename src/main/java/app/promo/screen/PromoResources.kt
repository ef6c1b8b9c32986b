package app.promo.screen

import com.valnodor.mobileapp.R

/** The promo code cards' string ids, under the name Cards reads them by. */
internal object string {
    val expired: Int = R.string.expired
    val loadigScr: Int = R.string.loadigScr
    val pleaseWait: Int = R.string.pleaseWait
}

/** The promo code cards' drawable ids. */
internal object image {
    val CopyImage: Int = R.drawable.copy_image
    val NoConnection: Int = R.drawable.no_connection
    val NoConnectionBackground: Int = R.drawable.no_connection_background
    val TimerImage: Int = R.drawable.timer_image
}
