package app.permissions

/**
 * Holds one result per permission name.
 */
class PermissionResults internal constructor(value: Map<String, PermissionResult>) {

    val results: Map<String, PermissionResult> = value

    // Entries of the second results replace those with the same permission.
    operator fun plus(second: PermissionResults): PermissionResults =
        PermissionResults(results + second.results)
}
