/*
 * Turns a Payouts into a PayoutsDto by converting amount to text with toString, the reverse of
 * PayoutsDtoToDoubleMapper.
 */
package app.mapper3

import app.report.model.Payouts
import data.mapper.DayPairToDtoMapper
import performance.dto.PayoutsDto

class DoubleToPayoutsDtoMapper : DayPairToDtoMapper<Payouts, PayoutsDto>() {
    override fun toDto(data: Payouts): PayoutsDto {
        return PayoutsDto(
            payouts = data.amount.toString()
        )
    }
}
