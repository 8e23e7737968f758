/*
 * Supplies a DayPairFromDtoMapper built by the component's DTO-int-to-domain method, with Dagger's
 * null check applied.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class TokenFactory implements Factory {
	private final AppComponent component;

	public TokenFactory(AppComponent component) {
		this.component = component;
	}

	public static TokenFactory create(AppComponent component) {
		return new TokenFactory(component);
	}

	/**
	 * Works from the component alone; a null result raises NullPointerException.
	 */
	public static DayPairFromDtoMapper provideToken(AppComponent component) {
		return Preconditions.checkNotNullFromProvides(component.createDtoIntToDomainMapper());
	}

	/**
	 * Each get() calls the component again, since nothing is cached here.
	 */
	@Override
	public DayPairFromDtoMapper get() {
		return provideToken(component);
	}
}
