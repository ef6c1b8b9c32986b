package delegates

/**
 * An empty object with no members; only its name is declared here.
 */
object Delegates
