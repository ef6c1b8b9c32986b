package M0

import androidx.compose.ui.text.AnnotatedString

/** AnnotatedString. */
typealias b_2 = AnnotatedString
