package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createAmountRangeReverseMapper, asked for again on each get() and never stored.
 */
public final class IndexFactory implements Factory {
	private final MapperFactory component;

	public IndexFactory(MapperFactory component) {
		this.component = component;
	}

	public static IndexFactory create(MapperFactory component) {
		return new IndexFactory(component);
	}

	public static Mapper provideIndex(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createAmountRangeReverseMapper());
	}

	@Override
	public Mapper get() {
		return provideIndex(component);
	}
}
