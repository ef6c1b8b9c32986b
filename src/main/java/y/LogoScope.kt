package y

import androidx.compose.foundation.layout.BoxScope

/** The toolbar's logo slot scope: a BoxScope (the same slot lowered code types as i_2). */
typealias LogoScope = BoxScope
