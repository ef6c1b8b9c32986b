package app.catalog

import filter.FilterNameplate

/** Label of a nameplate filter: `nameplate ` followed by its raw value. */
class NameplateLabel : Function1<FilterNameplate, String> {
    override fun invoke(it: FilterNameplate): String {
        // For a raw value of 5 this gives "nameplate 5".
        return "nameplate " + it.code.value
    }

    companion object {
        val instance = NameplateLabel()
    }
}
