/*
 * Assembles the SDK's shared dependencies from one SDKConfig. Property initializers run in
 * declaration order, so deviceInfo is gathered and httpClient is built before the init block uses
 * httpClient. The init block builds a Gson-backed Retrofit instance and creates four API
 * interfaces from it. Repositories and storage are built lazily on first access, and each receives
 * the config and deviceInfo or the matching API, so all of them share one client and one set of
 * platform properties.
 */
package advertising.di

import ad.repository.AdRepository
import adsdk.model.PlatformProperties
import adsdk.model.SDKConfig
import advertising.CommonAdvertising
import advertising.TechAdvertising
import advertising.consent.ConsentApi
import advertising.device.DeviceApi
import advertising.dto.*
import advertising.logging.Logger
import advertising.model.*
import advertising.network.HttpLogger
import advertising.request.RequestApi
import advertising.tracking.TrackingApi
import advertising.utils.AndroidUtils
import advertising.utils.DeviceTypeTable
import advertising.utils.HashAlgorithm
import advertising.utils.HashUtils
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import app.tracking.Storage
import app.value.DeviceType
import app.value.ValueEnum
import cache.file.FileCache
import cache.repository.CacheRepository
import com.google.gson.GsonBuilder
import ii.Z_2
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import session.repository.SessionRepository
import tech.belbedex.advertisingsdk.AdvertisingSDKContextProvider
import tech.belbedex.advertisingsdk.R
import tech.belbedex.advertisingsdk.common.data.dto.EnumIntAdapter
import tech.belbedex.advertisingsdk.common.data.dto.EnumStringAdapter
import tech.belbedex.advertisingsdk.creative.domain.model.Size
import tracking.repository.TrackingRepository

class DI(private val sdkConfig: SDKConfig) {

    /**
     * Read once at construction. When it is null, deviceInfo carries a null application and
     * storage gets no file cache.
     */
    private val application: Application? = AdvertisingSDKContextProvider.application

