/*
 * Converts a PerformanceModel into an AffiliateUnitsLostDTO, copying unitsLost unchanged and
 * writing revenueLost as its string form.
 */
package app.performance.mapper

import app.performance.model.PerformanceModel
import data.mapper.DayPairToDtoMapper
import performance.dto.AffiliateUnitsLostDTO

class PerformanceDtoMapper : DayPairToDtoMapper<PerformanceModel, AffiliateUnitsLostDTO>() {
	override fun map(data: PerformanceModel): AffiliateUnitsLostDTO {
		return AffiliateUnitsLostDTO(
			unitsLost = data.unitsLost,
			revenueLost = data.revenueLost.toString()
		)
	}
}
