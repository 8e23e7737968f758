/*
 * Obtains a RegionDataSource from ManagerModule.provideRegionStore, which is given an
 * ApiHostSwitcher. get takes the switcher from apiHostSwitcherProvider on every call and hands it
 * to the static provideRegionDataSource, which null-checks the module's result before casting.
 */
package app.factory;

import app.storage.RegionDataSource;
import app.session.ApiHostSwitcher;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegionDataSourceFactory implements Factory
{
    private final Provider apiHostSwitcherProvider;
    private final ManagerModule managerModule;
    
    public RegionDataSourceFactory(final ManagerModule managerModule, final Provider apiHostSwitcherProvider) {
        this.managerModule = managerModule;
        this.apiHostSwitcherProvider = apiHostSwitcherProvider;
    }
    
    public static RegionDataSourceFactory create(final ManagerModule managerModule, final Provider apiHostSwitcherProvider) {
        return new RegionDataSourceFactory(managerModule, apiHostSwitcherProvider);
    }
    
    public static RegionDataSource provideRegionDataSource(final ManagerModule managerModule, final ApiHostSwitcher apiHostSwitcher) {
        // A null return throws NullPointerException rather than letting a null data source be
        // injected.
        return (RegionDataSource)Preconditions.checkNotNullFromProvides(managerModule.provideRegionStore(apiHostSwitcher));
    }
    
    @Override
    public RegionDataSource get() {
        // A provider of the wrong type fails here with ClassCastException.
        return provideRegionDataSource(this.managerModule, (ApiHostSwitcher)this.apiHostSwitcherProvider.get());
    }
}
