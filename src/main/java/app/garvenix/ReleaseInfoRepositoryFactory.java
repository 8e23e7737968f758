/*
 * Dagger Factory whose get() produces a ReleaseHistoryRepository, built from a Gson instance and a
 * ReleaseInfoMapper taken from providers.
 */
package app.garvenix;

import app.mapper.ReleaseInfoMapper;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a ReleaseInfoRepository from a Gson provider and a mapper provider.
 */
public final class ReleaseInfoRepositoryFactory implements Factory {
    private final Provider gsonProvider;

    private final Provider releaseInfoMapperProvider;

    public ReleaseInfoRepositoryFactory(Provider gsonProvider,
        Provider releaseInfoMapperProvider) {
        this.gsonProvider = gsonProvider;
        this.releaseInfoMapperProvider = releaseInfoMapperProvider;
    }

    public static ReleaseInfoRepositoryFactory create(Provider gsonProvider,
        Provider releaseInfoMapperProvider) {
        return new ReleaseInfoRepositoryFactory(gsonProvider, releaseInfoMapperProvider);
    }

    /**
     * Returns a ReleaseHistoryRepository, the same type get() declares. Callers holding Gson and
     * the mapper can build one without providers.
     */
    public static ReleaseHistoryRepository newInstance(Gson gson, ReleaseInfoMapper releaseInfoMapper) {
        return new ReleaseHistoryRepository(gson, releaseInfoMapper);
    }

    @Override
    public ReleaseHistoryRepository get() {
        // Resolves Gson first, then the mapper, on every call, and creates a new repository each
        // time. Mistyped bindings throw ClassCastException.
        return newInstance((Gson) gsonProvider.get(), (ReleaseInfoMapper) releaseInfoMapperProvider.get());
    }
}
