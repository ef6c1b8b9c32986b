/*
 * Backs the brand repository with replicas built by the given client, each fetching sample data
 * when sample settings are enabled and otherwise the API or brand service. The brand-list cache
 * feeds the detailed-brand replica, which reads it to turn a brand code into the id the API needs,
 * so a detailed fetch first loads that list. The popular-brand replica prefers the server's
 * priority list and falls back to service brands filtered and ordered by priorityBrandNames.
 * Favorite changes go through the keyed detailed-brand replica.
 */
package app.catalog.brands

import me.brabebex.replica.single.Replica
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import app.brand.dto.toDomain
import app.brand2.Brand
import app.brand2.BrandListInfo
import app.brand2.DetailedBrand
import app.brand2.toSummary
import logging.LogTags
import logging.CATALOG
import app.ui.utils.logError
import catalog2.BrandCode
import catalog2.Nameplate
import catalog2.ProductId
import me.brabebex.replica.single.Fetcher
import me.brabebex.replica.single.PhysicalReplica
import com.valnodor.mobileapp.core.error_handling.ServerException
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.single.ReplicaSettings
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class BrandsRepositoryImpl(
    replicaClient: ReplicaClient,
    private val api: BrandApi,
    private val brandService: BrandService,
    private val errorReporter: ErrorReporter,
    private val sampleSettings: SampleSettings
) : BrandsRepository {
    /**
     * Holds brand summaries plus the nameplates of all brands, kept once per code (the first brand
     * listing a code wins) and sorted by code.
     */
    private val brandCache: Replica<BrandListInfo> = replicaClient.createReplica("brands", ReplicaSettings()) {
        val brands = brands()
        BrandListInfo(
            brands = brands.mapTo(ArrayList()) { it.toSummary() },
            nameplates = brands
                .flatMap { it.nameplates }
                .distinctBy { it.code }
                .sortedWith(NameplateComparator<Nameplate>())
        )
    }
    /**
     * Each child replica is named by BrandNameMapper and gets its settings from CacheConfigMapper;
     * outside sample mode, first throws NoSuchElementException when no listed brand has the code.
     */
    private val brandsSource: KeyedPhysicalReplica<BrandCode, DetailedBrand> =
        replicaClient.createKeyedReplica(
            name = "detailedBrands",
            childName = BrandNameMapper,
            childSettings = CacheConfigMapper(),
            fetcher = {
                val detailedBrand = if (sampleSettings.enabled) {
                    // In sample mode a code absent from the sample brands fails the fetch with an
                    // IllegalStateException.
                    DetailedBrand.sampleBrands().find { brand ->
                        brand.code.value == it.value
                    } ?: error("sample detailed brand '${it.value}' not found")
                } else {
                    // The API takes the brand's id; the list of brands gives it for the code.
                    api.getBrand(brandCache.getData().brands.first { brand -> brand.code == it }.id.value)
                        .data
                        .toDomain()
                }

                detailedBrand
            }
        )
    private val popularBrandsSource: PhysicalReplica<List<Brand>> = replicaClient.createReplica(
        "popularBrands", ReplicaSettings(), fetcher = object : Fetcher<List<Brand>> {
            override suspend fun fetch(): List<Brand> {
                if (sampleSettings.enabled) {
                    return DetailedBrand.sampleBrands().map { it.toSummary() }
                }
                // Falls back to the locally selected brands when the priority list is empty or cannot be loaded
                return try {
                    // A null data or null brands field is handled the same as an empty list.
                    val brands = api.getPriorityBrands().data?.brands
                        ?.map { it.toDomain().toSummary() } ?: emptyList()
                    if (brands.isEmpty()) popularBrands() else brands
                } catch (e: Exception) {
                    // Only server errors are reported; every caught exception is logged and
                    // answered with the local list.
                    if (e is ServerException) {
                        errorReporter.report(e)
                    }
                    logError(LogTags.CATALOG, e)
                    popularBrands()
                }
            }
        }
    )

    override fun getBrandsSource() = brandsSource

    override fun getBrandsFlow() = popularBrandsSource

    override fun getCache() = brandCache

    /**
     * Names each detailed-brand child, so a code whose value is "abc" gives "brand abc".
     */
    companion object BrandNameMapper : (BrandCode) -> String {
        override fun invoke(brandCode: BrandCode): String {
            return "brand ${brandCode.value}"
        }
    }

    override suspend fun updateFavoriteProduct(
        brandCode: BrandCode,
        productId: Long,
        isFavorite: Boolean,
        wasFavorite: Boolean
    ) {
        // Begins and then commits the optimistic change on the brand cached under brandCode.
        OptimisticUpdateLambda(
            brandsSource,
            brandCode,
            FavoriteProductTransform(ProductId(productId), isFavorite)
        ).invoke()
    }

    private class CacheConfigMapper() : (BrandCode) -> ReplicaSettings {
        override fun invoke(brandCode: BrandCode): ReplicaSettings {
            // Every brand code gets the same settings, built with a five-minute duration.
            return ReplicaSettings(5.toDuration(DurationUnit.MINUTES))
        }
    }

    /**
     * Orders by position in priorityBrandNames: a brand whose lowercased name is the first entry
     * comes before one matching the fifth.
     */
    private suspend fun popularBrands(): List<Brand> {
        return brands()
            .recommendedBrands()
            .map { it.toSummary() }
            .sortedBy { priorityBrandNames.indexOf(it.name.lowercase()) }
    }

    private suspend fun brands(): List<DetailedBrand> {
        return brandService.getBrands(sampleSettings)
    }


    /**
     * Matching lowercases the brand name, because priorityBrandNames holds lowercase entries.
     */
    private fun List<DetailedBrand>.recommendedBrands(): List<DetailedBrand> {
        return filter { priorityBrandNames.contains(it.name.lowercase()) }
    }
}
