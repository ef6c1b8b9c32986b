package app.events.list

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.Unit
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.material3.Typography

// variant выбирает, какое из двух содержимых будет показано при перекомпозиции
class DeferredContent private constructor(
    private val variant: Int,
    private val target: Any?,
    private val content: Any
): Lambda<Unit>(arity = 2), Function2<Composer, Int, Unit> {
    /**
     * Variant 0 replays showSectionText with the stored modifier and description. The changed
     * value is not kept, and a replay always passes K.n_2.d(1).
     */
    constructor(modifier: Modifier?, description: String, changed: Int): this(0, modifier, description)
    /**
     * Variant 1 draws content in the typography's bodyLarge style: Material3's own MaterialTheme
     * content lambda, merged into this class by the release build.
     */
    constructor(typography: Typography, content: Z.b_2): this(1, typography, content)

    override fun invoke(composer: Composer, changed: Int) {
        // The private constructor limits the pairs to these two. Any non-zero variant casts target
        // to Typography and content (a Z.b_2) to the function type ProvideTextStyle takes.
        when(this.variant) {
            0 -> SectionHeaders.showSectionText(
                changed = K.n_2.d(1),
                composer = composer,
                modifier = this.target as Modifier?,
                description = this.content as String
            )
            else -> {
                if ((changed and 0b0011) != 0b0010 || !composer.r()) {
                    P.N4_2.a(
                        (this.target as Typography).bodyLarge,
                        this.content as (Composer, Int) -> Unit,
                        composer,
                        0
                    )
                } else {
                    composer.w()
                }
            }
        }
    }
}
