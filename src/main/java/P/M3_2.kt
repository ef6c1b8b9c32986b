package P

import androidx.compose.material3.SheetValue

/** material3 SheetValue. */
typealias M3_2 = SheetValue
