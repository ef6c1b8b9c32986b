package layoutkit

typealias ColumnPolicies = layout.ColumnLayout
