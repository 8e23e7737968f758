/*
 * Declares a single conversion from any source object into a KpiData value.
 */
package app.mapper;

import app.kpi.KpiData;

public interface Converter {

  KpiData convert(Object source);
}
