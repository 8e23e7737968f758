package app.mapper;

import data.mapper.DayPairToDtoMapper;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the DayPairToDtoMapper from MapperFactory.createDoubleWrapToStringMapper, asked for again on each get() and never
 * stored.
 */
public final class ResolverFactory implements Factory {
	private final MapperFactory component;

	public ResolverFactory(MapperFactory component) {
		this.component = component;
	}

	public static ResolverFactory create(MapperFactory component) {
		return new ResolverFactory(component);
	}

	public static DayPairToDtoMapper provideResolver(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createDoubleWrapToStringMapper());
	}

	@Override
	public DayPairToDtoMapper get() {
		return provideResolver(component);
	}
}
