package catalog.filters

import Mi.o_2
import li.i0_2

/**
 * filterInfos and filtersState share one type; filterInfosReplica has another.
 */
interface FiltersRepository {

    val filterInfos: i0_2<*>

    val filterInfosReplica: o_2

    val filtersState: i0_2<*>
}
