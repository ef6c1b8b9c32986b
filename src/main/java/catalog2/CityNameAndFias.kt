package catalog2

/** A city by its name and FIAS code: the City the city source hands out. */
typealias CityNameAndFias = City
