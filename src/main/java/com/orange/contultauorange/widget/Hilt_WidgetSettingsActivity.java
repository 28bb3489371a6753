/*
 * Hilt base class for the widget settings activity: the constructor registers a context-available
 * listener, and that listener triggers member injection through the activity component. The
 * component manager is created lazily and only once, even across threads. The default ViewModel
 * factory is wrapped so that Hilt-provided ViewModels can be created.
 */
package com.orange.contultauorange.widget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import com.orange.contultauorange.activity.BaseActivity;

public abstract class Hilt_WidgetSettingsActivity
    extends BaseActivity
    implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * Volatile so the double-checked lazy creation in componentManager() publishes a fully built
   * manager to other threads.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against injecting twice if the context becomes available more than once or a subclass
   * calls inject() again.
   */
  private boolean injected = false;

  Hilt_WidgetSettingsActivity() {
    // Registering in the constructor ensures injection runs before the activity's lifecycle
    // callbacks use injected fields.
    registerInjectListener();
  }

  // Injects the activity as soon as a context becomes available.
  private void registerInjectListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // Double-checked locking: the unsynchronised check avoids locking once the manager exists, and
    // the second check under the lock stops two threads each creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting so a re-entrant call during injection does nothing.
      injected = true;
      ((WidgetSettingsInjector) generatedComponent())
          .inject((WidgetSettingsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
