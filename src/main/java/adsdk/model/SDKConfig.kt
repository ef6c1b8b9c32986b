/*
 * Bundles the SDK's run settings: an init object, request headers, a session id, a transaction
 * protocol and an optional host app version. equals compares only these five values. hashCode and
 * toString also fold in a private store link and fixed values that are the same in every instance,
 * so the hash stays consistent with equals.
 */
package adsdk.model

import advertising.TechInitCoroutine
import app.value.TransactionProtocol
import java.util.LinkedHashMap

class SDKConfig(
    val initConfig: TechInitCoroutine,
    val headers: LinkedHashMap<*, *>,
    val sessionId: String,
    val transactionProtocol: TransactionProtocol,
    val hostAppVersion: String?
) {
    private val storeUrl = "https://play.google.com/store/apps/details?id=com.example.shopapp"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SDKConfig) return false
        // headers uses map equality, so maps with the same entries in a different insertion order
        // still count as equal.
        return initConfig == other.initConfig && headers == other.headers && sessionId == other.sessionId &&
            transactionProtocol == other.transactionProtocol && hostAppVersion == other.hostAppVersion
    }

    override fun hashCode(): Int {
        var result = initConfig.hashCode()
        result = result * 31 + headers.hashCode()
        result = result * 31 + sessionId.hashCode()
        result = result * 31 + storeUrl.hashCode()
        result = result * 31 + transactionProtocol.hashCode()
        // publisherId, appContentType, appContentProductionQuality and appContentMediaRating are always null
        result = result * 31 * 31 * 31 * 31
        // true.hashCode() is 1231 on the JVM, matching the debugMode=true that toString prints.
        result = result * 31 + true.hashCode()
        result = result * 31 + (hostAppVersion?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SDKConfig(initConfig=" + initConfig + ", headers=" + headers +
            ", sessionId=" + sessionId +
            ", storeUrl=" + storeUrl + ", transactionProtocol=" + transactionProtocol +
            ", publisherId=null, appContentType=null, appContentProductionQuality=null, appContentMediaRating=null, debugMode=true, hostAppVersion=" +
            hostAppVersion + ')'
    }
}
