package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createTransferMapper, asked for again on each get() and never stored.
 */
public final class ProfileFactory implements Factory {
	private final MapperFactory component;

	public ProfileFactory(MapperFactory component) {
		this.component = component;
	}

	public static ProfileFactory create(MapperFactory component) {
		return new ProfileFactory(component);
	}

	public static Mapper provideProfile(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createTransferMapper());
	}

	@Override
	public Mapper get() {
		return provideProfile(component);
	}
}
