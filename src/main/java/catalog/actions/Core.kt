/*
 * Exposes the hotline screen's string and drawable resource ids from the app's R class under two
 * nested objects, so callers read Core.strings or Core.drawables rather than R directly.
 */
package catalog.actions

import com.valnodor.mobileapp.R

/** The hotline screen's resource ids. */
internal object Core {
    /**
     * Each value is copied from R when the nested object is first accessed.
     */
    object strings {
        val hotline_call_response: Int = R.string.hotline_call_response
        val hotline_phone_label: Int = R.string.hotline_phone_label
        val hotline_subtitle: Int = R.string.hotline_subtitle
        val hotline_telegram_response: Int = R.string.hotline_telegram_response
        val hotline_title: Int = R.string.hotline_title
        val hotline_vkontakte_response: Int = R.string.hotline_vkontakte_response
        val hotline_whatsapp_response: Int = R.string.hotline_whatsapp_response
    }

    object drawables {
        val ic_call: Int = R.drawable.ic_call
        val ic_telegram: Int = R.drawable.ic_telegram
        val ic_vk: Int = R.drawable.ic_vk
        val ic_whatsapp: Int = R.drawable.ic_whatsapp
    }
}
