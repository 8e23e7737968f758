/*
 * Supplies a DayPairFromDtoMapper from the AppComponent's value DTO-to-domain method, needing no
 * other dependency.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class DispatcherFactory implements Factory {
	private final AppComponent component;

	public DispatcherFactory(AppComponent component) {
		this.component = component;
	}

	public static DispatcherFactory create(AppComponent component) {
		return new DispatcherFactory(component);
	}

	/**
	 * Works from the component alone; its not-null check throws NullPointerException if
	 * createValueDtoToDomainMapper returns null.
	 */
	public static DayPairFromDtoMapper provideDispatcher(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createValueDtoToDomainMapper());
	}

	/**
	 * Nothing is cached here, so two get() calls make two component calls.
	 */
	@Override
	public DayPairFromDtoMapper get() {
		return provideDispatcher(component);
	}
}
