package app.layout

typealias ColumnLayout = layout.ColumnLayout
