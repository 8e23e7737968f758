/*
 * Provides a Mapper from the AppComponent's order DTO method, calling it afresh for every request.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class MetricsFactory implements Factory {
	private final AppComponent component;

	public MetricsFactory(AppComponent component) {
		this.component = component;
	}

	public static MetricsFactory create(AppComponent component) {
		return new MetricsFactory(component);
	}

	/**
	 * Passes a non-null result through unchanged and throws NullPointerException if the component
	 * returns null.
	 */
	public static Mapper provideMetrics(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createOrderDtoMapper());
	}

	@Override
	public Mapper get() {
		return provideMetrics(component);
	}
}
