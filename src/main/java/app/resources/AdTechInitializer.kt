/*
 * Configures the TechAdvertising object from a Koin scope and returns it. It reads the session id
 * from UserStorage, builds an SDKConfig with a User-Agent header, the CUSTOM transaction protocol
 * and the app version name, installs a DI container built from that config, and starts remote
 * config loading on the instance's coroutine scope. Any Throwable during setup is logged and
 * swallowed, so the instance is returned even when setup stopped partway. isInitialized is set
 * only after every earlier step in the try block has succeeded. Both storage reads block the
 * calling thread through runBlocking.
 */
package app.resources

import logging.Logger
import remoteconfig.RemoteConfigSource
import remoteconfig.UrlPair
import org.koin.core.parameter.ParametersHolder
import adsdk.model.SDKConfig
import advertising.CommonAdvertising
import advertising.InitRemoteConfigCoroutine
import advertising.TechAdvertising
import advertising.TechInitCoroutine
import advertising.di.DI
import advertising.utils.AndroidUtils
import android.util.Log
import app.user.UserInfo
import app.userinfo.UserStorage
import app.value.TransactionProtocol
import org.koin.core.scope.Scope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import tech.belbedex.advertisingsdk.AdvertisingSDKContextProvider

object AdTechInitializer {

    operator fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): TechAdvertising {
        val userStorage: UserStorage = scope.get<UserStorage>()

        val localSessionIdProvider = SessionIdLambda(dataSource = userStorage)
        // runBlocking holds the calling thread until the suspend read returns. This read sits
        // outside the try, so a failure here reaches the caller instead of being logged.
        val externalSessionId = runBlocking { localSessionIdProvider() }

        // The fields of this object (di, remoteConfigJob, isInitialized) are assigned below, and
        // the same reference is returned at the end.
        val techAdvertisingInstance = TechAdvertising.instance

        val localRemoteConfig: RemoteConfigSource = RemoteConfigSource(
            UrlPair(
                testUrl = "https://ads.store.example/m_v1",
                prodUrl = "https://ads.store.example/m_v1"
            )
        )

        val chosenEnv: TransactionProtocol = TransactionProtocol.CUSTOM

        try {
            val localCoroutineScope = TechInitCoroutine()

            val incomingHeaders = emptyMap<String, String>()

            // Replace the User-Agent header with the one built by the SDK
            val finalHeaders = incomingHeaders.toMutableMap().apply {
                // The incoming map is empty, so ua is null here and buildUserAgent gets null as
                // its input.
                val ua = get("User-Agent")
                val fullUa = AndroidUtils.buildUserAgent(ua)
                remove("User-Agent")
                put("User-Agent", fullUa)
            }

            val localPlatform = AndroidUtils.getAppVersionName()

            val sdkSettings = SDKConfig(
                coroutineScope          = localCoroutineScope,
                headers                 = finalHeaders,
                sessionId               = externalSessionId,
                transactionProtocol     = chosenEnv,
                officialPlatformVersion = localPlatform
            )

            // di is assigned before the remote config job is launched, so it is already set when
            // that coroutine starts.
            techAdvertisingInstance.di = DI(sdkSettings)

            // launch returns at once, and the Job is kept in remoteConfigJob. Remote config
            // loading keeps running in the background after this function returns.
            techAdvertisingInstance.remoteConfigJob = techAdvertisingInstance.coroutineScope.launch(
                block = InitRemoteConfigCoroutine(
                    techAdvertising = techAdvertisingInstance,
                    remoteConfigPaths = localRemoteConfig
                )
            )

            CommonAdvertising.enableDebugLogging()

            val ctx = AdvertisingSDKContextProvider.application
            // Connection monitoring is skipped when the context provider has no application.
            if (ctx != null) {
                CommonAdvertising.monitorConnection(ctx)
            }

            techAdvertisingInstance.isInitialized = true

            // The success message is written only when the configured Logger level is at or below
            // INFO.
            if (Logger.level <= Logger.Level.INFO) {
                Log.i("SAAdvertisingSDK", "AdvertisingSDK v1.0.2 has been initialized successfully")
            }
        } catch (ex: Throwable) {
            Logger.error("Unable to initialize library", ex)
        }

        // User info is read after the try block, whether or not setup succeeded.
        val currentUserData: UserInfo? = runBlocking { UserInfoLambda(userStorage)() }

        val result = techAdvertisingInstance.apply {
            if (currentUserData != null) {
                currentUserData.phone
            }
        }

        return result
    }

}
