package sales

/** Net sales per affiliate, keyed by affiliate name. */
data class AffiliateSalesBreakdown(val salesByAffiliate: Map<String, Double>)
