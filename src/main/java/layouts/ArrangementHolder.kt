package layouts

typealias ArrangementHolder = layout.ArrangementHolder
