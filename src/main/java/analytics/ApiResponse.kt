package analytics

/** A sales-list API payload; nothing reads its fields yet. */
class ApiResponse
