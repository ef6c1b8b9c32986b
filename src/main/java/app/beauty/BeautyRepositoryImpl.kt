/*
 * Supplies both beauty replicas from the ReplicaClient passed in, and makes no request of its own.
 * The info replica's fetcher waits one second and returns a fixed services list. The details
 * replica's fetcher looks an id up in DetailedBeauty.events. Both set a five-minute staleTime, and
 * since neither fetcher's result depends on anything but its key, a refetch yields the same
 * content. Each replica is created once, when the class is constructed.
 */
package app.beauty

import app.news2.News
import app.news2.NewsId
import app.news2.NewsType
import app.replica.ReplicaClient
import me.brabebex.replica.keyed.KeyedReplica
import me.brabebex.replica.keyed.KeyedReplicaSettings
import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.single.Replica
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.keyed.KeyedFetcher
import beauty.event.BeautyServicesInfo
import beauty.event.DetailedBeauty
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

/**
 * Takes the client only to create the two replicas below and keeps no reference to it.
 */
internal class BeautyRepositoryImpl(
    replicaClient: ReplicaClient
) : BeautyRepository {

    /**
     * A single cached value under the key "beauty"; its fetcher takes no input and rebuilds the
     * same content on each call.
     */
    override val infoReplica: Replica<BeautyServicesInfo> = replicaClient.createReplica(
        key = "beauty",
        fetchingPolicy = ReplicaSettings(staleTime = 5.minutes),
        fetcher = BeautyInfoFetcher,
    )

    /**
     * Each key is labelled "eventId = <id>" and expires five minutes after it is fetched; at most
     * 10 keys are kept.
     */
    override val detailsReplica: KeyedReplica<NewsId, DetailedBeauty> = replicaClient.createKeyedReplica(
        name = "beautyDetails",
        nameLabel = { "eventId = $it" },
        storeConfig = KeyedReplicaSettings(
            maxCount = 10,
        ),
        cachePolicyProvider = { ReplicaSettings(staleTime = 5.minutes) },
        fetcher = ServiceMatcher
    )

    /**
     * first throws NoSuchElementException when no DetailedBeauty entry has the given id.
     */
    private object ServiceMatcher : KeyedFetcher<NewsId, DetailedBeauty> {
        // Scans DetailedBeauty.events in list order and compares ids by equality. If two entries
        // share an id, the earlier one is returned.
        override suspend fun fetch(key: NewsId) =
            DetailedBeauty.events.first { it.id == key }
    }

    private object BeautyInfoFetcher : Fetcher<BeautyServicesInfo> {
        /**
         * Builds a new BeautyServicesInfo on every call. Only the info text comes from DEFAULT;
         * the services list is replaced by four fixed entries.
         */
        override suspend fun fetch(): BeautyServicesInfo {
            // Suspends for one second before building the result; as a suspending delay it ends
            // with cancellation if the calling coroutine is cancelled.
            delay(1000L)
            // The four entries carry ids 1 to 4, type BEAUTY_SERVICES and available set to true.
            // They have no dates or rich content and share one booking url, and each uses a single
            // asset path for both its preview and full image.
            return BeautyServicesInfo(
                info = BeautyServicesInfo.DEFAULT.info,
                services = listOf(
                    News(
                        id = NewsId(1),
                        title = "Всегда бесплатный экспресс-макияж",
                        description = "Наши визажисты всегда готовы раскрыть все секреты идеального макияжа! Научитесь рисовать модные графичные стрелки, освежите макияж перед свиданием или сделайте выразительный взгляд.",
                        previewImageUrl = "file:///android_asset/content/beauty_event_express_mkup.webp",
                        imageUrl = "file:///android_asset/content/beauty_event_express_mkup.webp",
                        url = "https://booking.example/select-city/",
                        dateFrom = null,
                        dateTo = null,
                        richContent = null,
                        type = NewsType.BEAUTY_SERVICES,
                        available = true
                    ),
                    News(
                        id = NewsId(2),
                        title = "Всегда бесплатная диагностика кожи",
                        description = "Получите исчерпывающую консультацию по подбору программы ухода для Вашей идеальной кожи!",
                        previewImageUrl = "file:///android_asset/content/beauty_event_skin_diag.webp",
                        imageUrl = "file:///android_asset/content/beauty_event_skin_diag.webp",
                        url = "https://booking.example/select-city/",
                        dateFrom = null,
                        dateTo = null,
                        richContent = null,
                        type = NewsType.BEAUTY_SERVICES,
                        available = true
                    ),
                    News(
                        id = NewsId(3),
                        title = "Макияж на день рождения",
                        description = "В честь Вашего Дня Рождения мы дарим вам роскошный подарок – бесплатный полный макияж!",
                        previewImageUrl = "file:///android_asset/content/beauty_event_bday_makeup.webp",
                        imageUrl = "file:///android_asset/content/beauty_event_bday_makeup.webp",
                        url = "https://booking.example/select-city/",
                        dateFrom = null,
                        dateTo = null,
                        richContent = null,
                        type = NewsType.BEAUTY_SERVICES,
                        available = true
                    ),
                    News(
                        id = NewsId(4),
                        title = "Кабины красоты",
                        description = "Кабины Красоты АУРУМ – это уникальная возможность окунуться в расслабляющую атмосферу и довериться рукам профессионалов.",
                        previewImageUrl = "file:///android_asset/content/beauty_event_beauty_cab_2.webp",
                        imageUrl = "file:///android_asset/content/beauty_event_beauty_cab_2.webp",
                        url = "https://booking.example/select-city/",
                        dateFrom = null,
                        dateTo = null,
                        richContent = null,
                        type = NewsType.BEAUTY_SERVICES,
                        available = true
                    )
                )
            )
        }
    }
}
