package app.root

import logging.LogTags
import logging.PUSH
import app.ui.utils.logError
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent
import org.json.JSONObject

/**
 * PUSH Link handling, only for payloads of type 4:
 * 1. Get json from `data.json`
 * 2. Read its `url` and open the resolved deeplink in the main component
 */
class PushLinkHandler(private val component: RealRootComponent) : PushListener {
    /**
     * Any missing key or malformed nested JSON throws, which is logged below, so a bad payload
     * never navigates.
     */
    override fun handlePushPayload(payload: JSONObject) {
        try {
            // Only a stored Int 4 matches; a type sent as the string "4" is skipped.
            if (payload["type"] == 4) {
                val data = payload.getJSONObject("data")
                val stringUrl =
                    JSONObject(data.getString("json")).getString("url")

                // If the URL resolves to no route, or there is no main component yet, the link is
                // dropped.
                component.weblinkParser.resolveRoute(stringUrl, null, null)?.let {
                    component.mainComponent?.onDeeplink(it)
                }
            }
        } catch (e: Exception) {
            logError(LogTags.PUSH, e)
        }
    }

}
