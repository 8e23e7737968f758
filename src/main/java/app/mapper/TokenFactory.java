package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the DayPairFromDtoMapper from MapperFactory.createDtoIntToDomainMapper, asked for again on each get() and never
 * stored.
 */
public final class TokenFactory implements Factory {
	private final MapperFactory component;

	public TokenFactory(MapperFactory component) {
		this.component = component;
	}

	public static TokenFactory create(MapperFactory component) {
		return new TokenFactory(component);
	}

	public static DayPairFromDtoMapper provideToken(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createDtoIntToDomainMapper());
	}

	@Override
	public DayPairFromDtoMapper get() {
		return provideToken(component);
	}
}
