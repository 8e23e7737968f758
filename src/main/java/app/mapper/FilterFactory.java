/*
 * Provides a Mapper from the component's amount-range method, rechecking for null on each request.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class FilterFactory implements Factory {
	private final AppComponent component;

	public FilterFactory(AppComponent component) {
		this.component = component;
	}

	public static FilterFactory create(AppComponent component) {
		return new FilterFactory(component);
	}

	/**
	 * checkNotNullFromProvides returns its argument unchanged when non-null and throws
	 * NullPointerException otherwise.
	 */
	public static Mapper provideFilter(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createAmountRangeMapper());
	}

	@Override
	public Mapper get() {
		return provideFilter(component);
	}
}
