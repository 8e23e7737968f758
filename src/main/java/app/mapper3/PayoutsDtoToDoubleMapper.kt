/*
 * Builds a Payouts from a PayoutsDto by turning its payouts text into a Double with the injected
 * StringToDoubleMapper.
 */
package app.mapper3

import app.mapper.StringToDoubleMapper
import app.report.model.Payouts
import data.mapper.DayPairFromDtoMapper
import performance.dto.PayoutsDto

class PayoutsDtoToDoubleMapper(
    private val doubleMapper: StringToDoubleMapper
) : DayPairFromDtoMapper<PayoutsDto, Payouts>() {
    override fun map(data: PayoutsDto): Payouts {
        return Payouts(
            doubleMapper.toDouble(data.payouts)
        )
    }
}
