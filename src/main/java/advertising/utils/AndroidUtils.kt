/*
 * Reads device and app identity values through the application held by
 * AdvertisingSDKContextProvider: the Android ID, the app version name, a user-agent string and the
 * Google advertising ID. The ID and version lookups return null when no application is available
 * or the lookup fails, and failures are logged with Kermit. The user agent joins fixed SDK text
 * and OS details with the package name and the version lookup.
 */
package advertising.utils

import co.touchlab.kermit.Logger
import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import tech.belbedex.advertisingsdk.AdvertisingSDKContextProvider

internal object AndroidUtils {
    /**
     * This is read once, when the object is first used. If the provider has no application at that
     * moment, the ID and version lookups return null for the object's lifetime.
     */
    private val appContext = AdvertisingSDKContextProvider.application

    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? = try {
        appContext?.let {
            Settings.Secure.getString(it.contentResolver, Settings.Secure.ANDROID_ID)
        }
    } catch (exception: Exception) {
        Logger.e("Unable to get Android ID", exception)
        null
    }

    fun getAppVersionName(): String? = try {
        appContext?.let { it.packageManager.getPackageInfoCompat(it.packageName) }?.versionName
    } catch (exception: PackageManager.NameNotFoundException) {
        Logger.e("Unable to retrieve application versionName due: $exception")
        null
    }

    /**
     * The PackageInfoFlags overload exists only from API 33. Older devices use the deprecated
     * int-flag overload, where 0 requests no extra package details.
     */
    private fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo =
        if (Build.VERSION.SDK_INT >= 33) {
            getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION")
            getPackageInfo(packageName, 0)
        }

    /**
     * For Android release 14, package a.b, version 2.0 and suffix x, this gives
     * "AdvertisingSDKStandard/1.0.2 (Android 14) a.b/2.0 x". A missing version or suffix drops its
     * slash or space as well.
     */
    fun buildUserAgent(userAgentSuffix: String?): String = "AdvertisingSDK" + "standard".replaceFirstChar { it.uppercase(Locale.ROOT) } +
            "/1.0.2 (Android ${Build.VERSION.RELEASE}) " + "${appContext?.packageName}${getAppVersionName()?.let { "/$it" }.orEmpty()}${userAgentSuffix?.let { " $it" }.orEmpty()}"

    suspend fun getGoogleAdvertisementId(): String? {
        // Cancellation is rethrown, while timeouts and other errors become failures
        val result: Result<String?> = try {
            // The client call blocks, so it runs on the IO dispatcher.
            Result.success(withContext(Dispatchers.IO) {
                // Having no application, or having limit ad tracking turned on, gives a successful
                // null result, so those cases are not logged.
                appContext?.let {
                    AdvertisingIdClient.getAdvertisingIdInfo(it)
                }?.takeUnless(AdvertisingIdClient.Info::isLimitAdTrackingEnabled)?.run { id }
            })
        } catch (exception: TimeoutCancellationException) {
            // This catch must come before the CancellationException one, because a timeout is
            // itself a cancellation exception and would otherwise be rethrown.
            Result.failure(exception)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            Result.failure(exception)
        }

        result.exceptionOrNull()?.let {
            Logger.e("Unable to get google advertisementId", it)
        }

        return result.getOrNull()
    }
}
