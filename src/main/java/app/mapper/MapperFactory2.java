package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Converter from MapperFactory.createSimpleResultMapper, asked for again on each get() and never stored.
 */
public final class MapperFactory2 implements Factory {
	private final MapperFactory component;

	public MapperFactory2(MapperFactory component) {
		this.component = component;
	}

	public static MapperFactory2 create(MapperFactory component) {
		return new MapperFactory2(component);
	}

	public static Converter provideMapper(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createSimpleResultMapper());
	}

	@Override
	public Converter get() {
		return provideMapper(component);
	}
}
