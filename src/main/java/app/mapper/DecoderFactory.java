package app.mapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Yields the Mapper from MapperFactory.createPlaceholderDataMapper, asked for again on each get() and never stored.
 */
public final class DecoderFactory implements Factory {
	private final MapperFactory component;

	public DecoderFactory(MapperFactory component) {
		this.component = component;
	}

	public static DecoderFactory create(MapperFactory component) {
		return new DecoderFactory(component);
	}

	public static Mapper provideDecoder(MapperFactory component) {
		return Preconditions.checkNotNullFromProvides(component.createPlaceholderDataMapper());
	}

	@Override
	public Mapper get() {
		return provideDecoder(component);
	}
}
