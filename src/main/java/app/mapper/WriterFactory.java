package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createWidgetMapper, asked for again on each get() and never stored.
 */
public final class WriterFactory implements Factory {
	private final MapperFactory component;

	public WriterFactory(MapperFactory component) {
		this.component = component;
	}

	public static WriterFactory create(MapperFactory component) {
		return new WriterFactory(component);
	}

	public static Mapper provideWriter(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createWidgetMapper());
	}

	@Override
	public Mapper get() {
		return provideWriter(component);
	}
}
