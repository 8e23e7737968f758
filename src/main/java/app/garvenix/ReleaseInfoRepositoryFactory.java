package app.garvenix;

import app.mapper.ReleaseInfoMapper;

import com.google.gson.d_2;

import pd.a_2;

import wc.e;

/**
 * Builds a ReleaseInfoRepository from a d_2 provider and a mapper provider.
 */
public final class ReleaseInfoRepositoryFactory implements e {
    private final a_2 gsonProvider;

    private final a_2 releaseInfoMapperProvider;

    public ReleaseInfoRepositoryFactory(a_2 gsonProvider,
        a_2 releaseInfoMapperProvider) {
        this.gsonProvider = gsonProvider;
        this.releaseInfoMapperProvider = releaseInfoMapperProvider;
    }

    public static ReleaseInfoRepositoryFactory create(a_2 gsonProvider,
        a_2 releaseInfoMapperProvider) {
        return new ReleaseInfoRepositoryFactory(gsonProvider, releaseInfoMapperProvider);
    }

    /**
     * Builds the repository straight from ready instances.
     */
    public static ReleaseInfoRepository newInstance(d_2 gson, ReleaseInfoMapper releaseInfoMapper) {
        return new ReleaseInfoRepository(gson, releaseInfoMapper);
    }

    @Override
    public ReleaseInfoRepository get() {
        // Both values are fetched fresh on every call and cast unchecked.
        return newInstance((d_2) gsonProvider.get(), (ReleaseInfoMapper) releaseInfoMapperProvider.get());
    }
}
