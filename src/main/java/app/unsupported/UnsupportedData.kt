package app.unsupported

/** A KPI payload the app has no model for; UnsupportedMapper reads none of its fields. */
class UnsupportedData
