package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createPlaceholderMapper, asked for again on each get() and never stored.
 */
public final class AccountFactory implements Factory {
	private final MapperFactory component;

	public AccountFactory(MapperFactory component) {
		this.component = component;
	}

	public static AccountFactory create(MapperFactory component) {
		return new AccountFactory(component);
	}

	public static Mapper provideAccount(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createPlaceholderMapper());
	}

	@Override
	public Mapper get() {
		return provideAccount(component);
	}
}
