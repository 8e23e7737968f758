/*
 * Builds a PerformanceModel from an AffiliateUnitsLostDTO. It copies unitsLost unchanged and
 * parses the revenueLost string into a Double through the injected StringToDoubleMapper.
 */
package app.performance.mapper

import app.mapper.StringToDoubleMapper
import app.performance.model.PerformanceModel
import data.mapper.DayPairFromDtoMapper
import performance.dto.AffiliateUnitsLostDTO

class PerformanceModelMapper(
	private val doubleMapper: StringToDoubleMapper
) : DayPairFromDtoMapper<AffiliateUnitsLostDTO, PerformanceModel>() {
	override fun map(data: AffiliateUnitsLostDTO): PerformanceModel {
		return PerformanceModel(
			unitsLost = data.unitsLost,
			revenueLost = doubleMapper.toDouble(data.revenueLost)
		)
	}
}
