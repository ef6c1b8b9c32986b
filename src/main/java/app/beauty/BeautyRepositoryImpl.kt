package app.beauty

import app.fetching.Fetching
import app.news2.News
import app.news2.NewsId
import app.news2.NewsType
import app.replica.ReplicaClient
import app.replica.keyed.AdProductsStore
import app.replica.keyed.KeyMatcher
import app.replica.keyed.ProductsStoreConfig
import app.replica.single.CachePolicy
import app.replica.single.FavoriteSource
import app.replica.single.Fetcher
import beauty.event.BeautyServicesInfo
import beauty.event.DetailedBeauty
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.minutes

internal class BeautyRepositoryImpl(
    replicaClient: ReplicaClient
) : BeautyRepository {

    /**
     * The info is cached under key "beauty" and expires after five minutes.
     */
    override val infoReplica: FavoriteSource<BeautyServicesInfo> = replicaClient.createReplica(
        key = "beauty",
        fetchingPolicy = CachePolicy(expiresIn = 5.minutes),
        fetcher = BeautyInfoFetcher,
    )

    /**
     * Each key is labelled "eventId = <id>" and expires five minutes after it is fetched.
     * cacheSize and numberOfGroups are passed through unchanged.
     */
    override val detailsReplica: AdProductsStore<NewsId, DetailedBeauty> = replicaClient.createKeyedReplica(
        key = "beautyDetails",
        keyFormatter = { "eventId = $it" },
        storeConfig = ProductsStoreConfig(
            cacheSize = 10,
            numberOfGroups = 2,
        ),
        expirePolicyFactory = { CachePolicy(expiresIn = 5.minutes) },
        matcher = ServiceMatcher
    )

    /**
     * The request is ignored. first throws NoSuchElementException when no DetailedBeauty entry has
     * the given id.
     */
    private object ServiceMatcher : KeyMatcher<NewsId, DetailedBeauty> {
        override fun find(key: NewsId, request: Fetching.Request) =
            DetailedBeauty.entries.first { it.id == key }
    }

    private object BeautyInfoFetcher : Fetcher<BeautyServicesInfo> {
        override suspend fun fetch(): BeautyServicesInfo {
            // Suspends for one second. If the coroutine is cancelled, this throws
            // CancellationException and nothing is returned.
            delay(1000L)
            // The info text is taken from DEFAULT. The four ads have ids 1 to 4, and all are of
            // type BEAUTY_SERVICES with the same booking link.
            return BeautyServicesInfo(
                info = BeautyServicesInfo.DEFAULT.info,
                adsList = listOf(
                    News(
                        id = NewsId(1),
                        headline = "Всегда бесплатный экспресс-макияж",
                        description = "Наши визажисты всегда готовы раскрыть все секреты идеального макияжа! Научитесь рисовать модные графичные стрелки, освежите макияж перед свиданием или сделайте выразительный взгляд.",
                        imageUri = "file:///android_asset/content/beauty_event_express_mkup.webp",
                        coverUri = "file:///android_asset/content/beauty_event_express_mkup.webp",
                        externalUri = "https://booking.example/select-city/",
                        type = NewsType.BEAUTY_SERVICES,
                        writable = true
                    ),
                    News(
                        id = NewsId(2),
                        headline = "Всегда бесплатная диагностика кожи",
                        description = "Получите исчерпывающую консультацию по подбору программы ухода для Вашей идеальной кожи!",
                        imageUri = "file:///android_asset/content/beauty_event_skin_diag.webp",
                        coverUri = "file:///android_asset/content/beauty_event_skin_diag.webp",
                        externalUri = "https://booking.example/select-city/",
                        type = NewsType.BEAUTY_SERVICES,
                        writable = true
                    ),
                    News(
                        id = NewsId(3),
                        headline = "Макияж на день рождения",
                        description = "В честь Вашего Дня Рождения мы дарим вам роскошный подарок – бесплатный полный макияж!",
                        imageUri = "file:///android_asset/content/beauty_event_bday_makeup.webp",
                        coverUri = "file:///android_asset/content/beauty_event_bday_makeup.webp",
                        externalUri = "https://booking.example/select-city/",
                        type = NewsType.BEAUTY_SERVICES,
                        writable = true
                    ),
                    News(
                        id = NewsId(4),
                        headline = "Кабины красоты",
                        description = "Кабины Красоты АУРУМ – это уникальная возможность окунуться в расслабляющую атмосферу и довериться рукам профессионалов.",
                        imageUri = "file:///android_asset/content/beauty_event_beauty_cab_2.webp",
                        coverUri = "file:///android_asset/content/beauty_event_beauty_cab_2.webp",
                        externalUri = "https://booking.example/select-city/",
                        type = NewsType.BEAUTY_SERVICES,
                        writable = true
                    )
                )
            )
        }
    }
}
