/*
 * Holds one club perk as a title, description text and image URL.
 */
package app.club

data class Advantage(val title: String, val description: String, val imageUrl: String)
