package app.mapper;

import app.kpi.KpiData;

/**
 * Turns an arbitrary source object into KpiData. Implementors override either the typed toDto
 * or convert.
 */
public interface Converter<M, D> {

  default D toDto(M data) {
    throw new UnsupportedOperationException(getClass().getSimpleName() + " overrides neither toDto nor convert");
  }

  @SuppressWarnings("unchecked")
  default KpiData convert(Object source) {
    return (KpiData) toDto((M) source);
  }
}
