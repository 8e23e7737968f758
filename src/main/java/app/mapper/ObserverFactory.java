package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createSalesListMapper, asked for again on each get() and never stored.
 */
public final class ObserverFactory implements Factory {
	private final MapperFactory component;

	public ObserverFactory(MapperFactory component) {
		this.component = component;
	}

	public static ObserverFactory create(MapperFactory component) {
		return new ObserverFactory(component);
	}

	public static Mapper provideObserver(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createSalesListMapper());
	}

	@Override
	public Mapper get() {
		return provideObserver(component);
	}
}
