/*
 * Pairs a NorviTec value with the list of Privilege entries tied to it.
 */
package app.club

import catalog2.NorviTec

data class NorviTecPrivileges(
    val norviTec: NorviTec,
    val privileges: List<Privilege>
)
