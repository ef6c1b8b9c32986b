package layoutkit

typealias RowPolicies = layout.RowLayout
