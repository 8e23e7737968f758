package formatting

import app.common.util.formatAbbreviated
import java.util.Currency

/** The amount in short form ("12K+"), full form below 10,000. */
fun Double.formatMoneyShort(currency: Currency): String = formatAbbreviated(this, currency)
