@file:JvmName("AffiliateRepositories")

package affiliate

import app.converters.MapToDataConverter
import app.garvenix.EntityId
import app.mapper.DataResponseMapper
import app.mapper.ErrorMapper
import app.mapper.Mapper
import app.mapper.ResponseMapper
import app.mapper.WorkerFactory2
import app.mapper3.CancellationDtoToDoubleMapper
import app.mapper3.ClicksEarningDtoToDoubleMapper
import app.mapper3.CommissionDtoToDoubleMapper
import app.mapper3.ConversionDtoToDoubleMapper
import app.mapper3.CustomersDtoToDomainMapper
import app.mapper3.DtoIntToDomainMapper
import app.mapper3.DtoToDoubleMapper
import app.mapper3.PageViewsDtoToDomainMapper
import app.mapper3.PayoutsDtoToDoubleMapper
import app.system.PerformanceService
import data.mapper.DayPairFromDtoMapper
import retrofit2.Retrofit

/*
 * The performance repository (vendor OrderRepository, affiliate CartRepository) over the
 * performance service, which the repository graph leaves out: each stream's day-pair mapper, and
 * for the URL fetches the same mapper with the API error mapper for error bodies.
 */

@Suppress("UNCHECKED_CAST")
private fun withErrors(dataMapper: DayPairFromDtoMapper<*, *>) =
    DataResponseMapper(dataMapper as DayPairFromDtoMapper<Any?, Any?>, ErrorMapper() as Mapper<Any?, Any?>)

@Suppress("UNCHECKED_CAST")
fun performanceRepository(retrofit: Retrofit): EntityId = EntityId(
    retrofit.create(PerformanceService::class.java),
    CommissionDtoToDoubleMapper(WorkerFactory2.create()),
    CustomersDtoToDomainMapper(),
    MapToDataConverter(),
    PageViewsDtoToDomainMapper(),
    ConversionDtoToDoubleMapper(WorkerFactory2.create()),
    CancellationDtoToDoubleMapper(WorkerFactory2.create()),
    DtoIntToDomainMapper(),
    ClicksEarningDtoToDoubleMapper(WorkerFactory2.create()),
    PayoutsDtoToDoubleMapper(WorkerFactory2.create()),
    withErrors(CustomersDtoToDomainMapper()),
    withErrors(ConversionDtoToDoubleMapper(WorkerFactory2.create())),
    withErrors(DtoToDoubleMapper(WorkerFactory2.create())),
    withErrors(PayoutsDtoToDoubleMapper(WorkerFactory2.create())),
    withErrors(MapToDataConverter()),
    withErrors(CancellationDtoToDoubleMapper(WorkerFactory2.create())),
    withErrors(CommissionDtoToDoubleMapper(WorkerFactory2.create())),
    withErrors(PageViewsDtoToDomainMapper()),
    withErrors(DtoIntToDomainMapper()),
    withErrors(ClicksEarningDtoToDoubleMapper(WorkerFactory2.create())),
    ResponseMapper(object : Mapper<Any?, Any> { override fun map(from: Any?): Any = from ?: Unit }, ErrorMapper() as Mapper<Any?, Any?>)
)
