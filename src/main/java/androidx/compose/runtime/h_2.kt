@file:JvmName("ComposerMembers")

package androidx.compose.runtime

// Minified name of the Composer, and the minified names of the Composer members that lowered
// code calls (the interface's and ComposerImpl's), joined to the public Composer API.

typealias h_2 = Composer

/** skipping */
fun Composer.r(): Boolean = skipping

/** skipToGroupEnd() */
fun Composer.w() = skipToGroupEnd()

/** compoundKeyHash */
fun Composer.F(): Int = compoundKeyHash

/** compoundKeyHash (ComposerImpl's field) */
val Composer.P: Int get() = compoundKeyHash

/** currentCompositionLocalMap */
fun Composer.z(): CompositionLocalMap = currentCompositionLocalMap

/** currentCompositionLocalMap (ComposerImpl's currentCompositionLocalScope()) */
fun Composer.P(): CompositionLocalMap = currentCompositionLocalMap

/** applier */
fun Composer.s(): Applier<*>? = applier

/** inserting */
fun Composer.l(): Boolean = inserting

/** inserting (ComposerImpl's field) */
val Composer.O: Boolean get() = inserting

/** startReusableNode() */
fun Composer.q() = startReusableNode()

/** createNode(factory) */
fun <T> Composer.t(factory: () -> T) = createNode(factory)

/** useNode() */
fun Composer.A() = useNode()

/** endNode() */
fun Composer.J() = endNode()

/** ComposerImpl.end(isNode): closes the node or the replace group opened last. */
fun Composer.T(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

/** startReplaceGroup(key) */
fun Composer.L(key: Int) = startReplaceGroup(key)

/** endReplaceGroup() */
fun Composer.D() = endReplaceGroup()

/** startRestartGroup(key) */
fun Composer.o(key: Int): Composer = startRestartGroup(key)

/** endRestartGroup() */
fun Composer.V(): ScopeUpdateScope? = endRestartGroup()

/** rememberedValue() */
fun Composer.f(): Any? = rememberedValue()

/** updateRememberedValue(value) */
fun Composer.E(value: Any?) = updateRememberedValue(value)

/** consume(local) */
fun <T> Composer.x(local: CompositionLocal<T>): T = consume(local)

/** changed(Any?) */
fun Composer.K(value: Any?): Boolean = changed(value)

/** changedInstance(Any?) */
fun Composer.k(value: Any?): Boolean = changedInstance(value)

/** changed(Boolean) */
fun Composer.c(value: Boolean): Boolean = changed(value)

/** changed(Int) */
fun Composer.h(value: Int): Boolean = changed(value)

/** changed(Float) */
fun Composer.g(value: Float): Boolean = changed(value)

/** changed(Long) */
fun Composer.i(value: Long): Boolean = changed(value)

/** recordSideEffect(effect) */
fun Composer.M(effect: () -> Unit) = recordSideEffect(effect)

/**
 * shouldExecute(parametersChanged, flags): the body runs when a parameter changed or the
 * composer does not skip.
 */
@Suppress("UNUSED_PARAMETER")
fun Composer.C(flags: Int, parametersChanged: Boolean): Boolean = parametersChanged || !skipping

/** Compose 1.8's Composer.shouldExecute (absent from runtime 1.7.7), under its own name. */
fun Composer.shouldExecute(parametersChanged: Boolean, flags: Int): Boolean = C(flags, parametersChanged)

/** The same, with the arguments in the minified [C]'s order, as some lowered callers pass them. */
fun Composer.shouldExecute(flags: Int, parametersChanged: Boolean): Boolean = C(flags, parametersChanged)

/** RecomposeScopeImpl's block: the lambda that recomposes the scope. */
var ScopeUpdateScope.d: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("the recompose block is write-only")
    set(block) = updateScope(block)
