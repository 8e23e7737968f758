package app.mapper;

import wc.Factory;
import wc.Preconditions;

/**
 * Yields the component's k data mapper, asked for again on each get() and never stored.
 */
public final class SessionFactory2 implements Factory {
	private final AppComponent component;

	public SessionFactory2(AppComponent component) {
		this.component = component;
	}

	public static SessionFactory2 create(AppComponent component) {
		return new SessionFactory2(component);
	}

	public static Mapper provideSession(AppComponent component) {
		return Preconditions.f(component.createDataMapperK());
	}

	@Override
	public Mapper get() {
		return provideSession(component);
	}
}
