package app.kpi2

/** Domain form of a placeholder entry; nothing reads its fields. */
class PlaceholderModel
