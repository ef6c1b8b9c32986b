package app.map

/**
 * Stateless singleton, so one instance serves every draw call.
 */
object DrawContentLambda : (m0.b_2) -> Unit {
    override fun invoke(drawScope: m0.b_2) {
        drawScope.y1()
    }
}
