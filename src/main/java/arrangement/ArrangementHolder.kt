package arrangement

typealias ArrangementHolder = layout.ArrangementHolder
