package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createAmountRangeMapper, asked for again on each get() and never stored.
 */
public final class FilterFactory implements Factory {
	private final MapperFactory component;

	public FilterFactory(MapperFactory component) {
		this.component = component;
	}

	public static FilterFactory create(MapperFactory component) {
		return new FilterFactory(component);
	}

	public static Mapper provideFilter(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createAmountRangeMapper());
	}

	@Override
	public Mapper get() {
		return provideFilter(component);
	}
}
