package app.ui.kpi;

import app.converters.ModelToResponseConverter;
import app.converters.ResponseToModelConverter;
import app.mapper.Converter;
import app.mapper.ExtendedLayoutFactory;
import app.mapper.LayoutFactory;
import app.mapper.Mapper;
import app.mapper.MapperFactory;
import app.mapper.StringToDoubleMapper;
import app.mapper.WorkerFactory2;
import app.mapper3.CancellationDtoToDoubleMapper;
import app.mapper3.ConversionDtoToDoubleMapper;
import app.mapper3.PageViewsDtoToDomainMapper;
import app.mapper4.ProfileMapper;
import app.mapper4.ProfileReverseMapper;
import app.mapper4.SensorDataMapper;
import app.mapper4.SensorDataReverseMapper;
import javax.inject.Provider;

/**
 * The widget state store's two mappers (ManagerModule.provideMappedStore): the stored
 * KPIDataWrapperDTO is read back through MapperFactory.createDashboardDataMapper and the
 * loaded state written through createDashboardMapper. Each of the 34 slots gets
 * the mapper the matching repository reads that KPI's answer with, and its reverse.
 */
public final class KpiStateMappers {
    private KpiStateMappers() {
    }

    private static StringToDoubleMapper doubles() {
        return WorkerFactory2.create();
    }

    public static Provider<Mapper> layout(MapperFactory m) {
        return LayoutFactory.create(m,
                m::createAmountRangeMapper,                      // executive daily income (GoalDto)
                m::createAmountMapper,                           // executive monthly income
                m::createModelToEntityMapper,                    // executive yearly income (YearlyGoalDto)
                m::createOrderDataMapper,                        // revenue goals
                m::createRevenueDataMapper,                      // daily transactions (TransactionGoalDto)
                () -> m.createConversionRateDtoToDoubleMapper(doubles()),
                m::createValueDtoToDomainMapper,                 // customers
                m::createMapToDataConverter,                     // revenue chart
                () -> m.createDtoToDoubleMapper(doubles()),      // income from affiliates (RevenueAmountDTO)
                () -> m.createCancellationRateDtoToDoubleMapper(doubles()),
                m::createTotalPageViewsDtoToDomainMapper,
                () -> m.createStringMapToDoubleMapper(doubles()), // subscription revenue chart
                m::createSingleValueWrapMapper,                  // subscription counts
                m::createAltSingleValueWrapMapper,               // active trials
                () -> m.createDoubleValueWrapMapper(doubles()),  // churn rate
                m::createResponseToModelConverter,               // units sold
                m::createProfileMapper,                          // units lost
                () -> m.createPerformanceModelMapper(doubles()), // affiliates' units lost
                () -> m.createSensorDataMapper(doubles()),       // average order
                m::createPayoutMapper,                           // lifespan (LifespanDto)
                m::createTransferMapper,                         // purchase frequency
                () -> m.createDoubleValueSeriesMapper(doubles()), // lifetime value
                m::createCustomerDataMapper,                     // active buyers
                m::createAvgSpendDataMapper,                     // time between orders
                m::createItemUnwrapMapper,                       // earning totals (RevenueSummaryDto)
                m::createPayloadUnwrapMapper,                    // payout totals (SalesSummaryDto)
                () -> m.createAmountDtoToDoubleMapper(doubles()), // performance payouts (PayoutsDto)
                () -> m.createMetricDtoToDoubleMapper(doubles()), // affiliate performance revenue (CommissionDto)
                m::createDtoIntToDomainMapper,                   // clicks
                () -> m.createFigureDtoToDoubleMapper(doubles()), // clicks earnings
                () -> m.createSalesReportMapper((SensorDataMapper) m.createSensorDataMapper(doubles()),
                        (ProfileMapper) m.createProfileMapper(), (ResponseToModelConverter) m.createResponseToModelConverter()),
                () -> m.createRatesReportMapper((CancellationDtoToDoubleMapper) m.createCancellationRateDtoToDoubleMapper(doubles()),
                        (ConversionDtoToDoubleMapper) m.createConversionRateDtoToDoubleMapper(doubles()),
                        (PageViewsDtoToDomainMapper) m.createTotalPageViewsDtoToDomainMapper()),
                m::createStringToCurrencyMapper,
                m::createWidgetMapper);
    }

    public static Provider<Converter> extendedLayout(MapperFactory m) {
        return ExtendedLayoutFactory.create(m,
                m::createAmountRangeReverseMapper,
                m::createAmountReverseMapper,
                m::createEntityToRequestMapper,
                m::createOrderDtoMapper,
                m::createRevenueRecordMapper,
                m::createDoubleToConversionRateDtoMapper,
                m::createDomainToValueDtoMapper,
                m::createDataToMapConverter,
                m::createDoubleToDtoMapper,
                m::createDoubleToCancellationRateDtoMapper,
                m::createDomainToTotalPageViewsDtoMapper,
                () -> m.createMapDoubleToStringMapper(doubles()),
                m::createSingleValueUnwrapMapper,
                m::createAltSingleValueUnwrapMapper,
                m::createDoubleWrapToStringMapper,
                m::createModelToResponseConverter,
                m::createProfileReverseMapper,
                m::createPerformanceDtoMapper,
                m::createSensorDataReverseMapper,
                m::createPayoutRecordMapper,
                m::createSimpleResultMapper,
                m::createDoubleValueStringMapper,
                m::createCustomerDomainMapper,
                m::createAvgSpendDomainMapper,
                m::createItemMapper,
                m::createPayloadMapper,
                m::createDoubleToAmountDtoMapper,
                m::createDoubleToMetricDtoMapper,
                m::createIntDomainToDtoMapper,
                m::createDoubleToFigureDtoMapper,
                () -> m.createSalesReportReverseMapper((SensorDataReverseMapper) m.createSensorDataReverseMapper(),
                        (ProfileReverseMapper) m.createProfileReverseMapper(), (ModelToResponseConverter) m.createModelToResponseConverter()),
                m::createReportToDtoMapper,
                m::createCurrencyToStringMapper,
                m::createWidgetDtoMapper);
    }
}
