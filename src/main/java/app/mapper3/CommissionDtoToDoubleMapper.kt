/*
 * Builds an AffiliateRevenueData from a CommissionDto's commission text through the injected
 * StringToDoubleMapper; DtoToDoubleMapper yields the same type from a RevenueAmountDTO instead.
 */
package app.mapper3

import app.mapper.StringToDoubleMapper
import app.report.model.AffiliateRevenueData
import data.mapper.DayPairFromDtoMapper
import performance.dto.CommissionDto

class CommissionDtoToDoubleMapper(
    private val doubleMapper: StringToDoubleMapper
) : DayPairFromDtoMapper<CommissionDto, AffiliateRevenueData>() {
    override fun map(data: CommissionDto): AffiliateRevenueData {
        return AffiliateRevenueData(
            doubleMapper.toDouble(data.commission)
        )
    }
}
