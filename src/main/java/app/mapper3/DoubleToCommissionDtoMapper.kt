/*
 * Turns an AffiliateRevenueData into a CommissionDto by converting amount to text with toString,
 * the reverse direction of CommissionDtoToDoubleMapper.
 */
package app.mapper3

import app.report.model.AffiliateRevenueData
import data.mapper.DayPairToDtoMapper
import performance.dto.CommissionDto

class DoubleToCommissionDtoMapper : DayPairToDtoMapper<AffiliateRevenueData, CommissionDto>() {
    override fun toDto(data: AffiliateRevenueData): CommissionDto {
        return CommissionDto(
            commission = data.amount.toString()
        )
    }
}
