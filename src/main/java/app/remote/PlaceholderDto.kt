package app.remote

/** API form of a placeholder entry; PlaceholderMapper reads none of its fields. */
class PlaceholderDto
