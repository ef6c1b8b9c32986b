/*
 * Turns a regex match into its text with every square bracket removed, so "[terms]" becomes
 * "terms".
 */
package app.banner2

import kotlin.text.MatchResult

object BracketContentExtractor : (MatchResult) -> String {
    override fun invoke(result: MatchResult) = result.value.replace("[", "").replace("]", "")
}
