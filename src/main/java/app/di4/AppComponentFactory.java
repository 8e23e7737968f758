/*
 * Hand-built widget component. A builder takes a CoreServices parent and creates a component that
 * injects a CopeAppWidget. Each dependency is read from the parent when inject runs, and the
 * parent must not return null for it. The widget data mapper is created inside the component from
 * the parent's Gson, and the Android injector is an empty one.
 */
package app.di4;

import com.fenvolix.app.features.widgets.CopeAppWidget;

import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.Preconditions;

import injectors.CopeAppWidgetInjector;

import app.ui.kpi.WidgetDataMapper;

import java.util.Collections;

public abstract class AppComponentFactory {

    /**
     * Each call returns a new builder with no parent set yet.
     */
    public static WidgetComponent.WidgetComponentBuilder builder() {
        return new ComponentBuilderImpl();
    }

    private static final class ComponentBuilderImpl implements WidgetComponent.WidgetComponentBuilder {
        private CoreServices component;

        @Override
        public ComponentBuilderImpl setComponent(CoreServices component) {
            // A null parent throws NullPointerException here instead of later, at injection time.
            this.component = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public WidgetComponent build() {
            // Throws IllegalStateException when setComponent was never called, so an unusable
            // component is never created.
            Preconditions.checkBuilderRequirement(component, CoreServices.class);
            return new WidgetComponentImpl(component);
        }
    }

    private static final class WidgetComponentImpl implements WidgetComponent {
        private final CoreServices component;

        private final WidgetComponentImpl self = this;

        private WidgetComponentImpl(CoreServices component) {
            this.component = component;

        }

        @Override
        public void inject(CopeAppWidget widget) {
            injectWidget(widget);
        }

        /**
         * Each dependency is fetched from the parent on every injection and passed through
         * checkNotNullFromComponent, so a parent that returns null fails here. Here the
         * CoreServices getter names differ from the types they return; for example,
         * getConfigService supplies the GetUsersListUseCase.
         */
        private CopeAppWidget injectWidget(CopeAppWidget instance) {
            CopeAppWidgetInjector.injectGetUsersListUseCase(instance, Preconditions.checkNotNullFromComponent(component.getConfigService()));
            CopeAppWidgetInjector.injectWidgetDataMapper(instance, createDataSource());
            CopeAppWidgetInjector.injectRetrieveWidgetSettingsUseCase(instance, Preconditions.checkNotNullFromComponent(component.getAuthService()));
            CopeAppWidgetInjector.injectSaveUserConfigurationUseCase(instance, Preconditions.checkNotNullFromComponent(component.getEventBus()));
            CopeAppWidgetInjector.injectDeleteWidgetConfigurationUseCase(instance, Preconditions.checkNotNullFromComponent(component.getAnalyticsService()));
            CopeAppWidgetInjector.injectAndroidInjector(instance, buildEmptyMaps());
            CopeAppWidgetInjector.injectKpiStorage(instance, Preconditions.checkNotNullFromComponent(component.getStoreService()));
            return instance;
        }

        /**
         * Both factory maps are empty, so this injector has no factory registered for any class.
         */
        private DispatchingAndroidInjector buildEmptyMaps() {
            return DispatchingAndroidInjector_Factory.newInstance(Collections.emptyMap(), Collections.emptyMap());
        }

        /**
         * A new mapper is made for each injected widget and shares only the parent's Gson
         * instance.
         */
        private WidgetDataMapper createDataSource() {
            return new WidgetDataMapper(Preconditions.checkNotNullFromComponent(component.getGson()));
        }
    }
}
