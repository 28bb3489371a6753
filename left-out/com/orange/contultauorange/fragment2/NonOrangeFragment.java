/*
 * Hosts one child fragment, either ActivityAddNumberFragment or the fragment ScreenFragmentFactory
 * builds for the ScreenType, in its own child fragment manager under a MainToolbarView. All
 * settings live in the arguments bundle: the ScreenType simple name, backAvailable and
 * addNumberOnly, which the static factories fill in. The toolbar back button and onBackPressed
 * both run navigateBack. It works on the child manager while that manager's o() is above 1, and
 * otherwise pops the host navigation or finishes the activity. A listener registered through the
 * child manager's a() recomputes the back icon's visibility from the same o() value and flags.
 */
package com.orange.contultauorange.fragment2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.orange.contultauorange.R;
import com.orange.contultauorange.activity.add.ActivityAddNumberFragment;
import com.orange.contultauorange.activity.screens.ScreenFragmentFactory;
import com.orange.contultauorange.activity2.FragmentNavigation;
import com.orange.contultauorange.analytics.AnalyticsTracker;
import com.orange.contultauorange.listeners.BackPressListener;
import com.orange.contultauorange.view.MainToolbarView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import org.apache.http.NameValuePair;

/**
 * Hosts either the fragment for a screen type or the add number fragment, and handles back navigation between them.
 */
public class NonOrangeFragment extends BaseFragment implements BackPressListener {
    /**
     * Constants travel through the bundle as their names via toString and valueOf, so renaming one
     * makes older bundles fail to resolve.
     */
    public enum ScreenType {
        Home,
        Cronos,
        Benefits,
        Services,
        MySubscriptions,
        CallDetails
    }

    private MainToolbarView toolbar;

    /**
     * Returns null when there are no arguments or no type key; a stored name that matches no
     * constant makes valueOf throw IllegalArgumentException.
     */
    private ScreenType getScreenType() {
        ScreenType screenType = null;
        if (getArguments() != null && getArguments().containsKey(ScreenType.class.getSimpleName())) {
            screenType = ScreenType.valueOf(getArguments().getString(ScreenType.class.getSimpleName()));
        }
        return screenType;
    }

    private void navigateBack() {
        // When both flags are true, the icon is hidden and then shown again, so backAvailable
        // wins.
        if (getChildFragmentManager().o() > 1) {
            if (this.isAddNumberOnly()) {
                this.toolbar.setLeftBackIconVisibility(View.GONE);
            }
            if (this.isBackAvailable()) {
                this.toolbar.setLeftBackIconVisibility(View.VISIBLE);
            }
            getChildFragmentManager().z();
        } else {
            // Example: a Services screen at the root pops the host navigation, while a Home screen
            // without flags finishes the whole activity.
            if (isAddNumberOnly() || isBackAvailable()) {
                if (getActivity() instanceof FragmentNavigation) {
                    ((FragmentNavigation) getActivity()).pop();
                }
            } else {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        }
    }

    private boolean isAddNumberOnly() {
        return getArguments() != null && getArguments().getBoolean("addNumberOnly");
    }

    private boolean isBackAvailable() {
        // Example: a bundle holding only ScreenType Benefits, with no backAvailable key, is still
        // true through the second clause.
        return (getArguments() != null && getArguments().getBoolean("backAvailable")) ||
                (this.getScreenType() != null && isBackAvailableFor(this.getScreenType()));
    }

    public static NonOrangeFragment newInstance(Bundle bundle) {
        NonOrangeFragment fragment = new NonOrangeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static NonOrangeFragment newInstanceForScreen(ScreenType screenType) {
        Bundle args = new Bundle();
        args.putString(ScreenType.class.getSimpleName(), screenType.toString());
        // The flag stored here repeats what isBackAvailableFor gives, so either check in
        // isBackAvailable agrees for screens built this way.
        args.putBoolean("backAvailable", isBackAvailableFor(screenType));
        return newInstance(args);
    }

    private static boolean isBackAvailableFor(ScreenType screenType) {
        // Home and Cronos are the only types that give false.
        return screenType == ScreenType.Benefits ||
                screenType == ScreenType.CallDetails ||
                screenType == ScreenType.MySubscriptions ||
                screenType == ScreenType.Services;
    }

    /**
     * No screen type is stored, so getScreenType returns null and the toolbar keeps its default
     * title.
     */
    public static NonOrangeFragment newAddNumberInstance(boolean addNumberOnly) {
        Bundle args = new Bundle();
        args.putBoolean("addNumberOnly", addNumberOnly);
        return newInstance(args);
    }

    @Override
    public boolean onBackPressed() {
        // Returns true even when navigateBack ends by finishing the activity; when the host is not
        // FragmentNavigation, back is left to the host.
        if (getActivity() instanceof FragmentNavigation) {
            navigateBack();
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_non_orange_wrapper, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        toolbar = (MainToolbarView) view.findViewById(R.id.mainToolbar);
        if (this.isAddNumberOnly() || this.isBackAvailable()) {
            this.toolbar.setLeftBackIconVisibility(View.VISIBLE);
        }
        // Home takes its title from the app name resource, and the others use fixed strings; a
        // null or unmapped type leaves the title unchanged.
        Map<ScreenType, String> titleMapping = new HashMap<>();
        titleMapping.put(ScreenType.Benefits, "Beneficii");
        titleMapping.put(ScreenType.CallDetails, "Detalii convorbiri");
        titleMapping.put(ScreenType.Cronos, "Consum");
        titleMapping.put(ScreenType.Home, getString(R.string.app_name));
        titleMapping.put(ScreenType.MySubscriptions, "Tarife si optiuni");
        titleMapping.put(ScreenType.Services, "Servicii");
        if (getScreenType() != null) {
            String title = titleMapping.get(getScreenType());
            if (title != null) {
                toolbar.setTitle(title);
            }
        }

        toolbar.setOnBackListener(() -> {
            if (getActivity() instanceof FragmentNavigation) {
                navigateBack();
            }
            return Unit.INSTANCE;
        });
        // Example: with o() at 1 on a Home screen and no flags, the icon becomes GONE; any o()
        // above 1 makes it VISIBLE.
        getChildFragmentManager().a(() -> {
            int visibility = View.VISIBLE;
            if (getChildFragmentManager().o() <= 1) {
                if (!isBackAvailable() && !isAddNumberOnly()) {
                    visibility = View.GONE;
                }
            }
            toolbar.setLeftBackIconVisibility(visibility);
        });
        // Runs only on a fresh creation; on restore the child manager recreates its own fragment,
        // so adding one here would duplicate it.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getChildFragmentManager().b();
            Fragment currentFragment;
            if (this.isAddNumberOnly()) {
                currentFragment = new ActivityAddNumberFragment();
            } else {
                // If no screen type was stored, null is passed to the factory as is.
                currentFragment = ScreenFragmentFactory.newFragment(this.getScreenType());
            }
            transaction.b(R.id.content_frame, currentFragment);
            transaction.a((String) null);
            transaction.a();
        }
        // The AddNewNumber event with no parameters is sent on every view creation, whichever
        // child fragment is shown.
        AnalyticsTracker.getInstance().trackEvent(this.getActivity(), "AddNewNumber", new NameValuePair[0]);
    }
}
