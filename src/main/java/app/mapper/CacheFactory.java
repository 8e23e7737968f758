package app.mapper;

import wc.Factory;
import wc.Preconditions;

/**
 * Yields the component's lower-l data mapper, asked for again on each get() and never stored.
 */
public final class CacheFactory implements Factory {
	private final AppComponent component;

	public CacheFactory(AppComponent component) {
		this.component = component;
	}

	public static CacheFactory create(AppComponent component) {
		return new CacheFactory(component);
	}

	public static Mapper provideCache(AppComponent component) {
		return Preconditions.f(component.createDataMapperLowerL());
	}

	@Override
	public Mapper get() {
		return provideCache(component);
	}
}