    /**
     * Each try-wrapped property logs through Logger.e and falls back to null, so a single failed
     * lookup does not stop construction of the rest of the object.
     */
    internal val deviceInfo: PlatformProperties = PlatformProperties(
        application = application,
        appBundle = AndroidUtils.appContext?.packageName,
        deviceType = try {
            // A null appContext yields a null device type without logging. A mode type missing
            // from deviceTypeMap, or a null UiModeManager, also gives null through the map lookup.
            AndroidUtils.appContext?.let { context ->
                val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?
                var deviceType = DeviceTypeTable.deviceTypeMap[uiModeManager?.currentModeType]
                // getBoolean throws if the resource cannot be resolved, and the catch below turns
                // that into a null device type.
                val isTablet = context.resources.getBoolean(R.bool.is_tablet)
                // A normal UI mode on a device flagged as tablet by resources is reported as a tablet
                if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_NORMAL && isTablet) deviceType = DeviceType.TABLET
                deviceType
            }
        } catch (t: Throwable) {
            Logger.e("Unable to get device type", t)
            null
        },
        deviceTypeHardwareScreenDensity = AndroidUtils.appContext?.resources?.displayMetrics?.density,
        deviceTypeHardwareSize = try {
            // Uses the system Resources rather than appContext, so a size is produced even when
            // appContext is null.
            Size(
                width = Resources.getSystem().displayMetrics.widthPixels,
                height = Resources.getSystem().displayMetrics.heightPixels,
            )
        } catch (t: Throwable) {
            Logger.e("Unable to get real screen size", t)
            null
        },
        appName = try {
            AndroidUtils.appContext?.run {
                // getApplicationLabel returns a CharSequence, so toString gives the plain label
                // text.
                getPackageManager().getApplicationLabel(applicationInfo).toString()
            }
        } catch (t: Throwable) {
            Logger.e("Unable to get application name", t)
            null
        },
        dpidsha1 = AndroidUtils.androidId?.let { HashUtils.hash(it, HashAlgorithm.SHA_1) },
        dpidmd5 = AndroidUtils.androidId?.let { HashUtils.hash(it, HashAlgorithm.MD5) },
        advertisingIdProvider = { AndroidUtils.fetchAdvertisingId() },
        language = Locale.getDefault().language.toString(),
        ipAddress = try {
            // First non-loopback IPv4 address of the first interface that has one
            NetworkInterface.getNetworkInterfaces()?.let { Collections.list(it) }
                ?.firstNotNullOfOrNull { networkInterface ->
                    networkInterface.inetAddresses?.let { Collections.list(it) }
                        ?.firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
                }?.hostAddress
        } catch (t: Throwable) {
            Logger.e("Unable to get IP address", t)
            null
        },
        userAgent = AndroidUtils.buildUserAgent(null),
    )

    /**
     * Every request through this client is logged at BODY level via HttpLogger, including the
     * Retrofit calls and sessionRepository's calls.
     */
    val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(HttpLoggingInterceptor(HttpLogger()).apply { level = HttpLoggingInterceptor.Level.BODY })
        .build()

    /**
     * These four properties have no initializer and are assigned exactly once in the init block
     * below.
     */
    internal val requestApi: RequestApi

    internal val deviceApi: DeviceApi

    internal val trackingApi: TrackingApi

    internal val consentApi: ConsentApi

    init {
        // An enum used in the DTOs must be registered here. Otherwise Gson falls back to its
        // default name-based enum handling instead of EnumIntAdapter. DtoEnumI is the one type
        // that uses EnumStringAdapter.
        val gson = GsonBuilder()
            .registerTypeAdapter(DeviceType::class.java, EnumIntAdapter(DeviceType::class.java))
            .registerTypeAdapter(ValueEnum::class.java, EnumIntAdapter(ValueEnum::class.java))
            .registerTypeAdapter(ModelEnumA::class.java, EnumIntAdapter(ModelEnumA::class.java))
            .registerTypeAdapter(ModelEnumB::class.java, EnumIntAdapter(ModelEnumB::class.java))
            .registerTypeAdapter(ModelEnumC::class.java, EnumIntAdapter(ModelEnumC::class.java))
            .registerTypeAdapter(DtoEnumA::class.java, EnumIntAdapter(DtoEnumA::class.java))
            .registerTypeAdapter(DtoEnumB::class.java, EnumIntAdapter(DtoEnumB::class.java))
            .registerTypeAdapter(DtoEnumC::class.java, EnumIntAdapter(DtoEnumC::class.java))
            .registerTypeAdapter(DtoEnumD::class.java, EnumIntAdapter(DtoEnumD::class.java))
            .registerTypeAdapter(DtoEnumE::class.java, EnumIntAdapter(DtoEnumE::class.java))
            .registerTypeAdapter(DtoEnumF::class.java, EnumIntAdapter(DtoEnumF::class.java))
            .registerTypeAdapter(DtoEnumG::class.java, EnumIntAdapter(DtoEnumG::class.java))
            .registerTypeAdapter(DtoEnumH::class.java, EnumIntAdapter(DtoEnumH::class.java))
            .registerTypeAdapter(DtoEnumI::class.java, EnumStringAdapter<DtoEnumI>())
            .registerTypeAdapter(DtoEnumJ::class.java, EnumIntAdapter(DtoEnumJ::class.java))
            .registerTypeAdapter(DtoEnumK::class.java, EnumIntAdapter(DtoEnumK::class.java))
            .registerTypeAdapter(DtoEnumL::class.java, EnumIntAdapter(DtoEnumL::class.java))
            .registerTypeAdapter(DtoEnumM::class.java, EnumIntAdapter(DtoEnumM::class.java))
            .registerTypeAdapter(DtoEnumN::class.java, EnumIntAdapter(DtoEnumN::class.java))
            .registerTypeAdapter(DtoEnumO::class.java, EnumIntAdapter(DtoEnumO::class.java))
            // Registered for the whole type hierarchy so subclasses use the same adapter
            .registerTypeHierarchyAdapter(DtoEnumP::class.java, EnumIntAdapter(DtoEnumP::class.java))
            .registerTypeAdapter(DtoEnumQ::class.java, EnumIntAdapter(DtoEnumQ::class.java))
            .registerTypeAdapter(DtoEnumR::class.java, EnumIntAdapter(DtoEnumR::class.java))
            .registerTypeAdapter(DtoEnumS::class.java, EnumIntAdapter(DtoEnumS::class.java))
            .registerTypeAdapter(DtoEnumT::class.java, EnumIntAdapter(DtoEnumT::class.java))
            .registerTypeAdapter(DtoEnumU::class.java, EnumIntAdapter(DtoEnumU::class.java))
            .registerTypeAdapter(DtoEnumV::class.java, EnumIntAdapter(DtoEnumV::class.java))
            .create()

        // Retrofit.Builder requires a base URL. Because callFactory is httpClient, every generated
        // API call goes through the same logging interceptor.
        val retrofit = Retrofit.Builder()
            .baseUrl("https://NO_PROVIDED_CONFIG")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .callFactory(httpClient)
            .build()

        // Each create call returns a proxy implementing the interface, and all four proxies share
        // this retrofit instance and its gson.
        requestApi = retrofit.create(RequestApi::class.java)
        deviceApi = retrofit.create(DeviceApi::class.java)
        trackingApi = retrofit.create(TrackingApi::class.java)
        consentApi = retrofit.create(ConsentApi::class.java)
    }

    /**
     * Kotlin's default lazy is synchronized, so the repository is built once on first access and
     * reused for the lifetime of this DI object.
     */
    internal val adRepository by lazy {
        AdRepository(
            apiService = requestApi,
            sdkConfig = sdkConfig,
            deviceInfo = deviceInfo,
        )
    }
    /**
     * Paired with deviceApi rather than with an API of its own name.
     */
    internal val cacheRepository by lazy {
        CacheRepository(
            apiService = deviceApi,
            sdkConfig = sdkConfig,
            deviceInfo = deviceInfo,
        )
    }
    /**
     * Built like adRepository, but paired with trackingApi.
     */
    internal val trackingRepository by lazy {
        TrackingRepository(
            apiService = trackingApi,
            sdkConfig = sdkConfig,
            deviceInfo = deviceInfo,
        )
    }
    /**
     * The FileCache lives in the application's cacheDir and is only created when application is
     * non-null. The coroutine scope is created on first access from TechAdvertising.instance and
     * Z_2.b, so that instance is read only then.
     */
    internal val storage by lazy {
        Storage(
            cacheRepository = application?.let { FileCache(it.cacheDir) },
            coroutineScope = CommonAdvertising.createScope(
                adMobAdvertising = TechAdvertising.instance,
                dispatcher = Z_2.b
            ),
            sdkConfig = sdkConfig,
            apiService = consentApi
        )
    }
    /**
     * Takes the raw httpClient rather than a Retrofit API, so its requests share the interceptor
     * but not the gson adapters.
     */
    internal val sessionRepository by lazy {
        SessionRepository(
            httpClient = httpClient,
            sdkConfig = sdkConfig,
            deviceInfo = deviceInfo
        )
    }

}
