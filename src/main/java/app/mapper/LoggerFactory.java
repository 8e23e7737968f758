package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createOrderDataMapper, asked for again on each get() and never stored.
 */
public final class LoggerFactory implements Factory {
	private final MapperFactory component;

	public LoggerFactory(MapperFactory component) {
		this.component = component;
	}

	public static LoggerFactory create(MapperFactory component) {
		return new LoggerFactory(component);
	}

	public static Mapper provideLogger(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createOrderDataMapper());
	}

	@Override
	public Mapper get() {
		return provideLogger(component);
	}
}
