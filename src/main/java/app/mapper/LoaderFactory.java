package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createAmountReverseMapper, asked for again on each get() and never stored.
 */
public final class LoaderFactory implements Factory {
	private final MapperFactory component;

	public LoaderFactory(MapperFactory component) {
		this.component = component;
	}

	public static LoaderFactory create(MapperFactory component) {
		return new LoaderFactory(component);
	}

	public static Mapper provideLoader(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createAmountReverseMapper());
	}

	@Override
	public Mapper get() {
		return provideLoader(component);
	}
}
