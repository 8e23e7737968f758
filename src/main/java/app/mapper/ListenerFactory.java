package app.mapper;

import wc.Factory;
import wc.Preconditions;

/**
 * Yields the component's O data mapper, asked for again on each get() and never stored.
 */
public final class ListenerFactory implements Factory {
	private final AppComponent component;

	public ListenerFactory(AppComponent component) {
		this.component = component;
	}

	public static ListenerFactory create(AppComponent component) {
		return new ListenerFactory(component);
	}

	public static Mapper provideListener(AppComponent component) {
		return Preconditions.f(component.createDataMapperO());
	}

	@Override
	public Mapper get() {
		return provideListener(component);
	}
}
