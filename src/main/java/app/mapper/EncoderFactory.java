/*
 * Creates a DayPairFromDtoMapper via the component's cancellation-rate method, passing in a
 * StringToDoubleMapper taken from the injected provider.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class EncoderFactory implements Factory {
	private final AppComponent component;

	private final Provider keyProvider;

	public EncoderFactory(AppComponent component, Provider keyProvider) {
		this.component = component;
		this.keyProvider = keyProvider;
	}

	public static EncoderFactory create(AppComponent component, Provider keyProvider) {
		return new EncoderFactory(component, keyProvider);
	}

	/**
	 * The caller supplies the StringToDoubleMapper directly here, so this path skips the provider
	 * entirely.
	 */
	public static DayPairFromDtoMapper provideEncoder(AppComponent component, StringToDoubleMapper stringToDoubleMapper) {
		return Preconditions.checkNotNullFromProvides(component.createCancellationRateDtoToDoubleMapper(stringToDoubleMapper));
	}

	@Override
	public DayPairFromDtoMapper get() {
		// The provider is queried on every get(); a value that is not a StringToDoubleMapper fails
		// the cast with ClassCastException.
		return provideEncoder(component, (StringToDoubleMapper) keyProvider.get());
	}
}
