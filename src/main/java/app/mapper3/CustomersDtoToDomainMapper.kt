/*
 * Copies a CustomersDto's customers value unchanged into a Customers, with no parsing;
 * DomainToCustomersDtoMapper copies it back the other way.
 */
package app.mapper3

import app.report.model.Customers
import data.mapper.DayPairFromDtoMapper
import performance.dto.CustomersDto

class CustomersDtoToDomainMapper : DayPairFromDtoMapper<CustomersDto, Customers>() {
    override fun map(data: CustomersDto): Customers {
        return Customers(
            data.customers
        )
    }
}
