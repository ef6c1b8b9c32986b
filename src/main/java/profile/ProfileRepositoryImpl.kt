/*
 * Builds the user-data repository from replica caches. Each kind of data (profile, subscriptions,
 * operation history, promocodes, email-verified flag, club and gift-card content) is a replica
 * created from the injected ReplicaClient, with its own fetcher and freshness time. The profile
 * fetcher loads profile and loyalty data in parallel, writes derived user info to UserStorage and
 * the phone to crash reporting, and sets a flag that decides whether the profile replica persists
 * to ProfileStorage. Write methods call ProfileApi first and then update and invalidate the
 * matching replica. In debug mode several fetchers return sample data after a one-second delay
 * instead of calling the API.
 */
package profile

import app.auth.AuthRepository
import app.club.ClubContent
import app.club.GiftCardsContent
import app.club.Operation
import app.club.OperationHistory
import app.club.Promocode
import app.crashlytics.CrashlyticsService
import app.crashlytics.setUserPhone
import app.format.formatIsoDate
import app.format.parseTimestamp
import app.format.parseTimestampInZone
import logging.LogTags
import logging.PROFILE
import app.network.UserDataTag
import app.profile.dto.ProfilePromocodeResponse
import app.profile.dto.UpdateProfileRequest
import app.profile.dto.UpdateSubscriptionRequest
import app.profile.dto.hasLoyaltyData
import app.profile.dto.toLoyaltyInfo
import app.ui.utils.logError
import app.ui.utils.orFalse
import app.ui.utils.orZero
import app.user.UserInfo
import app.userinfo.UserStorage
import catalog2.DebugModeStatusProvider
import catalog2.FlowHolder
import catalog2.BonusAmount
import catalog2.Email
import catalog2.Gender
import catalog2.NorviTecId
import catalog2.Phone
import catalog2.Profile
import catalog2.SessionFlowSource
import catalog2.SimplePage
import catalog2.Subscription
import catalog2.UserName
import catalog2.UserProfile
import com.valnodor.mobileapp.core.error_handling.ServerException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import me.brabebex.replica.algebra.paged.map
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.common.InvalidationMode
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.paged.PagedReplica
import me.brabebex.replica.paged.PagedFetcher
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.single.ReplicaStorage
import kotlin.time.Duration.Companion.minutes

/**
 * replicaClient is a plain constructor parameter used only by the property initializers.
 * Properties initialize in declaration order, so hasProfileData and emailVerifiedState exist
 * before the replicas whose storage and fetchers read them.
 */
