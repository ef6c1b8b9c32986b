/*
 * Returns a full profile's phone value as the name, and null otherwise.
 */
package catalog2

fun Profile.userNameOf(): String? =
    (this as? Profile.FullProfile)?.userProfile?.phone?.value
