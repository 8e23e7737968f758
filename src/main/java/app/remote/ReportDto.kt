package app.remote

/** API form of a report page; StubMapper reads none of its fields. */
class ReportDto
