/*
 * Adapts a Kotlin Function1 to an RxJava Function so Rx operators can call it, delegating each
 * apply to ChartsRepository.applyChartMapping.
 */
package app.garvenix;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class ChartMappingHandler implements Function {
  public final Function1 function;

  public ChartMappingHandler(Function1 function) {
    this.function = function;
  }

  @Override
  public final Object apply(Object it) {
    // Returns the mapping's result.
    return ChartsRepository.applyChartMapping(this.function, it);
  }
}
