package app.layout

typealias SpacerComponents = layout.SpacerComponents
