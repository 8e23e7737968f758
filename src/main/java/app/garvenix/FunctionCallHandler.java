/*
 * Wraps a Kotlin Function1 as an RxJava Function, forwarding each apply call and its input to
 * DeviceRequest.invokeMapper.
 */
package app.garvenix;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.functions.Function1;

public final class FunctionCallHandler implements Function {
  public final Function1 function;

  public FunctionCallHandler(Function1 function) {
    this.function = function;
  }

  @Override
  public final Object apply(Object it) {
    // Returns the mapper's result.
    return DeviceRequest.invokeMapper(this.function, it);
  }
}
