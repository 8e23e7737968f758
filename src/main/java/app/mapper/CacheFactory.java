package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createStringToCurrencyMapper, asked for again on each get() and never stored.
 */
public final class CacheFactory implements Factory {
	private final MapperFactory component;

	public CacheFactory(MapperFactory component) {
		this.component = component;
	}

	public static CacheFactory create(MapperFactory component) {
		return new CacheFactory(component);
	}

	public static Mapper provideCache(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createStringToCurrencyMapper());
	}

	@Override
	public Mapper get() {
		return provideCache(component);
	}
}
