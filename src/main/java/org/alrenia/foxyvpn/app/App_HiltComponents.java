/*
 * Declares the Dagger component tree that Hilt uses to inject this app. SingletonC is the root and
 * holds the app-wide modules. SingletonC builds ActivityRetainedC and ServiceC. ActivityRetainedC
 * builds ActivityC and ViewModelC, ActivityC builds ViewC and FragmentC, and FragmentC builds
 * ViewWithFragmentC. A parent reaches each child through a builder module that lists the child as
 * a subcomponent and binds its Builder to the matching Hilt builder interface. The injector and
 * entry-point interfaces that a component implements decide which activities, fragments and view
 * models it can serve.
 */
package org.alrenia.foxyvpn.app;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

import org.alrenia.foxyvpn.di.ApiModule;
import org.alrenia.foxyvpn.di.DataStoreModule;
import org.alrenia.foxyvpn.di.NetworkModule;
import org.alrenia.foxyvpn.di.RoomModule;
import org.alrenia.foxyvpn.di.ServiceModule;
import org.alrenia.foxyvpn.di.VpnModule;
import org.alrenia.foxyvpn.ui.activity.auth.AuthActivity_GeneratedInjector;
import org.alrenia.foxyvpn.ui.activity.main.MainActivityViewModel_HiltModules;
import org.alrenia.foxyvpn.ui.activity.main.MainActivity_GeneratedInjector;
import org.alrenia.foxyvpn.ui.activity.splash.SplashActivity_GeneratedInjector;
import org.alrenia.foxyvpn.ui.activity.splash.SplashViewModel_HiltModules;
import org.alrenia.foxyvpn.ui.fragment.auth.AuthFragment_GeneratedInjector;
import org.alrenia.foxyvpn.ui.fragment.auth.AuthViewModel_HiltModules;
import org.alrenia.foxyvpn.ui.fragment.baseviewmodel.vpn.VpnConnectionViewModel_HiltModules;
import org.alrenia.foxyvpn.ui.fragment.servers.ServersFragment_GeneratedInjector;
import org.alrenia.foxyvpn.ui.fragment.servers.ServersViewModel_HiltModules;
import org.alrenia.foxyvpn.ui.fragment.settings.SettingsFragment_GeneratedInjector;
import org.alrenia.foxyvpn.ui.fragment.settings.SettingsViewModel_HiltModules;
import org.alrenia.foxyvpn.ui.fragment.splash.SplashFragment_GeneratedInjector;

public final class App_HiltComponents {
  /**
   * Private, so the class serves only as a namespace for the nested modules and components.
   */
  private App_HiltComponents() {
  }

  /**
   * Makes ServiceC a child of the component that installs this module, here SingletonC. It binds
   * ServiceC's Builder to ServiceComponentBuilder, so Hilt's service manager can request a builder
   * by that type.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract static class ServiceCBuilderModule {
    @Binds
    abstract ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root component.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract static class ActivityRetainedCBuilderModule {
    @Binds
    abstract ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ActivityC can use bindings from its retained parent
   * and from SingletonC above it.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract static class ActivityCBuilderModule {
    @Binds
    abstract ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC. View models are therefore built beside activities, not
   * under them, and share the retained component's bindings but not activity-level ones.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract static class ViewModelCBuilderModule {
    @Binds
    abstract ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityC, so views get activity-level bindings but none from fragments.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract static class ViewCBuilderModule {
    @Binds
    abstract ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so FragmentC inherits the activity's bindings and those of every
   * component above it.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract static class FragmentCBuilderModule {
    @Binds
    abstract FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC, which gives ViewWithFragmentC access to fragment, activity, retained
   * and app bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract static class ViewWithFragmentCBuilderModule {
    @Binds
    abstract ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Activity component. The three activity injector interfaces are the only activity injectors it
   * offers. The view-model factory entry points let those activities obtain Hilt's view-model
   * factories, and the builder entry points let fragments and views create their child components.
   */
  @Subcomponent(
      modules = {
          ViewCBuilderModule.class,
          FragmentCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements SplashActivity_GeneratedInjector,
      MainActivity_GeneratedInjector,
      AuthActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      GeneratedComponent {
    // Hilt's activity manager gets this builder through ActivityComponentBuilder, the type bound
    // to it in ActivityCBuilderModule.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Each view model's BindsModule is installed here, while its KeyModule is installed in
   * ActivityRetainedC, so adding a view model means adding it to both lists.
   */
  @Subcomponent(
      modules = {
          AuthViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          MainActivityViewModel_HiltModules.BindsModule.class,
          ServersViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          SplashViewModel_HiltModules.BindsModule.class,
          VpnConnectionViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements HiltViewModelFactory.ViewModelFactoriesEntryPoint,
      ViewModelComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules, so views see only the bindings inherited from ActivityC and its ancestors.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Also has no modules; it is reached from FragmentC through the builder entry point that
   * FragmentC implements.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment component that serves the four fragment injector interfaces. It supplies view-model
   * factories to those fragments through DefaultViewModelFactories.FragmentEntryPoint.
   */
  @Subcomponent(
      modules = {
          ViewWithFragmentCBuilderModule.class
      }
  )
  public abstract static class FragmentC implements AuthFragment_GeneratedInjector,
      ServersFragment_GeneratedInjector,
      SettingsFragment_GeneratedInjector,
      SplashFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Carries ActivityRetainedScoped, so a binding with that scope is created once per instance of
   * this component and shared by the ActivityC and ViewModelC built from it.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          AuthViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          MainActivityViewModel_HiltModules.KeyModule.class,
          ServersViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          SplashViewModel_HiltModules.KeyModule.class,
          VpnConnectionViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service component with no modules, built from SingletonC through ServiceCBuilderModule.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    abstract interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component that installs the app's own modules. It carries both the jakarta and the javax
   * Singleton scope, so bindings scoped with either annotation can live in it. It implements
   * App_GeneratedInjector so the App instance can be injected, and it offers the entry points from
   * which Hilt builds retained and service components.
   */
  @Component(
      modules = {
          ApplicationContextModule.class,
          ApiModule.class,
          DataStoreModule.class,
          NetworkModule.class,
          RoomModule.class,
          ServiceModule.class,
          VpnModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      SingletonComponent,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      GeneratedComponent {
  }
}
