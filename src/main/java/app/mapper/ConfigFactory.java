package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createItemUnwrapMapper, asked for again on each get() and never stored.
 */
public final class ConfigFactory implements Factory {
	private final MapperFactory component;

	public ConfigFactory(MapperFactory component) {
		this.component = component;
	}

	public static ConfigFactory create(MapperFactory component) {
		return new ConfigFactory(component);
	}

	public static Mapper provideConfig(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createItemUnwrapMapper());
	}

	@Override
	public Mapper get() {
		return provideConfig(component);
	}
}