class ProfileRepositoryImpl(
    replicaClient: ReplicaClient,
    private val authStatusProvider: SessionFlowSource,
    private val authRepository: AuthRepository,
    private val profileApi: ProfileApi,
    private val userStorage: UserStorage,
    private val profileStorage: ProfileStorage,
    private val crashlyticsService: CrashlyticsService,
    private val debugModeStatusProvider: DebugModeStatusProvider,
) : ProfileRepository, FlowHolder {
    // Updated from the loyalty response; the profile is written to storage only while it is true
    private var hasProfileData = true
    /**
     * Private and never reassigned in this class, so the email-verified fetcher reports its
     * initial false value.
     */
    private val emailVerifiedState = MutableStateFlow(false)
    /**
     * The fetcher receives this instance so it can reach the private dependencies and set
     * hasProfileData. The storage object backs the replica's persisted copy.
     */
    private val profileReplica: PhysicalReplica<Profile> = replicaClient.createReplica(
        name = "profile",
        settings = ReplicaSettings(5.minutes),
        tags = setOf(UserDataTag),
        fetcher = ProfileFetcher(this),
        storage = object : ReplicaStorage<Profile> {
            // Reading goes through ProfileStorage.getProfile, while writing and removal touch the
            // "profile" key of its settings directly.
            override suspend fun read(): Profile? = profileStorage.getProfile()

            override suspend fun write(data: Profile) {
                // When the last loyalty fetch reported no loyalty data, the write does nothing, so
                // any previously stored JSON is left in place.
                if (hasProfileData) {
                    val json = Json.encodeToString(Profile.serializer(), data)
                    profileStorage.settings.putString("profile", json)
                }
            }

            override suspend fun remove() {
                profileStorage.settings.remove("profile")
            }
        },
    )
    /**
     * Each nullable subscription flag is mapped through orFalse, so a missing field reads as
     * unsubscribed.
     */
    private val subscriptionReplica: PhysicalReplica<Subscription> = replicaClient.createReplica(
        name = "subscription",
        settings = ReplicaSettings(5.minutes),
        tags = setOf(UserDataTag),
        fetcher = object : Fetcher<Subscription> {
            override suspend fun fetch(): Subscription {
                val response = profileApi.getSubscriptions()
                val subscription = response.data
                return Subscription(
                    emailSubscription = subscription.emailSubscription.orFalse(),
                    smsSubscription = subscription.smsSubscription.orFalse(),
                    pushSubscription = subscription.pushSubscription.orFalse()
                )
            }
        }
    )
    /**
     * Unlike the user-data replicas this one has no UserDataTag, and its fetcher returns a
     * constant.
     */
    private val clubReplica: PhysicalReplica<ClubContent> = replicaClient.createReplica(
        name = "club",
        settings = ReplicaSettings(5.minutes),
        fetcher = ClubFetcher,
    )
    /**
     * Positional arguments to createPagedReplica; the result is mapped so consumers see
     * OperationHistory built from all loaded items and the hasNextPage flag.
     */
    private val operationHistoryReplica: PagedReplica<OperationHistory> = replicaClient.createPagedReplica(
        "operationHistory",
        PagedReplicaSettings(15.minutes),
        setOf(UserDataTag),
        null,
        emptyList(),
        object : PagedFetcher<Operation, SimplePage<Operation>> {
            override suspend fun fetchFirstPage(): SimplePage<Operation> {
                // Debug mode generates operations starting at offset 0 and reports a next page, so
                // paging can be exercised.
                if (debugModeStatusProvider.debugModeEnabled) {
                    kotlinx.coroutines.delay(1000L)
                    return SimplePage(Operation.OperationFactory.createOperations(0), hasNextPage = true)
                } else {
                    // Outside debug mode the whole history comes from the loyalty profile endpoint
                    // in a single page, and hasNextPage is false.
                    val operationHistoryData = profileApi.getLoyaltyProfile().data
                    val operations = buildList {
                        // For each entry, the name is preferred as the description, with the order
                        // title as fallback and otherwise an empty string. For example, an empty
                        // name with orderNum "123" gives the fixed label followed by "#123". Null
                        // point deltas become 0. Entries whose actionDate is null, or whose parse
                        // yields null, are dropped.
                        operationHistoryData.history.orEmpty().forEach { history ->
                            val orderTitle = history.orderNum
                                ?.takeIf { it.isNotEmpty() }
                                ?.let { s -> "Заказ #$s" }
                            val description = history.name?.takeIf { it.isNotEmpty() }
                            val operation = history.actionDate
                                ?.parseTimestampInZone(false)
                                ?.let {
                                    Operation(
                                        dateTime = it,
                                        description = description ?: orderTitle.orEmpty(),
                                        bonusDelta = BonusAmount(history.pointsDelta.orZero()),
                                        debitedBonusDelta = BonusAmount(history.debitedPointsDelta.orZero()),
                                    )
                                }
                            operation?.let { add(it) }
                        }
                    }
                    return SimplePage(operations, hasNextPage = false)
                }
            }

            override suspend fun fetchNextPage(
                currentData: PagedData<Operation, SimplePage<Operation>>
            ): SimplePage<Operation> {
                // The offset is the count of items already loaded. pages.size is taken before the
                // new page is added, so debug paging keeps reporting a next page up to the tenth
                // page, and the eleventh is the first to report none. Outside debug mode an empty
                // final page is returned.
                val offset = currentData.items.size
                if (debugModeStatusProvider.debugModeEnabled) {
                    kotlinx.coroutines.delay(1000L)
                    return SimplePage(Operation.OperationFactory.createOperations(offset), currentData.pages.size < 10)
                }
                return SimplePage(emptyList(), false)
            }
        },
    ).map { OperationHistory(it.items, it.hasNextPage) }
    /**
     * A freshness time of zero minutes means cached promocodes are never treated as fresh.
     */
    private val promocodesReplica: PhysicalReplica<List<Promocode>> = replicaClient.createReplica(
        name = "promocodes",
        settings = ReplicaSettings(0.minutes),
        tags = setOf(UserDataTag),
        fetcher = object : Fetcher<List<Promocode>> {
            override suspend fun fetch(): List<Promocode> {
                if (debugModeStatusProvider.debugModeEnabled) {
                    kotlinx.coroutines.delay(1000L)
                    return Promocode.promocodes
                } else {
                    // Since false sorts before true, personal codes come before mass codes. Mass
                    // codes are ordered by purpose, descending, with a null purpose first.
                    // Personal codes are ordered by dtEnd string, ascending, with null first. In
                    // each group the other key is null for every element, so the keys do not
                    // interfere.
                    return profileApi.getPromocodes().data
                        .sortedWith(
                            comparator = compareBy<ProfilePromocodeResponse> { it.isMass }
                                .thenBy(nullsFirst(reverseOrder<String>())) { if (it.isMass) it.purpose else null }
                                .thenBy(nullsFirst(naturalOrder<String>())) { if (!it.isMass) it.dtEnd else null }
                        )
                        .map {
                            Promocode(
                                number = it.number,
                                dateTime = it.dtEnd?.parseTimestampInZone(true),
                                description = it.description,
                                purpose = it.purpose,
                                isMass = it.isMass
                            )
                        }
                }
            }
        }
    )
    /**
     * The fetcher waits one second and then returns the current value of emailVerifiedState.
     */
    private val emailVerifiedReplica: PhysicalReplica<Boolean> = replicaClient.createReplica(
        name = "isUserEmailVerified",
        settings = ReplicaSettings(5.minutes),
        tags = setOf(UserDataTag),
        fetcher = object : Fetcher<Boolean> {
            override suspend fun fetch(): Boolean {
                delay(1000)
                return emailVerifiedState.value
            }
        },
    )
    /**
     * Like the club replica: untagged, with a fetcher that returns a constant default.
     */
    private val giftCardsReplica: PhysicalReplica<GiftCardsContent> = replicaClient.createReplica(
        name = "giftCards",
        settings = ReplicaSettings(5.minutes),
        fetcher = GiftCardsFetcher,
    )

    /**
     * Each property exposes one replica. flow and flow() return the same profile replica.
     */
    override val flow: PhysicalReplica<Profile> get() = profileReplica
    override fun flow(): PhysicalReplica<Profile> = profileReplica
    override val flow2: PhysicalReplica<Subscription> get() = subscriptionReplica
    override val settingsFlow: PagedReplica<OperationHistory> get() = operationHistoryReplica
    override val subscriptionsFlow: PhysicalReplica<GiftCardsContent> get() = giftCardsReplica
    override val wishlistFlow: PhysicalReplica<Boolean> get() = emailVerifiedReplica
    override val ordersFlow: PhysicalReplica<List<Promocode>> get() = promocodesReplica

    /**
     * Registers an observer on the subscription replica in the replica's own coroutine scope, tied
     * to authStatusProvider.userFlow.
     */
    override fun startObserving() {
        subscriptionReplica.observe(subscriptionReplica.coroutineScope, authStatusProvider.userFlow)
    }

    /**
     * The mapper ignores the cached value and yields the requested subscription. The update begins
     * before the network call so observers see the new flags at once. It is committed only after
     * the API succeeds and rolled back on any failure, after which the exception is rethrown.
     */
    override suspend fun load(subscription: Subscription) {
        val passthroughMapper = OptimisticUpdate<Subscription> { subscription }
        try {
            subscriptionReplica.beginOptimisticUpdate(passthroughMapper)
            profileApi.updateSubscriptions(
                requestBody = UpdateSubscriptionRequest(
                    emailSubscription = subscription.emailSubscription,
                    smsSubscription = subscription.smsSubscription,
                    pushSubscription = subscription.pushSubscription,
                )
            )
            subscriptionReplica.commitOptimisticUpdate(passthroughMapper)
        } catch (e: CancellationException) {
            // Rollback runs under NonCancellable so its suspending work can finish although this
            // coroutine is already cancelled. CancellationException is caught before Exception
            // because it is a subclass of it.
            kotlinx.coroutines.withContext(kotlinx.coroutines.NonCancellable) {
                subscriptionReplica.rollbackOptimisticUpdate(passthroughMapper)
            }
            throw e
        } catch (e: Exception) {
            subscriptionReplica.rollbackOptimisticUpdate(passthroughMapper)
            throw e
        }
        // Reached only on success; refetches server state if the replica has observers.
        subscriptionReplica.invalidate(InvalidationMode.RefreshIfHasObservers)
    }

    /**
     * Gender is encoded as 2 for Male and 1 for Female, mirroring the decoding in loadProfile.
     * Absent fields are sent as null, and the birth date is sent as an ISO date string.
     */
    override suspend fun updateUserProfile(profile: UserProfile, sendToSource: Boolean) {
        val request = UpdateProfileRequest(
            gender = when (profile.gender) {
                Gender.Male -> 2
                Gender.Female -> 1
                null -> null
            },
            email = profile.email?.value,
            firstName = profile.firstName?.value,
            lastName = profile.lastName?.value,
            middleName = profile.middleName?.value,
            birthday = profile.birthDate?.let { date -> formatIsoDate(date) }
        )
        // Both branches send the same request with the same source value; sendToSource only
        // chooses which ProfileApi method is called.
        if (sendToSource) {
            profileApi.updateProfile(source = "mp", requestBody = request)
        } else {
            profileApi.updateProfileWithErrorParsing(source = "mp", requestBody = request)
        }
        // Reached only if the API call did not throw. The local data is set first so observers see
        // the edit at once; the invalidation then pulls server values.
        profileReplica.setData(Profile.FullProfile(profile))
        profileReplica.invalidate(InvalidationMode.RefreshIfHasObservers)
    }

    /**
     * Branches on the current value of userFlow at fetch time, not on a subscription to it.
     */
    class ProfileFetcher(private val owner: ProfileRepositoryImpl) : Fetcher<Profile> {
        override suspend fun fetch(): Profile {
            return if (owner.authStatusProvider.userFlow.value) {
                val profile = loadProfile()
                // Joins last, first and middle name with spaces, skipping nulls. For example,
                // lastName "Smith" alone gives "Smith", and a result that is blank after trimming
                // becomes null.
                val fullName = listOfNotNull(profile.lastName, profile.firstName, profile.middleName)
                    .joinToString(" ") { it.value }
                    .trim()
                    .takeIf { it.isNotBlank() }
                    ?.let { UserName(it) }
                val norviTec = profile.norviTec
                owner.userStorage.setUserInfo(
                    UserInfo(
                        profile.phone,
                        fullName,
                        norviTec?.cardId,
                        norviTec?.status,
                    )
                )
                // Every authenticated fetch refreshes stored user info and the crash-reporting
                // phone as side effects.
                owner.crashlyticsService.setUserPhone(phone = profile.phone.value)
                Profile.FullProfile(profile)
            } else {
                // The anonymous path clears stored user info and the crash-reporting phone.
                owner.userStorage.clearUserInfo()
                owner.crashlyticsService.setUserPhone(phone = null)
                Profile.Anonymous
            }
        }

        /**
         * coroutineScope ties both async calls together. A failure of getProfile propagates and
         * cancels the loyalty call. A ServerException from the loyalty call is logged and
         * recorded, and norviTec becomes null so the profile still loads. In that case
         * hasProfileData keeps its previous value. Other loyalty exceptions propagate.
         */
        suspend fun loadProfile(): UserProfile {
            return coroutineScope {
                if (owner.debugModeStatusProvider.debugModeEnabled) {
                    delay(1000L)
                    UserProfile.SAMPLE
                } else {
                    val loyaltyDef = async {
                        try {
                            val loyaltyData = owner.profileApi.getLoyaltyProfile().data
                            // Set during the fetch, so it is already updated when the replica
                            // writes the result to storage.
                            owner.hasProfileData = loyaltyData.hasLoyaltyData()
                            loyaltyData.toLoyaltyInfo()
                        } catch (e: ServerException) {
                            logError(LogTags.PROFILE, e)
                            owner.crashlyticsService.recordException(e)
                            null
                        }
                    }
                    val profileDef = async {
                        owner.profileApi.getProfile().data
                    }
                    // The profile call is awaited first; its failure is the one that aborts the
                    // load.
                    val profileData = profileDef.await()
                    val norviTec = loyaltyDef.await()
                    UserProfile(
                        firstName = profileData.firstName?.let { UserName(it) },
                        lastName = profileData.lastName?.let { UserName(it) },
                        middleName = profileData.middleName?.let { UserName(it) },
                        email = profileData.email?.let { Email(it) },
                        phone = Phone(profileData.phone.trimStart('+')),
                        gender = when (profileData.gender) {
                            // This is the inverse of the encoding in updateUserProfile; any other
                            // code maps to a null gender.
                            1 -> Gender.Female
                            2 -> Gender.Male
                            else -> null
                        },
                        birthDate = profileData.birthday?.parseTimestamp(),
                        norviTec = norviTec,
                    )
                }
            }
        }
    }

    /**
     * Always returns ClubContent.DEFAULT without any network call.
     */
    object ClubFetcher : Fetcher<ClubContent> {
        override suspend fun fetch(): ClubContent {
            return ClubContent.DEFAULT
        }
    }

    /**
     * Always returns GiftCardsContent.DEFAULT without any network call.
     */
    object GiftCardsFetcher : Fetcher<GiftCardsContent> {
        override suspend fun fetch(): GiftCardsContent {
            return GiftCardsContent.DEFAULT
        }
    }
}
