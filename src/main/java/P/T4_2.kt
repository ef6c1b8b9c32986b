package P

import androidx.compose.material3.Typography

/** material3 Typography. */
typealias T4_2 = Typography
