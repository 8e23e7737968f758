/*
 * Writes a Customers' count into the customers field of a new CustomersDto, the counterpart of
 * CustomersDtoToDomainMapper's map.
 */
package app.mapper3

import app.report.model.Customers
import data.mapper.DayPairToDtoMapper
import performance.dto.CustomersDto

class DomainToCustomersDtoMapper : DayPairToDtoMapper<Customers, CustomersDto>() {
    override fun toDto(data: Customers): CustomersDto {
        return CustomersDto(
            customers = data.count
        )
    }
}
