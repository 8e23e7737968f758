package app.mapper;

import data.mapper.DayPairToDtoMapper;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds a DayPairToDtoMapper that depends on a StringToDoubleMapper taken from keyProvider.
 */
public final class ParserFactory implements Factory {
	private final MapperFactory component;

	private final Provider keyProvider;

	public ParserFactory(MapperFactory component, Provider keyProvider) {
		this.component = component;
		this.keyProvider = keyProvider;
	}

	public static ParserFactory create(MapperFactory component, Provider keyProvider) {
		return new ParserFactory(component, keyProvider);
	}

	public static DayPairToDtoMapper provideParser(MapperFactory component, StringToDoubleMapper stringToDoubleMapper) {
		return Preconditions.checkNotNullFromProvides(component.createMapDoubleToStringMapper(stringToDoubleMapper));
	}

	/**
	 * The provider is asked on every call. If it gives anything other than StringToDoubleMapper,
	 * ClassCastException is thrown.
	 */
	@Override
	public DayPairToDtoMapper get() {
		return provideParser(component, (StringToDoubleMapper) keyProvider.get());
	}
}
