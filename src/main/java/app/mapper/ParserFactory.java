/*
 * Builds a DayPairToDtoMapper with the AppComponent's map-double-to-string method, giving it a
 * StringToDoubleMapper fetched from a provider.
 */
package app.mapper;

import data.mapper.DayPairToDtoMapper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ParserFactory implements Factory {
	private final AppComponent component;

	private final Provider keyProvider;

	public ParserFactory(AppComponent component, Provider keyProvider) {
		this.component = component;
		this.keyProvider = keyProvider;
	}

	public static ParserFactory create(AppComponent component, Provider keyProvider) {
		return new ParserFactory(component, keyProvider);
	}

	/**
	 * Callers already holding a StringToDoubleMapper can use this directly; a null from the
	 * component throws NullPointerException.
	 */
	public static DayPairToDtoMapper provideParser(AppComponent component, StringToDoubleMapper stringToDoubleMapper) {
		return Preconditions.checkNotNullFromProvides(component.createMapDoubleToStringMapper(stringToDoubleMapper));
	}

	@Override
	public DayPairToDtoMapper get() {
		// The provider is consulted on each call, and its value must be a StringToDoubleMapper or
		// the cast throws ClassCastException.
		return provideParser(component, (StringToDoubleMapper) keyProvider.get());
	}
}
