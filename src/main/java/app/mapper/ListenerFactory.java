package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createAmountMapper, asked for again on each get() and never stored.
 */
public final class ListenerFactory implements Factory {
	private final MapperFactory component;

	public ListenerFactory(MapperFactory component) {
		this.component = component;
	}

	public static ListenerFactory create(MapperFactory component) {
		return new ListenerFactory(component);
	}

	public static Mapper provideListener(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createAmountMapper());
	}

	@Override
	public Mapper get() {
		return provideListener(component);
	}
}
