/*
 * Creates a DayPairFromDtoMapper through the AppComponent's figure DTO-to-double method, handing
 * it a StringToDoubleMapper obtained from a provider.
 */
package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.di4.AppComponent;

public final class ValidatorFactory implements Factory {
	private final AppComponent component;

	private final Provider keyProvider;

	public ValidatorFactory(AppComponent component, Provider keyProvider) {
		this.component = component;
		this.keyProvider = keyProvider;
	}

	public static ValidatorFactory create(AppComponent component, Provider keyProvider) {
		return new ValidatorFactory(component, keyProvider);
	}

	/**
	 * Lets callers pass a StringToDoubleMapper directly; a null from the component throws
	 * NullPointerException.
	 */
	public static DayPairFromDtoMapper provideValidator(AppComponent component, StringToDoubleMapper stringToDoubleMapper) {
		return Preconditions.checkNotNullFromProvides(component.createFigureDtoToDoubleMapper(stringToDoubleMapper));
	}

	@Override
	public DayPairFromDtoMapper get() {
		// The provider is asked anew on each get(); a value that is not a StringToDoubleMapper
		// fails the cast with ClassCastException.
		return provideValidator(component, (StringToDoubleMapper) keyProvider.get());
	}
}
