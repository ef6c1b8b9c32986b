package layoutkit

typealias ColumnLayout = layout.ColumnLayout
