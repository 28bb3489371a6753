/*
 * Gives the container fragment Hilt injection on top of BaseFragment. Attaching wraps the host
 * context once in a component-aware ContextWrapper, and then the generated component injects a
 * BaseContainerFragment through BaseContainerFragmentInjector's inject method. The wrapper and the
 * injected flag are shared by both onAttach overloads and keep a repeated attach from redoing
 * either step.
 */
package com.orange.contultauorange.fragment.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class HiltBaseContainerFragment extends BaseFragment {
    /**
     * Created lazily on first attach or getContext, then reused unchanged.
     */
    private ContextWrapper componentContext;

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Null only while detached and before a wrapper exists; otherwise the cached wrapper.
        if (super.getContext() == null && this.componentContext == null) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }
    private boolean injected = false;
    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((BaseContainerFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((BaseContainerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach runs before wrapping so the base context is non-null.
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Each inflater is wrapped afresh so inflated views see the fragment component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(super.onGetLayoutInflater(savedInstanceState), this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws if the existing wrapper's activity differs from the new one, the case of a
        // retained fragment reattached elsewhere.
        Preconditions.checkState(
                this.componentContext == null ||
                        FragmentComponentManager.findActivity(this.componentContext) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }
}
