package app.mapper;

import data.mapper.DayPairFromDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the DayPairFromDtoMapper from MapperFactory.createValueDtoToDomainMapper, asked for again on each get() and never
 * stored.
 */
public final class DispatcherFactory implements Factory {
	private final MapperFactory component;

	public DispatcherFactory(MapperFactory component) {
		this.component = component;
	}

	public static DispatcherFactory create(MapperFactory component) {
		return new DispatcherFactory(component);
	}

	public static DayPairFromDtoMapper provideDispatcher(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createValueDtoToDomainMapper());
	}

	@Override
	public DayPairFromDtoMapper get() {
		return provideDispatcher(component);
	}
}
