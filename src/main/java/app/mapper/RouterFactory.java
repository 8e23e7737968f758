package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the DayPairToDtoMapper from MapperFactory.createProfileReverseMapper, asked for again on each get() and never
 * stored.
 */
public final class RouterFactory implements Factory {
	private final MapperFactory component;

	public RouterFactory(MapperFactory component) {
		this.component = component;
	}

	public static RouterFactory create(MapperFactory component) {
		return new RouterFactory(component);
	}

	public static DayPairToDtoMapper provideRouter(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createProfileReverseMapper());
	}

	@Override
	public DayPairToDtoMapper get() {
		return provideRouter(component);
	}
}
