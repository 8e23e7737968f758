package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the DayPairToDtoMapper from MapperFactory.createModelToResponseConverter, asked for again on each get() and never stored
 * here.
 */
public final class StoreFactory implements Factory {
	private final MapperFactory component;

	public StoreFactory(MapperFactory component) {
		this.component = component;
	}

	public static StoreFactory create(MapperFactory component) {
		return new StoreFactory(component);
	}

	public static DayPairToDtoMapper provideStore(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createModelToResponseConverter());
	}

	@Override
	public DayPairToDtoMapper get() {
		return provideStore(component);
	}
}
