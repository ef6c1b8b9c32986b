package layouts

typealias RowLayout = layout.RowLayout
