package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createAnalyticsMapper, asked for again on each get() and never stored.
 */
public final class SorterFactory implements Factory {
	private final MapperFactory component;

	public SorterFactory(MapperFactory component) {
		this.component = component;
	}

	public static SorterFactory create(MapperFactory component) {
		return new SorterFactory(component);
	}

	public static Mapper provideSorter(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createAnalyticsMapper());
	}

	@Override
	public Mapper get() {
		return provideSorter(component);
	}
}
