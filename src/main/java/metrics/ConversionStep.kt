package metrics

/** Which conversion rate a card shows: of shop visits or of checkouts. */
enum class ConversionStep { SHOP, CHECKOUT }
