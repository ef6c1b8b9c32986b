/*
 * Keeps the device's FCM token registered with the push backend in step with the signed-in user's
 * phone. processPushToken reads the current profile and the stored token, then either handles a
 * token just issued by the SDK or, when given null, reconciles the stored state. Reconciling
 * registers on login, unregisters on logout, and re-issues a token once the stored one is older
 * than 30 days. Each register or unregister calls the API first and only then rewrites
 * PushTokenStorage, so a throwing call leaves storage as it was.
 */
package push

import android.content.Context
import catalog2.FlowHolder
import catalog2.Phone
import catalog2.Profile
import catalog2.userNameOf
import com.google.firebase.messaging.FirebaseMessaging
import deeplink.PushToken
import deeplink.StoredToken
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await
import logging.LogTags
import push.dto.LinkRequest
import push.dto.RegisterFcmPushTokenRequest
import push.dto.TrackPushRequest
import push.dto.UnregisterFcmPushTokenRequest

internal class PushRepositoryImpl(
    context: Context,
    private val pushApi: PushApi,
    private val pushTokenStorage: PushTokenStorage,
    private val profileProvider: FlowHolder
) : PushRepository {

    /**
     * Serializes processPushToken so one call's load, compare and save steps are never interleaved
     * with another's.
     */
    private val lock = Mutex()
    private val logger = LogTags.withTag("PushRepository")
    override suspend fun trackTap(pushId: String) {
        val request = TrackPushRequest(
            pushId = pushId
        )
        pushApi.trackTap(request)
    }

    /**
     * Обработка токена пуша
     * @param pushToken токен, пришедший из FirebaseMessagingService (если нельзя получить - null)
     */
    override suspend fun processPushToken(pushToken: PushToken?) = lock.withLock {
        // getData must yield a Profile; any other type makes this cast throw before anything is
        // sent.
        val profile = profileProvider.flow().getData(false) as Profile
        // A null phone is treated below as no signed-in user.
        val phone = profile.userNameOf()
        val registeredPushToken = pushTokenStorage.loadToken()

        logger.d("processPushToken: justReceivedPushToken = $pushToken, registeredPushToken = $registeredPushToken")

        // A non-null token came from the SDK callback; null means only check the stored token
        // against the current login.
        if (pushToken != null) {
            processRegistrationTokenFormSdk(pushToken, registeredPushToken, phone)
        } else {
            syncPushToken(registeredPushToken, phone)
        }
    }

    /**
     * Полный цикл смены push токена:
     * удалить старый токен - запросить новый - зарегистрировать (привязать к телефону)
     */
    private suspend fun forceRefreshToken(storedToken: StoredToken, phone: String) {
        // Deleting the current FCM token makes the following token request return a fresh one.
        val deleteTokenTask = FirebaseMessaging.getInstance().deleteToken()
        deleteTokenTask.await()

        if (!deleteTokenTask.isSuccessful) {
            return
        }

        val newToken = FirebaseMessaging.getInstance().token.await()

        if (newToken == null) {
            return
        }

        val justReceivedPushToken = PushToken(newToken)
        // The old token is removed from the backend first; unregister clears storage, then
        // register saves the new token with the current time.
        unregisterPushToken(storedToken.pushToken)
        registerPushToken(justReceivedPushToken, phone)
    }

    // Токен пришел из FirebaseMessagingService
    private suspend fun processRegistrationTokenFormSdk(
        justReceivedPushToken: PushToken,
        registeredPushToken: StoredToken?,
        phone: String?
    ) {
        // An unchanged token needs no work; with nothing stored the right side is null and never
        // equals the new token.
        if (justReceivedPushToken == registeredPushToken?.pushToken) {
            return
        }

        registeredPushToken?.let {
            unregisterPushToken(it.pushToken)
        }

        // Without a phone the new token stays unregistered and storage stays empty until a later
        // sync sees a phone.
        if (phone == null) {
            return
        }

        registerPushToken(justReceivedPushToken, phone)
    }

    /**
     * Used when a phone is present but no token is stored, so the current FCM token is fetched and
     * registered.
     */
    private suspend fun processTokenOnLogin(phone: String) {
        val tokenTask = FirebaseMessaging.getInstance().token.await()
        val token = tokenTask
        if (token == null) return

        val pushToken = PushToken(token)

        registerPushToken(pushToken, phone)
    }

    /**
     * When both the stored token and the phone are null, none of the branches runs and nothing
     * changes.
     */
    private suspend fun syncPushToken(registeredPushToken: StoredToken?, phone: String?) {
        // если токен не зарегистрирован и телефон появился => получить токен, загеройстрировать
        if (registeredPushToken == null && phone != null) {
            processTokenOnLogin(phone)
            return
        }

        if (registeredPushToken != null && phone == null) {
            // токен зарегистрирован, телефон отсутствует, значит пользователь разлогинился.
            // удаляем информацию о зарегистрированном токене
            unregisterPushToken(registeredPushToken.pushToken)
            return
        }

        // Запрещаем токену полеживать 30 дней
        if (registeredPushToken != null && phone != null) {
            // 2,592,000,000 ms is 30 × 24 × 60 × 60 × 1000; a token saved at time T is refreshed
            // on the first sync after T plus that span.
            val maxTokenAge = System.currentTimeMillis() - 2_592_000_000 // 30 дней
            if (registeredPushToken.timestamp < maxTokenAge) {
                // Токен заттух
                forceRefreshToken(registeredPushToken, phone)
            }
        }
    }

    private suspend fun registerPushToken(pushToken: PushToken, phone: String) {
        // Only the masked phone goes to the log; the raw phone is sent as contactKey.
        val maskedPhone = Phone.describeValue(phone)
        logger.d("Registering push token, pushToken = $pushToken, phone = $maskedPhone")
        val linkRequest = LinkRequest(contactKey = phone)
        val request = RegisterFcmPushTokenRequest(
            apiToken = pushToken.value,
            linkRequest = linkRequest
        )
        pushApi.createSubscription(request)
        // This timestamp is what syncPushToken compares against the 30-day limit.
        pushTokenStorage.saveToken(StoredToken(pushToken = pushToken, phone = phone, timestamp = System.currentTimeMillis().toLong()))
    }

    private suspend fun unregisterPushToken(pushToken: PushToken) {
        logger.d("Unregistering push token, pushToken = $pushToken")
        val request = UnregisterFcmPushTokenRequest(pushToken.value)
        pushApi.deleteSubscription(request)
        // Clearing storage lets a later sync with a phone register a token from scratch.
        pushTokenStorage.saveToken(null)
    }
}
