package app.root

import org.json.JSONObject

/** Takes the marketing SDK's push payloads; the payload's "type" tells which kind it is. */
interface PushListener {
    fun handlePushPayload(payload: JSONObject)
}
