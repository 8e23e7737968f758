/*
 * Builds an AffiliateRevenueData from a RevenueAmountDTO's amount text through the injected
 * StringToDoubleMapper, mirroring CommissionDtoToDoubleMapper, which produces the same domain
 * type.
 */
package app.mapper3

import app.mapper.StringToDoubleMapper
import app.report.model.AffiliateRevenueData
import data.mapper.DayPairFromDtoMapper
import performance.dto.RevenueAmountDTO

class DtoToDoubleMapper(
    private val doubleMapper: StringToDoubleMapper
) : DayPairFromDtoMapper<RevenueAmountDTO, AffiliateRevenueData>() {
    override fun map(data: RevenueAmountDTO): AffiliateRevenueData {
        return AffiliateRevenueData(
            doubleMapper.toDouble(data.amount)
        )
    }
}
