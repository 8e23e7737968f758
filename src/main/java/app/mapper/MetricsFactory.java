package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createOrderDtoMapper, asked for again on each get() and never stored.
 */
public final class MetricsFactory implements Factory {
	private final MapperFactory component;

	public MetricsFactory(MapperFactory component) {
		this.component = component;
	}

	public static MetricsFactory create(MapperFactory component) {
		return new MetricsFactory(component);
	}

	public static Mapper provideMetrics(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createOrderDtoMapper());
	}

	@Override
	public Mapper get() {
		return provideMetrics(component);
	}
}
