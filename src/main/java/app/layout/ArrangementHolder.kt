package app.layout

typealias ArrangementHolder = layout.ArrangementHolder
