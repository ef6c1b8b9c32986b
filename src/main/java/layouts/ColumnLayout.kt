package layouts

typealias ColumnLayout = layout.ColumnLayout
