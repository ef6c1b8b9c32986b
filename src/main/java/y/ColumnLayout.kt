package y

typealias ColumnLayout = layout.ColumnLayout
