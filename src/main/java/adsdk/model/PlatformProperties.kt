/*
 * Holds the device, app and SDK values used by the advertising code. It mixes constructor values
 * with fields read from android.os.Build when the object is built, plus fixed OS and SDK strings.
 * equals, hashCode and toString are written by hand over the same fields, so two instances match
 * only when every supplied and derived value matches.
 */
package adsdk.model

import advertising.di.PlatformPropertiesLambda
import android.app.Application
import android.os.Build
import app.value.DeviceType
import tech.belbedex.advertisingsdk.creative.domain.model.Size

class PlatformProperties(
    val application: Application?,
    val bundleId: String?,
    val deviceType: DeviceType?,
    val pixelRatio: Float?,
    val screenSize: Size?,
    val applicationName: String?,
    val dpidsha1 : String?,
    val dpidmd5 : String?,
    val ifa: PlatformPropertiesLambda,
    val language: String,
    val ip: String?,
    val userAgent: String
    ) {

    /**
     * Holds value for a device model
     */
    val model : String = Build.MODEL


    /**
     * holds value for an operation system version
     */
    val operationSystemVersion : String = Build.VERSION.RELEASE

    /**
     * holds value for an operation system name
     */
    val operationSystemName : String = "Android"

    /**
     * holds value for a device maker
     */
    val maker: String = Build.MANUFACTURER

    /**
     * These SDK strings are the same in every instance, so their equals checks never differ, but
     * they still feed hashCode and toString.
     */
    val sdkName = "tech.belbedex.advertisingsdk"
    val sdkVersion = "1.0.2"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlatformProperties) return false
        // Casting pixelRatio to Any? makes == call Float.equals instead of using IEEE comparison,
        // so NaN matches NaN and 0.0f differs from -0.0f. This keeps equals in step with the
        // Float.hashCode used below.
        return application == other.application && model == other.model && bundleId == other.bundleId &&
            deviceType == other.deviceType && pixelRatio as Any? == other.pixelRatio &&
            operationSystemVersion == other.operationSystemVersion &&
            operationSystemName == other.operationSystemName && maker == other.maker &&
            screenSize == other.screenSize && applicationName == other.applicationName &&
            dpidsha1 == other.dpidsha1 && dpidmd5 == other.dpidmd5 && ifa == other.ifa &&
            language == other.language && ip == other.ip && userAgent == other.userAgent &&
            sdkName == other.sdkName && sdkVersion == other.sdkVersion
    }

    override fun hashCode(): Int {
        // Each null field adds 0 under the 31-multiplier scheme, so with a null application the
        // result starts at 0 and equals model.hashCode() after the next step.
        var result = application?.hashCode() ?: 0
        result = result * 31 + model.hashCode()
        result = result * 31 + (bundleId?.hashCode() ?: 0)
        result = result * 31 + (deviceType?.hashCode() ?: 0)
        result = result * 31 + (pixelRatio?.hashCode() ?: 0)
        result = result * 31 + operationSystemVersion.hashCode()
        result = result * 31 + operationSystemName.hashCode()
        result = result * 31 + maker.hashCode()
        result = result * 31 + (screenSize?.hashCode() ?: 0)
        result = result * 31 + (applicationName?.hashCode() ?: 0)
        // didsha1 and didmd5 are always null
        result = result * 31
        result = result * 31
        result = result * 31 + (dpidsha1?.hashCode() ?: 0)
        result = result * 31 + (dpidmd5?.hashCode() ?: 0)
        result = result * 31 + ifa.hashCode()
        result = result * 31 + language.hashCode()
        result = result * 31 + (ip?.hashCode() ?: 0)
        result = result * 31 + userAgent.hashCode()
        result = result * 31 + sdkName.hashCode()
        result = result * 31 + sdkVersion.hashCode()
        return result
    }

    override fun toString(): String {
        // The two always-null fields appear only as literal null text here and have no backing
        // properties.
        return "PlatformProperties(application=" + application + ", model=" + model +
            ", bundleId=" + bundleId + ", deviceType=" + deviceType + ", pixelRatio=" + pixelRatio +
            ", operationSystemVersion=" + operationSystemVersion + ", operationSystemName=" + operationSystemName +
            ", maker=" + maker + ", screenSize=" + screenSize + ", applicationName=" + applicationName +
            ", didsha1=null, didmd5=null, dpidsha1=" + dpidsha1 + ", dpidmd5=" + dpidmd5 +
            ", ifa=" + ifa + ", language=" + language + ", ip=" + ip +
            ", userAgent=" + userAgent + ", sdkName=" + sdkName + ", sdkVersion=" + sdkVersion + ')'
    }
}
