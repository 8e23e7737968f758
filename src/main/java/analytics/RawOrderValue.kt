package analytics

/** A raw order-value payload; no mapper reads its fields yet. */
class RawOrderValue
