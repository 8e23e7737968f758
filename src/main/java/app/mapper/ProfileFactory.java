package app.mapper;

import wc.Factory;
import wc.Preconditions;

/**
 * Yields the component's lower-u data mapper, asked for again on each get() and never stored.
 */
public final class ProfileFactory implements Factory {
	private final AppComponent component;

	public ProfileFactory(AppComponent component) {
		this.component = component;
	}

	public static ProfileFactory create(AppComponent component) {
		return new ProfileFactory(component);
	}

	public static Mapper provideProfile(AppComponent component) {
		return Preconditions.f(component.createDataMapperLowerU());
	}

	@Override
	public Mapper get() {
		return provideProfile(component);
	}
}
