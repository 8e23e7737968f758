/*
 * Supplies a Converter from the component's simple-result method, rejecting null through Dagger's
 * Preconditions.
 */
package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class MapperFactory2 implements Factory {
	private final AppComponent component;

	public MapperFactory2(AppComponent component) {
		this.component = component;
	}

	public static MapperFactory2 create(AppComponent component) {
		return new MapperFactory2(component);
	}

	public static Converter provideMapper(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createSimpleResultMapper());
	}

	/**
	 * The return type is Converter, so the value offers convert(Object) returning KpiData; each
	 * call reaches the component again.
	 */
	@Override
	public Converter get() {
		return provideMapper(component);
	}
}
