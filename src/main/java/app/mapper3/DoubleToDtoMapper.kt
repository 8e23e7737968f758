/*
 * Turns an AffiliateRevenueData into a RevenueAmountDTO by converting amount to text with
 * toString, the reverse direction of DtoToDoubleMapper.
 */
package app.mapper3

import app.report.model.AffiliateRevenueData
import data.mapper.DayPairToDtoMapper
import performance.dto.RevenueAmountDTO

class DoubleToDtoMapper : DayPairToDtoMapper<AffiliateRevenueData, RevenueAmountDTO>() {
    override fun toDto(data: AffiliateRevenueData): RevenueAmountDTO {
        return RevenueAmountDTO(
            amount = data.amount.toString()
        )
    }
}
