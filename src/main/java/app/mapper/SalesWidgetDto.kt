package app.mapper

/** One entry of the sales widget list; SalesListMapper produces none yet. */
class SalesWidgetDto
