/*
 * Exposes a few values under many field names, so each layout finds the value under whichever name
 * it reads. The companion, Setters and ComposeNodeCompanion all point at the same five members of
 * g_2.a_2.
 */
package node

import C0.g_2

/**
 * ComposeUiNode.Companion under the names lowered layouts read it by: the node constructor and the
 * setters that Updater.set applies (see C0.g_2.a_2).
 */
class ComposeNode {
    companion object {
        /**
         * Only the factory fields are declared as () -> Any. The setter fields take the type of
         * their target.
         */
        @JvmField val factory: () -> Any = g_2.a_2.b_5
        @JvmField val nodeFactory: () -> Any = g_2.a_2.b_5
        @JvmField val constructor: () -> Any = g_2.a_2.b_5
        @JvmField val Constructor: () -> Any = g_2.a_2.b_5
        @JvmField val setModifier = g_2.a_2.d_4
        @JvmField val SetModifier = g_2.a_2.d_4
        @JvmField val setLocalMap = g_2.a_2.f_4
        @JvmField val setLocals = g_2.a_2.f_4
        @JvmField val SetLocals = g_2.a_2.f_4
        @JvmField val setCompositionLocalMap = g_2.a_2.f_4
        @JvmField val setMeasurePolicy = g_2.a_2.g_4
        @JvmField val SetMeasurePolicy = g_2.a_2.g_4
        /**
         * setKeyHash, SetCompositeKeyHash and block all name the same target.
         */
        @JvmField val setKeyHash = g_2.a_2.j
        @JvmField val SetCompositeKeyHash = g_2.a_2.j
        @JvmField val block = g_2.a_2.j
    }

    /**
     * No holder refers to another, so a new target must be added to all three.
     */
    object Setters {
        @JvmField val nodeFactory: () -> Any = g_2.a_2.b_5
        @JvmField val setModifier = g_2.a_2.d_4
        @JvmField val setLocalMap = g_2.a_2.f_4
        @JvmField val setMeasurePolicy = g_2.a_2.g_4
        @JvmField val setKeyHash = g_2.a_2.j
    }

    object ComposeNodeCompanion {
        @JvmField val factory: () -> Any = g_2.a_2.b_5
        @JvmField val setModifier = g_2.a_2.d_4
        @JvmField val setLocalMap = g_2.a_2.f_4
        @JvmField val setMeasurePolicy = g_2.a_2.g_4
        @JvmField val setKeyHash = g_2.a_2.j
    }
}
