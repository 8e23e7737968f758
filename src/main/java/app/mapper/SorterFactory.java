package app.mapper;

import wc.Factory;
import wc.Preconditions;

/**
 * Yields the component's sorter Mapper, asked for again on each get() and never stored.
 */
public final class SorterFactory implements Factory {
	private final AppComponent component;

	public SorterFactory(AppComponent component) {
		this.component = component;
	}

	public static SorterFactory create(AppComponent component) {
		return new SorterFactory(component);
	}

	public static Mapper provideSorter(AppComponent component) {
		return Preconditions.f(component.createSorter());
	}

	@Override
	public Mapper get() {
		return provideSorter(component);
	}
}
