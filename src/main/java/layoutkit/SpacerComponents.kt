package layoutkit

typealias SpacerComponents = layout.SpacerComponents
