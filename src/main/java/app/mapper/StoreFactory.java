/*
 * Supplies a DayPairToDtoMapper from the component's model-to-response method, with a not-null
 * check on the result.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class StoreFactory implements Factory {
	private final AppComponent component;

	public StoreFactory(AppComponent component) {
		this.component = component;
	}

	public static StoreFactory create(AppComponent component) {
		return new StoreFactory(component);
	}

	/**
	 * Usable without a factory instance; throws NullPointerException if the component returns
	 * null.
	 */
	public static DayPairToDtoMapper provideStore(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createModelToResponseConverter());
	}

	/**
	 * No value is kept between calls.
	 */
	@Override
	public DayPairToDtoMapper get() {
		return provideStore(component);
	}
}
