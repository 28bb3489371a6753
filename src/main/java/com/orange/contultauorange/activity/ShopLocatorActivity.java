/*
 * Runs a store-locator screen on a Google map, with shop markers, drill-down and free-text search,
 * a list sorted by distance, a shop detail view and an appointment booking flow. Each secondary
 * screen is an overlay inflated once into one RelativeLayout and switched by visibility. setScreen
 * records the current and previous ScreenEnum, and the options menu, back key and drawer follow
 * that state. Shop rows come from ShopStore and from content providers read through one shared
 * cursor field, and location comes from a GoogleApiClient connected in onStart. Booking runs
 * showShopDetails, initAppointmentForm and fetchAppointmentSlots; pickers then fill
 * AppointmentData, the confirmation shows it and createAppointment posts it.
 */
package com.orange.contultauorange.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;

import app.endpoints.ApiEndpoints;

import com.dynatrace.android.callback.Callback;
import com.dynatrace.android.callback.HttpClientCallback;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.orange.contultauorange.R;
import com.orange.contultauorange.analytics.AnalyticsTracker;
import com.orange.contultauorange.model.UserModel;
import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;
import com.orange.contultauorange.profiles.ProfilesData;
import com.orange.contultauorange.storelocator.AddressAdapter;
import com.orange.contultauorange.storelocator.CitiesContract;
import com.orange.contultauorange.storelocator.IconLoadListener;
import com.orange.contultauorange.storelocator.RegionsContract;
import com.orange.contultauorange.storelocator.Shop;
import com.orange.contultauorange.storelocator.ShopCursorAdapter;
import com.orange.contultauorange.storelocator.ShopLoader;
import com.orange.contultauorange.storelocator.ShopStore;
import com.orange.contultauorange.storelocator.PlacemarksContract;
import com.orange.contultauorange.storelocator.SortedShopAdapter;
import com.orange.contultauorange.storelocator.appointment.AppointmentData;
import com.orange.contultauorange.storelocator.appointment.AppointmentDate;
import com.orange.contultauorange.storelocator.appointment.AppointmentInterval;
import com.orange.contultauorange.storelocator.appointment.AppointmentReason;
import com.orange.contultauorange.storelocator.appointment.AppointmentRequest;
import com.orange.contultauorange.storelocator.appointment.AppointmentSlots;
import com.orange.contultauorange.storelocator.appointment.DatePopup;
import com.orange.contultauorange.storelocator.appointment.HourPopup;
import com.orange.contultauorange.storelocator.appointment.ReasonPopup;
import com.orange.contultauorange.util.ErrorCallback;
import com.orange.contultauorange.util.ErrorHandler;
import com.orange.contultauorange.util.ErrorToast;
import com.orange.contultauorange.util.HttpRequestConf;
import com.orange.contultauorange.util.HttpRequestTask;
import com.orange.contultauorange.util.IconLoader;
import com.orange.contultauorange.util.KeyboardUtils;
import com.orange.contultauorange.util.SuccessCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shop locator activity
 */
@Deprecated
public class ShopLocatorActivity extends NavDrawerActivity implements IconLoadListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AppointmentData.AppointmentValidityListener {
    /**
     * Request code passed to startResolutionForResult when Google Play services offers a way to
     * resolve a failed connection.
     */
    private static final int ERROR_DIALOG_REQUEST = 9000;

    /**
     * Built in onCreate, connected in onStart and disconnected in onStop. isLocationAvailable
     * reads the last location only while it is connected, and onConnected starts location updates.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Stays null until the map fragment's async callback in initMap delivers it.
     * moveCameraToLocation, the find-on-map branch and the search-result branch dereference it
     * directly, so they depend on that callback having run.
     */
    private GoogleMap map;
    LocationRequest locationRequest;
    ShopLoader shopLoader;
    private Geocoder geocoder;
    private IconLoader iconLoader;
    /**
     * One cursor shared by the search adapters, the region list and findShopCoordinates. Each of
     * them closes the previous value before assigning a new query, and onDestroy closes whatever
     * is left, so this field never keeps more than one of them open.
     */
    private Cursor cursor;
    /**
     * Last device location, read from the fused location API by showNearbyList or
     * isLocationAvailable. moveCameraToLocation and populateNearbyList read it, and every path
     * into them first checks that it is not null.
     */
    private Location lastLocation;
    /**
     * Built by showShopDetails from the placemark row. Its external shop id keys the appointment
     * GET and POST URLs, and its title and opening hours fill the form and the confirmation.
     */
    private Shop selectedShop;
    /**
     * Parsed reply of the slot download, or null while a download runs or after parsing failed.
     * initAppointmentForm shows "downloading" placeholders when it is null, and the date and
     * reason pickers read their lists from it.
     */
    private AppointmentSlots appointmentSlots;
    /**
     * Form state for the current booking, replaced by initAppointmentForm. The text watchers,
     * pickers and newsletter switch write into it, and it reports validity back through
     * onValidityChanged.
     */
    private AppointmentData appointmentData;
    /**
     * Last query submitted from the action-bar SearchView. While it is empty, taps in the result
     * list walk the region, city and shop levels; after a query has been submitted, taps take the
     * search-result branch instead.
     */
    private String searchText = "";
    /**
     * Ids of the two action-bar items whose visibility onPrepareOptionsMenu toggles. Filled in
     * onCreateOptionsMenu and returned by getMenuItemIds.
     */
    private List<Integer> menuItemIds;
    /**
     * Current overlay, written only by setScreen. MAP, LIST and SEARCH keep the action-bar items
     * visible, while DETAILS and APPOINTMENT hide them.
     */
    private ScreenEnum screen;
    /**
     * Screen before the last setScreen call; setLastScreen can also overwrite it directly.
     * setScreen uses it to rebuild the menu after leaving DETAILS or APPOINTMENT.
     */
    private ScreenEnum previousScreen;
    private MenuItem searchMenuItem;
    private MenuItem mapListMenuItem;
    /**
     * Corners of the fixed latitude/longitude box, south-west 43.37/20.15 and north-east
     * 48.15/29.41. It limits the geocoder lookups started by the Enter key in the search field.
     */
    private final LatLng southWestBound = new LatLng(43.370000, 20.150000);
    private final LatLng northEastBound = new LatLng(48.150000, 29.410000);

    /**
     * Shared by both buttons of the location-settings dialog. Positive shows a long toast and
     * opens the system location settings; negative only dismisses. Any other button code falls
     * through with no action.
     */
    DialogInterface.OnClickListener locationDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    Toast.makeText(ShopLocatorActivity.this, R.string.localization_notification, Toast.LENGTH_LONG).show();
                    startActivity(intent);
                    break;
                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
            }

        }
    };


    /**
     * Downloads appointment slots for selectedShop, so selectedShop must be set first. The reply
     * is parsed into appointmentSlots and written into the form. Only a successful parse makes the
     * create-appointment entry visible; showShopDetails hides that entry before calling here.
     */
    private void fetchAppointmentSlots() {

        // Cleared first, so anything reading appointmentSlots while the request runs sees no data
        // left from an earlier shop.
        appointmentSlots = null;

        // The endpoint format takes the shop's external id from the shopid column, not the local
        // row id.
        String fullUrl = String.format(ApiEndpoints.Endpoints.getAppointmentUrlFormat(), selectedShop.getShopId());

        HttpGet httpGet = new HttpGet(fullUrl);
        // Hands the request to the Callback instrumentation's HTTP client hook before it is
        // configured and sent.
        HttpClientCallback.newInstance(httpGet);

        // Per-request connection settings: Nagle delay off, no stale-connection check, 18000 ms
        // connect and read timeouts, and a socket buffer of 2 << 13 = 16384 bytes.
        BasicHttpParams httpParams = new BasicHttpParams();
        HttpConnectionParams.setTcpNoDelay(httpParams, true);
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, 18000);
        HttpConnectionParams.setSoTimeout(httpParams, 18000);
        HttpConnectionParams.setSocketBufferSize(httpParams, 2 << 13);
        httpGet.setParams(httpParams);
        httpGet.addHeader("Authorization", "Basic " + ApiEndpoints.Endpoints.getAuthorization());
        httpGet.addHeader("Accept", "application/json");

        // Sends the GET with the success and error callbacks below. Only the success callback can
        // reveal the appointment entry.
        new HttpRequestTask().execute(new HttpRequestConf(HttpRequestConf.PortEnum.HTTPS, httpGet, new SuccessCallback() {

            @Override
            public void onSuccess(String result) {
                try {
                    // If the parse throws a JSONException, appointmentSlots is reset and the
                    // download-error toast appears; the appointment entry stays hidden.
                    appointmentSlots = new AppointmentSlots(result);
                    fillAppointmentDetails(appointmentSlots);
                    findViewById(R.id.create_appointment_view).setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    appointmentSlots = null;
                    ErrorToast et = new ErrorToast(ShopLocatorActivity.this);
                    et.show(getResources().getString(R.string.error_downloading_appointment_data));
                }
            }

        }, new ErrorCallback() {

            // One toast helper shared by both error paths of this request.
            private ErrorToast et = new ErrorToast(ShopLocatorActivity.this);

            @Override
            public void onException(Exception e) {
                et.show(getResources().getString(R.string.error_downloading_appointment_data));
            }

            // Every HTTP error shows the download-error toast except one case: a 404 whose JSON
            // body has errorCode "unavailable_intervals" stays silent. A 404 body that is not
            // JSON, or that has no errorCode key, throws JSONException. The exception is printed
            // and the toast still appears.
            @Override
            public void onHttpError(int responseCode, String errorMessage) {
                boolean toasted = false;
                if (responseCode == 404) {
                    try {
                        JSONObject json = new JSONObject(errorMessage);
                        Object errorCode = json.get("errorCode");
                        if ("unavailable_intervals".equals(errorCode)) {
                            toasted = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                if (!toasted) {
                    et.show(getResources().getString(R.string.error_downloading_appointment_data));
                }
            }

        }));
    }


    /**
     * Each hide method hides its overlay and returns the screen state to MAP; the caller then
     * shows the next overlay, which moves the screen on again. This one re-enables the drawer, as
     * the form, detail and list variants do.
     */
    private void hideAppointmentConfirmation() {
        ((RelativeLayout) findViewById(R.id.appointment_confirmation_layout)).setVisibility(View.GONE);
        setScreen(ScreenEnum.MAP);
        setDrawerEnabled(true);
    }

    /**
     * Leaves the drawer as it is. handleBackPressed is its only caller, and it then shows the
     * confirmation, which disables the drawer again.
     */
    private void hideAppointmentTerms() {
        ((RelativeLayout) findViewById(R.id.appointment_tnc_layout)).setVisibility(View.GONE);
        setScreen(ScreenEnum.MAP);
    }

    private void hideAppointmentForm() {
        ((RelativeLayout) findViewById(R.id.appointment_layout)).setVisibility(View.GONE);
        setScreen(ScreenEnum.MAP);
        setDrawerEnabled(true);
    }

    private void hideDetailedView() {
        ((RelativeLayout) findViewById(R.id.detailedLayout)).setVisibility(View.GONE);
        setScreen(ScreenEnum.MAP);
        setDrawerEnabled(true);
    }

    private void hideSortedList() {
        ((RelativeLayout) findViewById(R.id.sortedLayout)).setVisibility(View.GONE);
        setScreen(ScreenEnum.MAP);
        setDrawerEnabled(true);
    }

    /**
     * Also leaves the drawer alone. The search collapse listener enables the drawer itself after
     * calling this.
     */
    private void hideSearchLayout() {
        ((RelativeLayout) findViewById(R.id.searchLayout)).setVisibility(View.GONE);
        setScreen(ScreenEnum.MAP);
    }

    /**
     * HIDE_NOT_ALWAYS leaves the keyboard open if the user opened it explicitly.
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null : getCurrentFocus()
                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Animates to lastLocation at zoom 13. Callers must already have checked that lastLocation and
     * map are not null.
     */
    private void moveCameraToLocation() {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude()), 13));
    }

    /**
     * Used when the action-bar search expands. The nearby list is hidden first, so the search
     * overlay is the only overlay left showing.
     */
    private void resetToSearch() {
        hideSortedList();
        showSearchView();
    }

    /**
     * Resets the booking form for a new attempt: a new AppointmentData, placeholder or slot text,
     * user fields, newsletter on and continue off. Called from showShopDetails and from the form's
     * cancel button.
     */
    private void initAppointmentForm() {
        // Created before any field is set. setText on the EditTexts fires their text watchers,
        // which write into whatever appointmentData holds at that moment, so the prefilled values
        // land in this new instance.
        appointmentData = new AppointmentData();
        appointmentData.setValidityListener(this);
        TextView mDateView = (TextView) findViewById(R.id.appointment_date_view);
        TextView mHourView = (TextView) findViewById(R.id.appointment_hour_view);
        TextView mReasonView = (TextView) findViewById(R.id.appointment_reason_view);
        // With no slots yet, the shop labels are blanked, every picker label reads "downloading"
        // and all three picker buttons are disabled. fillAppointmentDetails re-enables them later.
        if (appointmentSlots == null) {
            TextView shopName = (TextView) findViewById(R.id.shop_name);
            shopName.setText("");
            TextView shopDescription = (TextView) findViewById(R.id.shop_description);
            shopDescription.setText("");
            List<TextView> toChangeFontColor = Arrays.asList(mDateView, mHourView, mReasonView);
            for (TextView textView : toChangeFontColor) {
                textView.setText(R.string.downloading);
                textView.setTextColor(getResources().getColor(R.color.orange_select));
            }
            findViewById(R.id.appointment_date_selection_btn).setEnabled(false);
            findViewById(R.id.appointment_hour_selection_btn).setEnabled(false);
            findViewById(R.id.appointment_reason_selection_btn).setEnabled(false);
        } else {
            fillAppointmentDetails(appointmentSlots);
        }

        EditText lastNameField = (EditText) findViewById(R.id.appointment_last_name_field);
        EditText firstNameField = (EditText) findViewById(R.id.appointment_first_name_field);
        EditText numberField = (EditText) findViewById(R.id.appointment_number_field);
        EditText emailField = (EditText) findViewById(R.id.appointment_email_field);

        // Without user data the fields are cleared; otherwise they are prefilled from the profile.
        // In both cases the watchers copy the values into appointmentData.
        if (UserModel.getInstance().getUserData() == null) {
            lastNameField.setText("");
            firstNameField.setText("");
            numberField.setText("");
            emailField.setText("");
        } else {
            lastNameField.setText(UserModel.getInstance().getUserData().getLastName());
            firstNameField.setText(UserModel.getInstance().getUserData().getFirstName());
            numberField.setText(UserModel.getInstance().getUserData().getMsisdn());
            emailField.setText(UserModel.getInstance().getUserData().getEmail());
        }


        // The model is set as well, because nothing in this method links the switch to
        // appointmentData; only onNewsletterSwitchClicked copies it later.
        CompoundButton newsletterSwitch = (CompoundButton) findViewById(R.id.newsletter_switch);
        newsletterSwitch.setChecked(true);
        appointmentData.setNewsletter(true);

        // Stays disabled until AppointmentData reports a valid form through onValidityChanged.
        Button continueFormButton = (Button) findViewById(R.id.appointment_continue_button);
        continueFormButton.setEnabled(false);
    }

    /**
     * Back, up and the home item all go through here. Returns true when the action was consumed,
     * and false to let the caller fall back to default handling. While the pending view is
     * visible, every back action is consumed, so a running request keeps its screen.
     */
    private boolean handleBackPressed() {
        if (findViewById(R.id.pending_view).getVisibility() != View.VISIBLE) {
            // Steps back one booking stage, judged by layout visibility and checked in this order:
            // form to details, confirmation to form, terms to confirmation. Details return to the
            // map. MAP, LIST and SEARCH are not handled and return false.
            if (((RelativeLayout) findViewById(R.id.appointment_layout)).getVisibility() == View.VISIBLE) {
                hideAppointmentForm();
                showDetailedView();
            } else if (((RelativeLayout) findViewById(R.id.appointment_confirmation_layout)).getVisibility() == View.VISIBLE) {
                hideAppointmentConfirmation();
                showAppointmentForm();
            } else if (((RelativeLayout) findViewById(R.id.appointment_tnc_layout)).getVisibility() == View.VISIBLE) {
                hideAppointmentTerms();
                showAppointmentConfirmation();
            } else if (screen == ScreenEnum.DETAILS) {
                hideDetailedView();
            } else {
                return false;
            }

            return true;
        }

        // a pending request consumes the back action
        return true;
    }

    /**
     * Adds one pin per shop in ShopStore, wires info-window taps to the detail view and configures
     * the my-location layer. Runs from the map-ready callback.
     */
    private void addShopMarkers() {
        Iterator<Shop> i = ShopStore.getInstance().getShops().iterator();
        Shop shop;
        while (i.hasNext()) {
            shop = i.next();
            // If a shop's coordinate getters throw NumberFormatException, that shop gets no marker
            // and the loop moves on to the next shop.
            try {
                map.addMarker(new MarkerOptions().
                        position(new LatLng(shop.getLatitude(), shop.getLongitude())).
                        title(shop.getTitle()).
                        snippet(shop.getDescription()).
                        icon(BitmapDescriptorFactory.fromResource(R.drawable.pin))
                );
            } catch (NumberFormatException e) {
            }
        }

        // Markers carry no shop id. The tapped marker's snippet, which is the shop description, is
        // looked up in the placemarks table to find the row id. With duplicate descriptions the
        // first matching row wins, and no match gives -1.
        map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

            @Override
            public void onInfoWindowClick(Marker marker) {
                long shopId = findShopIdByDescription(marker.getSnippet());
                showShopDetails(shopId);
                showDetailedView();

            }

        });

        // The location dot is enabled only with fine-location permission. The built-in my-location
        // button is hidden, and onShowMyLocationButtonBarClick does the centering instead.
        if (hasLocationPermission())
            map.setMyLocationEnabled(true);
        UiSettings mapSettings = map.getUiSettings();
        mapSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * Requests the map only while none is held. The callback stores the map and adds the markers,
     * so map stays null until that callback runs.
     */
    private void initMap() {
        if (map == null) {
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    if (map != null) {
                        addShopMarkers();
                    }
                }
            });
        }
    }

    /**
     * Adds every overlay as a hidden child of the main layout. Later children are drawn above
     * earlier ones, so the pending and terms views, added last, cover the rest. Each add method
     * attaches its layout before looking up its views with findViewById.
     */
    private void inflateLayouts() {
        RelativeLayout mainLayout = findViewById(R.id.shoplocatorlayout);

        addSearchLayout(mainLayout);
        addSortedListLayout(mainLayout);


        View detailedLayout = getLayoutInflater().inflate(R.layout.detailedview, null);
        detailedLayout.setVisibility(View.GONE);
        mainLayout.addView(detailedLayout);

        addAppointmentFormLayout(mainLayout);
        addReasonLayout(mainLayout);
        addDateApiLayout(mainLayout);
        addHourApiLayout(mainLayout);
        addConfirmationLayout(mainLayout);
        addPendingLayout(mainLayout);
        addTermsLayout(mainLayout);
    }

    /**
     * Copies the collected AppointmentData into the confirmation labels and switches from the form
     * to the confirmation. The continue button that calls this is enabled only for a valid form,
     * so date, interval and reason are expected to be set.
     */
    private void fillAppointmentConfirmation() {
        ((TextView) findViewById(R.id.appointment_shop_name_confirmation)).setText(selectedShop.getTitle());
        ((TextView) findViewById(R.id.appointment_date_confirm_view)).setText(appointmentData.getAppointmentDate().getLabel());
        ((TextView) findViewById(R.id.appointment_hour_confirm_view)).setText(getResources().getString(R.string.at) + " " + appointmentData.getInterval().getLabel());
        ((TextView) findViewById(R.id.appointment_reason_confirm_view)).setText(appointmentData.getReason().getLabel());
        ((TextView) findViewById(R.id.appointment_first_last_name_confirm_view)).setText(appointmentData.getFirstName() + " " + appointmentData.getLastName());
        ((TextView) findViewById(R.id.appointment_number_confirm_view)).setText(appointmentData.getPhoneNumber());
        ((TextView) findViewById(R.id.appointment_email_confirm_view)).setText(appointmentData.getEmail());
        ((TextView) findViewById(R.id.appointment_newsletter_confirm_view)).setText(appointmentData.isNewsletter() ? getResources().getString(R.string.yes) : getResources().getString(R.string.no));
        hideAppointmentForm();
        showAppointmentConfirmation();
    }

    /**
     * Each show method makes its overlay visible, sets the matching screen and disables the
     * drawer. The form and detail variants also log an analytics event.
     */
    private void showAppointmentConfirmation() {
        ((RelativeLayout) findViewById(R.id.appointment_confirmation_layout)).setVisibility(View.VISIBLE);
        setScreen(ScreenEnum.APPOINTMENT);
        setDrawerEnabled(false);
    }

    private void showAppointmentTerms() {
        ((RelativeLayout) findViewById(R.id.appointment_tnc_layout)).setVisibility(View.VISIBLE);
        setScreen(ScreenEnum.APPOINTMENT);
        setDrawerEnabled(false);
    }

    private void showAppointmentForm() {
        ((RelativeLayout) findViewById(R.id.appointment_layout)).setVisibility(View.VISIBLE);
        setScreen(ScreenEnum.APPOINTMENT);
        setDrawerEnabled(false);
        AnalyticsTracker.getInstance().trackEvent(this, "Menu_StoreLocator_StorePage_Schedule", new NameValuePair[0]);
    }

    private void showDetailedView() {
        ((RelativeLayout) findViewById(R.id.detailedLayout)).setVisibility(View.VISIBLE);
        setScreen(ScreenEnum.DETAILS);
        setDrawerEnabled(false);
        AnalyticsTracker.getInstance().trackEvent(this, "Menu_StoreLocator_StorePage", new NameValuePair[0]);
    }

    /**
     * Reads a fresh last location, then branches three ways. If both GPS and network providers are
     * off, it shows the settings dialog. If a location exists, it shows the sorted list. Otherwise
     * it shows a "busy" toast, and any RuntimeException from the location calls ends in that same
     * toast.
     */
    private void showNearbyList() {
        try {
            LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                showLocationSettingsDialog();
            } else if (lastLocation != null) {
                RelativeLayout sortedLayout = findViewById(R.id.sortedLayout);
                ListView lv = findViewById(R.id.ListView3);
                populateNearbyList(lv);
                sortedLayout.setVisibility(View.VISIBLE);
                setScreen(ScreenEnum.LIST);
                setDrawerEnabled(true);
                AnalyticsTracker.getInstance().trackEvent(this, "Menu_StoreLocator_List", new NameValuePair[0]);
            } else {
                Toast.makeText(ShopLocatorActivity.this, R.string.localization_busy, Toast.LENGTH_LONG).show();
            }
        } catch (RuntimeException e) {
            // Hides the keyboard before the toast in case a search field had focus when the list
            // was requested.
            KeyboardUtils.hideKeyboard(this);
            Toast.makeText(ShopLocatorActivity.this, R.string.localization_busy, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the search overlay at the region level and reloads the region list, so a drill-down
     * left halfway starts again from the top.
     */
    private void showSearchView() {
        RelativeLayout searchLayout = findViewById(R.id.searchLayout);
        searchLayout.setVisibility(View.VISIBLE);
        ListView lv = findViewById(R.id.ListView1);
        // The list's tag holds the drill-down level: 1 is regions, 2 is cities, 3 is shops. The
        // item click handler increments it.
        lv.setTag(1);
        loadSearchResults(lv, 1, "", true);
        setScreen(ScreenEnum.SEARCH);
        setDrawerEnabled(false);
        AnalyticsTracker.getInstance().trackEvent(this, "Menu_StoreLocator_County", new NameValuePair[0]);
    }

    /**
     * Both buttons share locationDialogListener, which tells them apart by their button code.
     */
    private void showLocationSettingsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ShopLocatorActivity.this);
        builder.setMessage(getResources().getString(R.string.localization_question))
                .setPositiveButton(getResources().getString(R.string.btn_yes), locationDialogListener).
                setNegativeButton(getResources().getString(R.string.btn_no), locationDialogListener).show();
    }

    /**
     * When fine location is not granted, starts the system permission request and returns false;
     * the answer arrives later in onRequestPermissionsResult with request code 1. Returns true
     * only when the permission is already granted.
     */
    boolean requestLocationPermission() {

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // request permission
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
            // check should show rationale
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // permission denied without rationale, check operational flow flag
                if (!preferences.getBoolean("permissionLocationFlag", false)) {
                    // The first time no rationale is due, only a preference flag is set. On later
                    // calls where no rationale is due and the flag is already set, the refusal is
                    // treated as permanent and a snackbar is shown.
                    preferences.edit().putBoolean("permissionLocationFlag", true).commit();
                } else {
                    // user clicked on "Never ask again" check, show snackbar
                    showSnackbar(R.string.permission_snackbar_location);
                }
            }
            // Returns false even though a request is now running, because its outcome is not known
            // yet.
            return false;
        }

        // already granted
        return true;
    }

    boolean hasLocationPermission() {
        return (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED);

    }

    /**
     * Builds a high-accuracy request with a 1000 ms interval and a 2000 ms fastest interval. It
     * subscribes only when isLocationAvailable(false) holds, and it needs fine or coarse
     * permission, showing a toast when neither is granted. The listener discards every location it
     * receives.
     */
    protected void startLocationUpdates() {
        locationRequest = new LocationRequest();
        locationRequest.setInterval(1000);
        locationRequest.setFastestInterval(2000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        if (isLocationAvailable(false) == true) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Location permission is not enabled", Toast.LENGTH_SHORT).show();
            } else {
                LocationServices.FusedLocationApi.requestLocationUpdates(
                        googleApiClient, locationRequest, new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                            }
                        });
            }
        }
    }

    /**
     * Collapsing the action view runs the search collapse listener, which hides the search overlay
     * and re-enables the drawer. After that the nearby list is shown and the menu is rebuilt.
     */
    public void onAroundMeFromSearchViewButtonClick(View view) {
        MenuItemCompat.collapseActionView(searchMenuItem);
        hideSearchLayout();
        showNearbyList();
        supportInvalidateOptionsMenu();
    }

    /**
     * One click handler for the buttons of every overlay, dispatched by view id. Most branches
     * pair a hide with a show; the booking branches also open pickers or send the appointment.
     */
    @SuppressLint("NewApi")
    public void onButtonClickListener(View view) {
        if (view.getId() == R.id.map_button) {
            // Going back from search to the map resets the search field to empty, enabled and
            // hinted, undoing what the drill-down changed.
            hideSearchLayout();
            EditText et = findViewById(R.id.searchEditText);
            et.setText("");
            et.setEnabled(true);
            et.setHint(R.string.search_input_mask);
            hideKeyboard();
        } else if (view.getId() == R.id.map_from_list_button) {
            hideSortedList();
            hideKeyboard();
        } else if (view.getId() == R.id.search_from_list_button) {
            hideSortedList();
            showSearchView();
        } else if (view.getId() == R.id.search_from_detailed_button) {
            hideDetailedView();
            showSearchView();
        } else if (view.getId() == R.id.search_button) {
            showSearchView();
        } else if (view.getId() == R.id.list_button) {
            showNearbyList();
        } else if (view.getId() == R.id.map_from_detailed_button) {
            hideDetailedView();
        } else if (view.getId() == R.id.findonmap_from_detailed) { // find on map (show on map)

            // The button's tag holds the placemark row id that showShopDetails stored. The detail
            // overlay is closed directly, and the camera jumps to the shop at zoom 17. A
            // RuntimeException, for example from parsing the tag, only hides the keyboard.
            try {
                RelativeLayout detailedLayout = findViewById(R.id.detailedLayout);
                long id = Long.parseLong(view.getTag().toString());
                detailedLayout.setVisibility(View.GONE);
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(findShopCoordinates(id), 17));
                // refresh options menu to remove the "search" button
                setScreen(ScreenEnum.MAP);
                setDrawerEnabled(true);
                AnalyticsTracker.getInstance().trackEvent(this, "Menu_StoreLocator_StorePage_OnMap", new NameValuePair[0]);
            } catch (RuntimeException e) {
                KeyboardUtils.hideKeyboard(this);
            }


        } else if (view.getId() == R.id.popup_shop_textview || view.getId() == R.id.popup_title_textview) {
            // the popup labels have no action
        } else if (view.getId() == R.id.create_appointment) {
            // Shows the form that showShopDetails already reset through initAppointmentForm.
            hideDetailedView();
            showAppointmentForm();
        } else if (view.getId() == R.id.appointment_cancel_button) {
            // Cancel returns to the details and resets the form, discarding everything entered.
            hideAppointmentForm();
            showDetailedView();

            initAppointmentForm();
        } else if (view.getId() == R.id.appointment_continue_button) {
            fillAppointmentConfirmation();
        } else if (view.getId() == R.id.appointment_date_selection_btn) {
            // A copy of the current date goes to the picker so its cancel action can restore it;
            // scrolling the picker changes appointmentData before OK or cancel is pressed.
            AppointmentDate mSelectedAppointmentDate = null;
            if (appointmentData.getAppointmentDate() != null) {
                mSelectedAppointmentDate = new AppointmentDate(appointmentData.getAppointmentDate());
            }
            // NumberPicker needs API 11 (HONEYCOMB); older devices get the inflated popup overlays
            // instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                showDateDialog(mSelectedAppointmentDate);
            } else {
                showDatePopup(mSelectedAppointmentDate);
            }
        } else if (view.getId() == R.id.appointment_hour_selection_btn) {
            // Hours belong to the chosen date, so without a date only a toast is shown.
            AppointmentDate selectedDate = appointmentData.getAppointmentDate();
            if (selectedDate != null) {
                AppointmentInterval mSelectedAppointmentInterval = null;
                if (appointmentData.getInterval() != null) {
                    mSelectedAppointmentInterval = new AppointmentInterval(appointmentData.getInterval());
                }
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    showHourDialog(mSelectedAppointmentInterval);
                } else {
                    showHourPopup(mSelectedAppointmentInterval);
                }
            } else {
                Toast.makeText(this, getResources().getString(R.string.select_date_first), Toast.LENGTH_SHORT).show();
            }
        } else if (view.getId() == R.id.appointment_reason_selection_btn) {
            // The reason popup replaces the form overlay until a reason is chosen or the popup is
            // cancelled. Both callbacks bring the form back.
            final RelativeLayout reasonLayout = (RelativeLayout) findViewById(R.id.appointment_reason_layout);
            final RelativeLayout appointmentFormLayout = (RelativeLayout) findViewById(R.id.appointment_layout);

            ReasonPopup popup = new ReasonPopup(this, reasonLayout, appointmentSlots.getReasons(), appointmentData.getReason());
            popup.setListener(new ReasonPopup.Listener() {
                @Override
                public void onSelected(AppointmentReason selectedReason) {
                    appointmentData.setReason(selectedReason);
                    TextView mReasonView = (TextView) findViewById(R.id.appointment_reason_view);
                    // Upper-cases only the first character of the label, for example "repair"
                    // becomes "Repair".
                    mReasonView.setText(selectedReason.getLabel().substring(0, 1).toUpperCase() + selectedReason.getLabel().substring(1));
                    appointmentFormLayout.setVisibility(View.VISIBLE);
                    reasonLayout.setVisibility(View.GONE);
                }

                @Override
                public void onCancelled() {
                    appointmentFormLayout.setVisibility(View.VISIBLE);
                    reasonLayout.setVisibility(View.GONE);
                }
            });

            reasonLayout.setVisibility(View.VISIBLE);
            appointmentFormLayout.setVisibility(View.GONE);
        } else if (view.getId() == R.id.appointment_terms_and_conditions_view_btn) {
            hideAppointmentConfirmation();
            showAppointmentTerms();
        } else if (view.getId() == R.id.appointment_confirmation_validate_button) {

            // The pending view replaces the confirmation before sending, and the success dialog
            // later swaps it for the detail overlay. If buildXml throws MissingDataException, a
            // toast is shown and nothing is sent.
            try {
                togglePendingView(findViewById(R.id.appointment_confirmation_layout), true);
                createAppointment(selectedShop.getShopId(), appointmentData.buildXml());
            } catch (AppointmentData.MissingDataException e) {
                Toast.makeText(this, getResources().getString(R.string.data_missing), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    /**
     * Location updates start as soon as Google Play services connects, which follows the connect
     * call in each onStart.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        // Connected to Google Play services
        startLocationUpdates();
    }

    // let Google Play services try to resolve the connection failure
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // When no resolution is offered, the failure is ignored; the client stays disconnected, so
        // isLocationAvailable keeps returning false.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(this, ERROR_DIALOG_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * Creates the location client and starts a shop download only when ShopStore holds no shops.
     * It then puts the shop_locator layout into the drawer's content frame and requests the map.
     * The overlays are added later, in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Callback.onCreate(this);
        super.onCreate(savedInstanceState);
        googleApiClient =
                new GoogleApiClient.Builder(this)
                        .addApi(LocationServices.API)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();

        //get the shops from the remote server
        if (ShopStore.getInstance().getShops() == null || ShopStore.getInstance().getShops().isEmpty()) {
            shopLoader = new ShopLoader();
            shopLoader.load(ApiEndpoints.Endpoints.getShopsUrl(), this);
        }
        //initialize the geocoder
        geocoder = new Geocoder(this);

        //Navigation Drawer
        getLayoutInflater().inflate(R.layout.shop_locator, (ViewGroup) findViewById(R.id.content_frame));
        // setScreen copies the still-null screen into previousScreen, overwriting the MAP just
        // set, so the menu is rebuilt once here.
        setLastScreen(ScreenEnum.MAP);
        setScreen(ScreenEnum.MAP);

        // initialize the map
        initMap();
    }

    /**
     * Records the search and toggle items for onPrepareOptionsMenu, which swaps the toggle icon
     * according to the screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.shop_locator_menu, menu);
        setupSearchView(menu.findItem(R.id.action_search));
        mapListMenuItem = menu.findItem(R.id.action_toggle_map_list);
        menuItemIds = new ArrayList<>();
        menuItemIds.add(R.id.action_search);
        menuItemIds.add(R.id.action_toggle_map_list);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back goes through handleBackPressed first. Only what it declines reaches the drawer
     * activity's default key handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handled = handleBackPressed();
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    /**
     * Up follows the same rule: an overlay step consumes it, and otherwise the superclass decides.
     */
    @Override
    public boolean onNavigateUp() {
        if (handleBackPressed()) return true;
        return super.onNavigateUp();
    }

    /**
     * Keeps appointmentData's newsletter flag in step with the switch after each click on it.
     */
    public void onNewsletterSwitchClicked(View view) {
        boolean isChecked = ((CompoundButton) view).isChecked();
        appointmentData.setNewsletter(isChecked);
    }

    /**
     * Every return path, and any Throwable, calls onOptionsItemSelected_EXIT to close the ENTER
     * call. The search item is consumed because its action view handles expand and collapse. The
     * home item first tries to step back through the overlays and reaches the drawer only when
     * nothing was closed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Callback.onOptionsItemSelected_ENTER(item);
        try {
            if (item.getItemId() == R.id.action_search) {
                //do nothing
                Callback.onOptionsItemSelected_EXIT();
                return true;
            } else if (item.getItemId() == R.id.action_toggle_map_list) {
                toggleMapList(item);
                Callback.onOptionsItemSelected_EXIT();
                return true;
            } else if (item.getItemId() == android.R.id.home) {
                if (handleBackPressed()) {
                    Callback.onOptionsItemSelected_EXIT();
                    return true;
                }
                //make sure that the navigation drawer can be selected
                boolean handled = super.onOptionsItemSelected(item);
                Callback.onOptionsItemSelected_EXIT();
                return handled;
            }

            boolean handled = super.onOptionsItemSelected(item);
            Callback.onOptionsItemSelected_EXIT();
            return handled;
        } catch (Throwable th) {
            Callback.onOptionsItemSelected_EXIT();
            throw th;
        }
    }

    /**
     * Hides both action-bar items on DETAILS and APPOINTMENT and shows them on the other screens.
     * The toggle icon offers the list on MAP and the map on LIST. Relies on menuItemIds already
     * being set by onCreateOptionsMenu.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean moreItemsState = true;
        if (screen == ScreenEnum.DETAILS || screen == ScreenEnum.APPOINTMENT) {
            moreItemsState = false;
        }

        if (screen == ScreenEnum.MAP) {
            mapListMenuItem.setIcon(R.drawable.actionbar_icon_list);
        } else if (screen == ScreenEnum.LIST) {
            mapListMenuItem.setIcon(R.drawable.actionbar_icon_map);
        }

        for (Integer i : getMenuItemIds()) {
            menu.findItem(i).setVisible(moreItemsState);
        }

        // prevent hiding the menu here
        if (!moreItemsState) return true;

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Request code 1 is the code requestLocationPermission uses. A grant centres the camera when a
     * last location already exists, without prompting again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isLocationAvailable(true) == true) {
                        moveCameraToLocation();
                    }
                }
                return;
            }
        }
    }

    /**
     * Each resume requests the map if it is still null and adds the overlays only when
     * searchLayout does not exist yet, so later resumes keep the existing overlays and their
     * state.
     */
    @Override
    protected void onResume() {
        Callback.onResume(this);
        super.onResume();
        setTitle(getResources().getString(R.string.menu_store_locator));
        //initialize the Google Map
        initMap();
        if (findViewById(R.id.searchLayout) == null) {
            inflateLayouts();
        }

        // Centering is posted to the main thread's queue, so it runs after this resume callback
        // returns. With false passed, it never prompts and never shows the settings dialog.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                centerOnMyLocation(false);
            }
        });
    }

    /**
     * Replaces the hidden built-in my-location button. Unlike the resume path, it may ask for
     * permission or show the location-settings dialog.
     */
    public void onShowMyLocationButtonBarClick(View view) {
        AnalyticsTracker.getInstance().trackEvent(this, "Menu_StoreLocator_FindMe", new NameValuePair[0]);
        centerOnMyLocation(true);
    }

    @Override
    protected void onStart() {
        Callback.onStart(this);
        super.onStart();
        // Connect the client.
        googleApiClient.connect();
    }

    /**
     * The Callback hook runs first, then the client is disconnected, and the superclass stops
     * last.
     */
    @Override
    protected void onStop() {
        Callback.onStop(this);
        // Disconnecting the client invalidates it.
        googleApiClient.disconnect();
        super.onStop();
    }

    @Override
    protected List<Integer> getMenuItemIds() {
        return menuItemIds;
    }

    /**
     * Closes the last cursor the shared field still holds.
     */
    @Override
    protected void onDestroy() {
        Callback.onDestroy(this);
        if (cursor != null) cursor.close();
        super.onDestroy();
    }

    /**
     * This override and the ones below only report to Callback before delegating to the
     * superclass.
     */
    @Override
    protected void onPause() {
        Callback.onPause(this);
        super.onPause();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        Callback.onPostCreate(this);
        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        Callback.onPostResume(this);
        super.onPostResume();
    }

    @Override
    protected void onRestart() {
        Callback.onRestart(this);
        super.onRestart();
    }

    /**
     * Inflates the booking form and attaches one watcher per contact field, each copying the text
     * into appointmentData on every change. The watchers read the field at call time, so they
     * follow whichever instance initAppointmentForm created last.
     */
    private void addAppointmentFormLayout(RelativeLayout layout) {
        View appointmentFormLayout = getLayoutInflater().inflate(R.layout.appointmentview, null);
        appointmentFormLayout.setVisibility(View.GONE);
        layout.addView(appointmentFormLayout);

        EditText lastNameEditText = (EditText) findViewById(R.id.appointment_last_name_field);
        lastNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                appointmentData.setLastName(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditText firstNameEditText = (EditText) findViewById(R.id.appointment_first_name_field);
        firstNameEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                appointmentData.setFirstName(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditText phoneEditText = (EditText) findViewById(R.id.appointment_number_field);
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                appointmentData.setPhoneNumber(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        EditText emailEditText = (EditText) findViewById(R.id.appointment_email_field);
        emailEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                appointmentData.setEmail(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Holds the date popup that showDatePopup uses below API 11.
     */
    private void addDateApiLayout(RelativeLayout layout) {
        View dateLayout = getLayoutInflater().inflate(R.layout.appointment_date_api10_view, null);
        dateLayout.setVisibility(View.GONE);
        layout.addView(dateLayout);
    }

    /**
     * Holds the hour popup that showHourPopup uses below API 11.
     */
    private void addHourApiLayout(RelativeLayout layout) {
        View hourLayout = getLayoutInflater().inflate(R.layout.appointment_hour_api10_view, null);
        hourLayout.setVisibility(View.GONE);
        layout.addView(hourLayout);
    }

    /**
     * Rows of the nearby list carry the placemark row id as the tag of their title view. Tapping a
     * row closes the list and opens that shop's details.
     */
    private void addSortedListLayout(RelativeLayout layout) {
        View sortedListLayout = getLayoutInflater().inflate(R.layout.sortedlist, null);
        sortedListLayout.setVisibility(View.GONE);
        layout.addView(sortedListLayout);

        // set sorted list listener
        ListView lv = findViewById(R.id.ListView3);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ENTER and EXIT bracket the click, and the finally block makes EXIT run even if
                // parsing the tag throws.
                Callback.onItemClick_ENTER(view, position);
                try {
                    RelativeLayout rl = (RelativeLayout) view;
                    TextView tw = (TextView) rl.findViewById(R.id.title_entry);
                    hideSortedList();
                    showShopDetails(Long.parseLong(tw.getTag().toString()));
                } finally {
                    Callback.onItemClick_EXIT();
                }
            }
        });
    }

    /**
     * The pending overlay covers the screen during the appointment POST and makes
     * handleBackPressed consume back.
     */
    private void addPendingLayout(RelativeLayout layout) {
        View pendingLayout = getLayoutInflater().inflate(R.layout.pending_view, null);
        pendingLayout.setVisibility(View.GONE);
        layout.addView(pendingLayout);
    }

    /**
     * Looks up a placemark by its exact description and returns the first row's id, or -1 when
     * nothing matches. The cursor is closed on both paths.
     */
    private long findShopIdByDescription(String s) {
        Cursor c = ShopLocatorActivity.this.getContentResolver().query(PlacemarksContract.CONTENT_URI,
                new String[]{"_id"},
                "description == ?", new String[]{s}, null);

        if (c.getCount() == 0) {
            c.close();
            return -1;
        }
        c.moveToFirst();
        long shopId = c.getLong(0);
        c.close();
        return shopId;
    }

    /**
     * Checks the location permission, the enabled location providers and the last known location.
     * If the user has not granted permission for application to use it, then optionally request it.
     * @return True if location is available, false otherwise.
     */
    private boolean isLocationAvailable(boolean promptPermission)
    {
        // With prompting on, a permission not yet granted starts a request, which returns false.
        // The method then returns false, and the answer arrives later in
        // onRequestPermissionsResult.
        boolean isAvailable = false;
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);

        boolean hasPermissions = hasLocationPermission();

        if (promptPermission && !hasPermissions)
            hasPermissions = requestLocationPermission();

        if (!hasPermissions)
            return false;

        // A disconnected client, both providers off, or no last location each give false; only a
        // connected client with an enabled provider and a location gives true. Whenever the client
        // is connected, lastLocation is refreshed as a side effect.
        if (googleApiClient.isConnected()) {
            lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            if(!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) &&
                    !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                return false;
            } else if (lastLocation != null) {
                isAvailable = true;
            }
        }
        return isAvailable;
    }

    /**
     * Turns the drawer's toggle on for map and list and off for the detail and booking overlays.
     */
    private void setDrawerEnabled(boolean value) {
        // enable and allow access
        getDrawer().setEnabled(value);
    }

    /**
     * Centres on the device when a location is available. With prompting on and permission already
     * held, a false result means the providers are off or no location exists yet, so the settings
     * dialog is offered. Without permission, the permission request itself is the prompt.
     */
    public void centerOnMyLocation(boolean promptPermission) {
        if (isLocationAvailable(promptPermission) == true) {
            moveCameraToLocation();
        } else if (promptPermission && hasLocationPermission()) {
            // let the user access Settings and turn on Location Mode
            showLocationSettingsDialog();
        }

    }

    /**
     * Switches from the map to the list view and vice versa.
     */
    private void toggleMapList(MenuItem item) {
        // From any screen but MAP, both the list and the search overlay are hidden, leaving the
        // map, and the item offers the list again. From MAP the nearby list opens, and the item
        // offers the map.
        if (screen != ScreenEnum.MAP) {
            item.setIcon(R.drawable.actionbar_icon_list);
            item.setTitle(R.string.button_list);
            hideSortedList();
            hideSearchLayout();
        } else {
            item.setIcon(R.drawable.actionbar_icon_map);
            item.setTitle(R.string.button_map);
            showNearbyList();
        }

    }

    /**
     * Parses "longitude,latitude" in that order after trimming outer whitespace. For example,
     * "26.1,44.4" gives LatLng(44.4, 26.1), and "26.1,44.4,0" gives the same because extra parts
     * are ignored. Fewer than two parts returns null, and a non-numeric part throws
     * NumberFormatException.
     */
    public LatLng parseLatLng(String xy) {
        xy = xy.trim();
        String[] coords = xy.split(",");
        LatLng latLng = null;

        if (coords.length > 1) {
            double longitude = Double.parseDouble(coords[0]);
            double latitude = Double.parseDouble(coords[1]);
            latLng = new LatLng(latitude, longitude);
        }

        return latLng;
    }

    private void addReasonLayout(RelativeLayout layout) {
        View reasonLayout = getLayoutInflater().inflate(R.layout.appointment_reason_view, null);
        reasonLayout.setVisibility(View.GONE);
        layout.addView(reasonLayout);
    }

    /**
     * Inflates the search overlay and wires three inputs. Enter in the edit text geocodes
     * addresses, typing filters shops, and list taps drill down or open a result. At the end it
     * fills the list with all regions.
     */
    private void addSearchLayout(RelativeLayout layout) {
        View searchLayout = getLayoutInflater().inflate(R.layout.searchview, null);
        searchLayout.setVisibility(View.GONE);
        layout.addView(searchLayout);

        //add search input text listener
        EditText et = (EditText) findViewById(R.id.searchEditText);
        // Enter with non-empty text consumes the key and shows up to 5 geocoded addresses inside
        // the bounding box; an IOException leaves the list empty. Other keys, and Enter on empty
        // text, return false for default handling.
        et.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // If the event is a key-down event on the "enter" button
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    // Perform action on key press
                    EditText et = (EditText) v;

                    if (et.getText().length() > 0) {

                        List<Address> locations = new ArrayList<Address>();
                        try {
                            locations = geocoder.getFromLocationName(((EditText) v).getText().toString(), 5,
                                    southWestBound.latitude, southWestBound.longitude,
                                    northEastBound.latitude, northEastBound.longitude);
                        } catch (IOException e) {
                        }
                        // The adapter takes an ArrayList, so the geocoder's List is cast to one.
                        ArrayAdapter<Address> lstAdapter = new AddressAdapter(
                                ShopLocatorActivity.this, R.layout.address_list_entry,
                                (ArrayList<Address>) locations);

                        lstAdapter.notifyDataSetChanged();
                        ListView lv = (ListView) findViewById(R.id.ListView1);
                        lv.setAdapter(lstAdapter);

                        return true;
                    }
                }
                return false;
            }
        });

        //add the listview listener
        ListView lv = findViewById(R.id.ListView1);
        // A tap either advances the drill-down level or, after a query has been submitted, opens
        // the tapped result. Opening a result collapses the search action view and updates the
        // screen, the previous screen and the drawer.
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Callback.onItemClick_ENTER(view, position);
                try {
                    EditText et = (EditText) findViewById(R.id.searchEditText);

                    // Drill-down branch: the tapped row's label filters the next level. At tag 1 a
                    // tapped region loads its cities as level 2. At level 3 a tapped shop pushes
                    // the count to 4, which opens that shop by its row id.
                    if (ShopLocatorActivity.this.searchText.equals("")) {
                        RelativeLayout rl = (RelativeLayout) view;
                        TextView tw = (TextView) rl.getChildAt(0);
                        ListView lv = (ListView) findViewById(R.id.ListView1);
                        int number = Integer.parseInt(lv.getTag().toString());
                        number++;

                        if (number == 4) {
                            // Set to 0 here; showSearchView sets it back to 1 the next time the
                            // overlay opens.
                            lv.setTag(0);
                            RelativeLayout searchLayout = findViewById(R.id.searchLayout);
                            // enable again the keyboard
                            et.setEnabled(true);
                            et.setHint(R.string.search_input_mask);
                            searchLayout.setVisibility(View.GONE);
                            showShopDetails(parent.getItemIdAtPosition(position));
                            // refresh options menu to remove the "search" button
                            MenuItemCompat.collapseActionView(searchMenuItem);
                            hideSearchLayout();
                            setScreen(ScreenEnum.DETAILS);
                            setLastScreen(ScreenEnum.MAP);
                            supportInvalidateOptionsMenu();
                            setDrawerEnabled(false);
                        } else {
                            // disable the keyboard
                            et.setEnabled(false);
                            et.setHint("");
                            loadSearchResults(lv, number, tw.getText().toString(), true);
                            lv.setTag(number);
                            et.clearFocus();
                        }
                    } else {
                        RelativeLayout rl = (RelativeLayout) view;
                        TextView tw = (TextView) rl.getChildAt(0);
                        // A row whose first text view has a tag is treated as a place whose tag
                        // holds "longitude,latitude". The map moves there at zoom 10, the screen
                        // returns to MAP and the drawer is enabled. A row without a tag is a shop:
                        // it opens in DETAILS with the drawer off.
                        final boolean placeShown = tw.getTag() != null;
                        if (placeShown) {
                            hideKeyboard();
                            String xy = tw.getTag().toString();
                            LatLng pos = parseLatLng(xy);
                            hideKeyboard();
                            RelativeLayout searchLayout = findViewById(R.id.searchLayout);
                            searchLayout.setVisibility(View.GONE);
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(pos, 10));
                        } else {
                            hideKeyboard();
                            RelativeLayout searchLayout = findViewById(R.id.searchLayout);
                            searchLayout.setVisibility(View.GONE);
                            showShopDetails(parent.getItemIdAtPosition(position));
                        }
                        // Afterwards the search field and list are reset to the empty region level
                        // for the next search.
                        et.setText("");
                        et.setEnabled(true);
                        loadSearchResults((ListView) findViewById(R.id.ListView1), 1, "", true);

                        // refresh options menu to remove the "search" button
                        MenuItemCompat.collapseActionView(searchMenuItem);
                        hideSearchLayout();
                        setScreen(placeShown ? ScreenEnum.MAP : ScreenEnum.DETAILS);
                        setLastScreen(ScreenEnum.MAP);
                        supportInvalidateOptionsMenu();
                        setDrawerEnabled(!placeShown);

                    }
                } finally {
                    Callback.onItemClick_EXIT();
                }
            }
        });

        //register the onKeyboard listener
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing filters by free text while the field has text. Clearing the field returns
                // the list to the region level, mode 1.
                loadSearchResults((ListView) findViewById(R.id.ListView1), 1, s.toString().trim(), s.toString().equals("") ? true : false);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Builds the initial region list through the shared cursor, the same query as mode 1 of
        // loadSearchResults.
        if (cursor != null) cursor.close();
        cursor = this.getContentResolver().query(RegionsContract.CONTENT_URI,
                new String[]{"_id",
                        "region"},
                null,
                null,
                "region");

        String[] from = new String[]{"region"};
        int[] to = new int[]{R.id.region_label};

        SimpleCursorAdapter adapter = new ShopCursorAdapter(this,
                R.layout.region_list_entry,
                cursor,
                from,
                to);

        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();

        lv.setAdapter(adapter);

    }

    /**
     * Expanding the action-bar search shows the search overlay and hides the map/list item.
     * Collapsing hides the overlay, restores the item and enables the drawer. Both listeners
     * return true so the expand or collapse goes ahead.
     */
    private void setupSearchView(MenuItem searchItem) {
        MenuItemCompat.setOnActionExpandListener(searchItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // When expanding the search-view, show the search layout
                        resetToSearch();
                        // hide the map/list button
                        mapListMenuItem.setVisible(false);

                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        hideSearchLayout();
                        mapListMenuItem.setVisible(true);
                        setDrawerEnabled(true);
                        return true;
                    }
                });

        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // Kept so other paths can collapse the action view through
        // MenuItemCompat.collapseActionView.
        this.searchMenuItem = searchItem;

        searchView.setQueryHint(getString(R.string.action_search));

        // Only a submit searches. It stores the query in searchText, which switches list taps to
        // the result branch, and shows the matches, or the region list when the query is empty.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchText = query;
                loadSearchResults((ListView) findViewById(R.id.ListView1), 1, query.toString().trim(), query.toString().equals("") ? true : false);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves text changes to the SearchView's default handling; live
                // filtering happens only in the overlay's own edit text.
                return false;
            }
        });

    }

    private void addTermsLayout(RelativeLayout layout) {
        View termsLayout = getLayoutInflater().inflate(R.layout.appointment_tnc_view, null);
        termsLayout.setVisibility(View.GONE);
        layout.addView(termsLayout);
    }

    /**
     * Swaps the pending view with the given layout: true shows the pending view and hides the
     * layout, false does the reverse.
     */
    public void togglePendingView(View layout, boolean showPendingView) {
        View pendingView = findViewById(R.id.pending_view);
        if (showPendingView) {
            pendingView.setVisibility(View.VISIBLE);
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            pendingView.setVisibility(View.GONE);
        }

    }

    /**
     * Called by AppointmentData when its validity changes; it enables or disables the continue
     * button.
     */
    @Override
    public void onValidityChanged(boolean validForm) {
        findViewById(R.id.appointment_continue_button).setEnabled(validForm);
    }

    private void addConfirmationLayout(RelativeLayout layout) {
        View confirmationLayout = getLayoutInflater().inflate(R.layout.appointment_confirmation_view, null);
        confirmationLayout.setVisibility(View.GONE);
        layout.addView(confirmationLayout);
    }

    /**
     * Opens a NumberPicker dialog over the chosen date's intervals. Scrolling writes the interval
     * straight into appointmentData, and OK only updates the hour label. Cancel restores the
     * earlier interval when there was one. Requires a selected date.
     */
    @SuppressLint("NewApi")
    private void showHourDialog(final AppointmentInterval previouslySelectedInterval) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker, null);

        builder.setView(layout).setTitle(R.string.select_hour).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TextView mHourView = (TextView) findViewById(R.id.appointment_hour_view);
                mHourView.setText(appointmentData.getInterval().getLabel());
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (previouslySelectedInterval != null) {
                    appointmentData.setInterval(previouslySelectedInterval);
                }
            }
        });

        // Not cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        NumberPicker dateNumberPicker = (NumberPicker) layout.findViewById(R.id.date_picker);

        ArrayList<AppointmentInterval> intervals = appointmentData.getAppointmentDate().getIntervals();
        final String[] hourLabels = new String[intervals.size()];


        for (int i = 0; i < intervals.size(); i++) {
            hourLabels[i] = intervals.get(i).getLabel();
        }

        dateNumberPicker.setDisplayedValues(hourLabels);
        dateNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dateNumberPicker.setVerticalScrollBarEnabled(true);
        // Values run from 0 to size - 1 and index the intervals directly; for example, three
        // intervals give 0, 1 and 2, each displayed by its label.
        dateNumberPicker.setMaxValue(intervals.size() - 1);
        dateNumberPicker.setMinValue(0);
        dateNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                appointmentData.setInterval(appointmentData.getAppointmentDate().getIntervals().get(newVal));
            }
        });

        // The picker starts at 0 and reports only changes, so the first interval is stored up
        // front; pressing OK without scrolling picks it.
        appointmentData.setInterval(intervals.get(0));

        builder.show();
    }

    /**
     * Fill the appointment form fields with data from the fetched API call
     */
    private void fillAppointmentDetails(AppointmentSlots slots) {
        TextView shopName = (TextView) findViewById(R.id.shop_name);
        Locale current = getResources().getConfiguration().locale;
        // Upper-cases the shop title with the device's current locale.
        shopName.setText(selectedShop.getTitle().toUpperCase(current));
        TextView shopDescription = (TextView) findViewById(R.id.shop_description);
        shopDescription.setText(selectedShop.getOpeningHours());

        TextView mDateView = (TextView) findViewById(R.id.appointment_date_view);
        TextView mHourView = (TextView) findViewById(R.id.appointment_hour_view);
        TextView mReasonView = (TextView) findViewById(R.id.appointment_reason_view);

        List<TextView> toChangeFontColor = new ArrayList<TextView>();
        // Null slots turn every label into its "no ..." text and disable all three buttons.
        // Otherwise dates and reasons are checked separately. An empty list changes only the label
        // text. A non-empty list sets the hint, enables the matching buttons and queues the label
        // for the highlight colour.
        if (slots == null) {
            mDateView.setText(R.string.no_dates);
            mHourView.setText(R.string.no_hours);
            mReasonView.setText(R.string.no_reasons);
            findViewById(R.id.appointment_date_selection_btn).setEnabled(false);
            findViewById(R.id.appointment_hour_selection_btn).setEnabled(false);
            findViewById(R.id.appointment_reason_selection_btn).setEnabled(false);
        } else {
            if (slots.getDates().size() == 0) {
                mDateView.setText(R.string.no_dates);
                mHourView.setText(R.string.no_hours);
            } else {
                mDateView.setText(R.string.date_hint);
                mHourView.setText(R.string.at_hint);
                findViewById(R.id.appointment_date_selection_btn).setEnabled(true);
                findViewById(R.id.appointment_hour_selection_btn).setEnabled(true);
                toChangeFontColor.add(mDateView);
                toChangeFontColor.add(mHourView);
            }

            if (slots.getReasons().size() == 0) {
                mReasonView.setText(R.string.no_reasons);
            } else {
                mReasonView.setText(R.string.reason_hint);
                findViewById(R.id.appointment_reason_selection_btn).setEnabled(true);
                toChangeFontColor.add(mReasonView);
            }
        }

        for (TextView textView : toChangeFontColor) {
            textView.setTextColor(getResources().getColor(R.color.orange_select));
        }
    }

    /**
     * Same pattern as showHourDialog, over the slot dates. OK writes the date label, resets the
     * hour label and clears the stored interval, because intervals belong to one date. Cancel puts
     * back the date selected before, which may be null.
     */
    @SuppressLint("NewApi")
    private void showDateDialog(final AppointmentDate previouslySelectedDate) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.date_picker, null);

        builder.setView(layout).setTitle(R.string.select_date).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TextView mDateView = (TextView) findViewById(R.id.appointment_date_view);
                mDateView.setText(appointmentData.getAppointmentDate().getLabel());

                TextView mHourView = (TextView) findViewById(R.id.appointment_hour_view);
                if (appointmentData.getAppointmentDate().getIntervals().size() == 0) {
                    mHourView.setText(R.string.no_hours);
                    mHourView.setEnabled(false);
                } else {
                    mHourView.setText(R.string.at_hint);
                    mHourView.setTextColor(getResources().getColor(R.color.orange_select));
                    mHourView.setEnabled(true);
                }
                appointmentData.setInterval((AppointmentInterval) null);
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                appointmentData.setAppointmentDate(previouslySelectedDate);
            }
        });

        builder.setCancelable(false);

        NumberPicker dateNumberPicker = (NumberPicker) layout.findViewById(R.id.date_picker);

        ArrayList<AppointmentDate> dates = appointmentSlots.getDates();
        final String[] dateLabels = new String[dates.size()];


        for (int i = 0; i < dates.size(); i++) {
            dateLabels[i] = dates.get(i).getLabel();
        }

        dateNumberPicker.setDisplayedValues(dateLabels);
        dateNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        dateNumberPicker.setVerticalScrollBarEnabled(true);
        dateNumberPicker.setMaxValue(dates.size() - 1);
        dateNumberPicker.setMinValue(0);
        dateNumberPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                appointmentData.setAppointmentDate(appointmentSlots.getDates().get(newVal));
            }
        });

        // Stores the first date up front, so OK without scrolling selects it.
        appointmentData.setAppointmentDate(dates.get(0));

        builder.show();
    }

    /**
     * Builds a new Shop from each stored shop, gives it its straight-line distance from
     * lastLocation, sorts the new list with Shop's DistanceComparator and binds it to the list.
     */
    private void populateNearbyList(ListView lv) {
        // create a temporary list of shops with distance attribute
        ArrayList<Shop> tempList = new ArrayList<Shop>();

        ArrayList<Shop> stores = ShopStore.getInstance().getShops();

        Shop shop = null;
        Location l = new Location("reverseGeocoded");
        Location p = new Location("reverseGeocoded");

        for (int i = 0; i < stores.size(); i++) {
            l.setLatitude(lastLocation.getLatitude());
            l.setLongitude(lastLocation.getLongitude());
            p.setLatitude(stores.get(i).getLatitude());
            p.setLongitude(stores.get(i).getLongitude());
            shop = new Shop(stores.get(i));
            // distanceTo returns the distance in metres.
            shop.setDistance(l.distanceTo(p));
            tempList.add(shop);
        }

        // DistanceComparator is an inner class, so an instance is created from the last shop built
        // in the loop.
        Collections.sort(tempList, shop.new DistanceComparator());

        ArrayAdapter<Shop> lstAdapter = new SortedShopAdapter(this,
                R.layout.sortedresultlistentry, tempList);

        lstAdapter.notifyDataSetChanged();

        lv.setAdapter(lstAdapter);
    }

    /**
     * The body is sent as XML encoded in UTF-8, and a JSON reply is expected.
     */
    private void createAppointment(String shopId, String payload) {
        // Posts the XML payload to the same URL format as the slot download, keyed by the shop's
        // external id. Success shows a dialog; errors go to an ErrorHandler built with an
        // AppointmentRequest.
        String fullUrl = String.format(ApiEndpoints.Endpoints.getAppointmentUrlFormat(), shopId);

        HttpPost httpPost = new HttpPost(fullUrl);

        HttpClientCallback.newInstance(httpPost);

        // add headers
        httpPost.addHeader("Authorization", "Basic " + ApiEndpoints.Endpoints.getAuthorization());
        // The body is XML while the reply is requested as JSON.
        httpPost.addHeader("Content-Type", "application/xml; charset=UTF-8");
        httpPost.addHeader("Accept", "application/json");


        try {
            StringEntity postingString = new StringEntity(payload, "UTF-8");
            httpPost.setEntity(postingString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final Context activity = this;

        new HttpRequestTask().execute(new HttpRequestConf(HttpRequestConf.PortEnum.HTTPS, httpPost, new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
                alertDialog.setTitle(R.string.success);
                alertDialog.setMessage(R.string.create_appointment_success);
                alertDialog.setCancelable(true);
                alertDialog.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // OK swaps the pending view for the detail overlay rather than the
                        // confirmation, so a finished booking returns to the shop's details.
                        togglePendingView(findViewById(R.id.detailedLayout), false);
                        setScreen(ScreenEnum.DETAILS);
                        dialog.cancel();
                    }
                });

                alertDialog.create().show();
            }
        }, new ErrorHandler(this, new AppointmentRequest(this))));
    }

    /**
     * @param mode      1 = region, 2 = city, 3 = shop
     * @param str       the filtered word entered into the edittext view
     * @param emptyList true if keyboard entry is empty, false otherwise
     */
    private void loadSearchResults(ListView lv, int mode, String str, boolean emptyList) {
        // With emptyList false, matches regions or descriptions that start with the text or
        // contain a word starting with it; for example, "Cen" uses the patterns "Cen%" and "%
        // Cen%". With emptyList true, mode picks the drill-down level and str is the name of the
        // parent level.
        SimpleCursorAdapter adapter = null;

        if (!emptyList) {
            if (lv == null) return;

            // Each branch closes the shared cursor before replacing it, because the adapter built
            // next takes the new cursor.
            if (cursor != null) cursor.close();
            cursor = this.getContentResolver().query(PlacemarksContract.CONTENT_URI,
                    new String[]{"_id",
                            "title",
                            "description",
                            "region",
                            "city"},
                    "region LIKE ? OR " +
                            "region LIKE ? OR " +
                            "description LIKE ? OR " +
                            "description LIKE ?",
                    new String[]{str + "%", "% " + str + "%", str + "%", "% " + str + "%"},
                    "region");

            String[] from = new String[]{"title",
                    "description",
                    "region",
                    "_id"};

            int[] to = new int[]{R.id.title_entry,
                    R.id.shop_entry,
                    R.id.region_entry};

            adapter = new ShopCursorAdapter(this,
                    R.layout.resultlistentry,
                    cursor,
                    from,
                    to);

        } else {
            if (cursor != null) cursor.close();

            String[] from;
            int[] to;
            // Mode 2 lists the cities whose region matches str, and mode 3 the shops whose city
            // matches str. Both use LIKE without wildcards, which in SQLite ignores ASCII case.
            switch (mode) {
                case 1:

                    cursor = this.getContentResolver().query(RegionsContract.CONTENT_URI,
                            new String[]{"_id",
                                    "region"},
                            null,
                            null,
                            "region");

                    from = new String[]{"region"};
                    to = new int[]{R.id.region_label};

                    adapter = new ShopCursorAdapter(this,
                            R.layout.region_list_entry,
                            cursor,
                            from,
                            to);
                    break;
                case 2:

                    cursor = this.getContentResolver().query(CitiesContract.CONTENT_URI,
                            new String[]{"_id",
                                    "city",
                                    "region"},
                            "region LIKE ?",
                            new String[]{str},
                            "city");

                    // resources we are binding to
                    from = new String[]{"city"};
                    to = new int[]{R.id.region_label};

                    // the cursor adapter that binds the data to its ui resource
                    adapter = new ShopCursorAdapter(this,
                            R.layout.region_list_entry,
                            cursor,
                            from,
                            to);
                    // analytics
                    AnalyticsTracker.getInstance().trackEvent(this, "Menu_StoreLocator_City", new NameValuePair[0]);
                    break;
                case 3:
                    if (lv == null) return;

                    cursor = this.getContentResolver().query(PlacemarksContract.CONTENT_URI,
                            new String[]{"_id",
                                    "city",
                                    "region",
                                    "title",
                                    "description"},
                            "city LIKE ?",
                            new String[]{str},
                            "city");

                    String[] from2 = new String[]{"title",
                            "description",
                            "region"};

                    int[] to2 = new int[]{R.id.title_entry,
                            R.id.shop_entry,
                            R.id.region_entry};

                    adapter = new ShopCursorAdapter(this,
                            R.layout.resultlistentry,
                            cursor,
                            from2,
                            to2);
                    // analytics
                    AnalyticsTracker.getInstance().trackEvent(this, "Menu_StoreLocator_Stores", new NameValuePair[0]);
                    break;
                default:
            }
        }

        // Rebinding the adapter to the list replaces whatever results the list showed before.
        adapter.changeCursor(cursor);
        adapter.notifyDataSetChanged();

        lv.setAdapter(adapter);


    }

    /**
     * Overwrites previousScreen directly, without the menu refresh that setScreen performs.
     */
    private void setLastScreen(ScreenEnum screen) {
        previousScreen = screen;
    }

    /**
     * Reads the coordinates column of a placemark row and parses it with parseLatLng. It uses and
     * replaces the shared cursor, leaving that cursor open until the next query or onDestroy.
     */
    private LatLng findShopCoordinates(long id) {
        if (cursor != null) cursor.close();
        cursor = this.getContentResolver().query(PlacemarksContract.CONTENT_URI,
                new String[]{"_id",
                        "coordinates"},
                "_id == " + id,
                null,
                null);
        cursor.moveToFirst();
        return parseLatLng(cursor.getString(1));
    }

    /**
     * Loads a placemark row by local id, fills the detail overlay, builds selectedShop and shows
     * the overlay; an unknown id changes nothing. When the appointment column is "1" in any case,
     * it also resets the form and starts the slot download. The create-appointment entry stays
     * hidden until that download succeeds.
     */
    public void showShopDetails(long id) {
        String shopId = String.valueOf(id);
        RelativeLayout rl = findViewById(R.id.detailedLayout);
        // try to fetch the shop from the local database
        Cursor c = ShopLocatorActivity.this.getContentResolver().query(PlacemarksContract.CONTENT_URI,
                new String[]{"_id",
                        "title",
                        "description",
                        "openinghours",
                        "link",
                        "shopid",
                        "appointment"},
                "_id == ?", new String[]{shopId}, null);


        if (c.getCount() == 0) {
            c.close();
            return;
        }

        c.moveToFirst();
        TextView tv = (TextView) findViewById(R.id.detailed_title);
        tv.setText(c.getString(1));

        tv = (TextView) findViewById(R.id.detailed_description);
        tv.setText(c.getString(2));

        tv = (TextView) findViewById(R.id.detailed_openinghours);
        tv.setText(c.getString(3));

        ImageView icon = (ImageView) findViewById(R.id.detailedview_icon);
        // The placeholder stays unless onIconLoaded receives a bitmap.
        icon.setImageResource(R.drawable.detailedview_placeholder);

        selectedShop = new Shop();
        selectedShop.setId(c.getLong(0));
        selectedShop.setTitle(c.getString(1));
        selectedShop.setDescription(c.getString(2));
        selectedShop.setOpeningHours(c.getString(3));
        selectedShop.setLink(c.getString(4));
        selectedShop.setShopId(c.getString(5));
        selectedShop.setAppointment(c.getString(6).equalsIgnoreCase("1"));

        ViewGroup mAppointmentView = (ViewGroup) findViewById(R.id.create_appointment_view);
        if (c.getString(6).equalsIgnoreCase("1")) {
            mAppointmentView.setVisibility(View.GONE);
            initAppointmentForm();
            fetchAppointmentSlots();
        } else {
            mAppointmentView.setVisibility(View.GONE);
        }

        // A loader that is still alive is cancelled before a new one starts for this shop's
        // external id.
        if (iconLoader != null && iconLoader.isAlive()) {
            iconLoader.cancel();
        }

        String baseUrl = getString(R.string.url_shop_icon);

        iconLoader = new IconLoader(c.getString(5), baseUrl, this);
        iconLoader.start();

        // Stores the row id for the find-on-map button, which parses it back in
        // onButtonClickListener.
        findViewById(R.id.findonmap_from_detailed).setTag(id);

        c.close();
        showDetailedView();

    }

    /**
     * Below API 11 the hour overlay replaces the form. Choosing an interval stores it and writes
     * its label, and both callbacks bring the form back.
     */
    private void showHourPopup(AppointmentInterval mSelectedAppointmentInterval) {
        final RelativeLayout hourLayout = (RelativeLayout) findViewById(R.id.appointment_hour_layout);
        final RelativeLayout formLayout = (RelativeLayout) findViewById(R.id.appointment_layout);

        HourPopup popup = new HourPopup(this, hourLayout, appointmentData.getAppointmentDate().getIntervals(), appointmentData.getInterval());
        popup.setListener(new HourPopup.Listener() {
            @Override
            public void onSelected(AppointmentInterval selectedInterval) {
                appointmentData.setInterval(selectedInterval);
                TextView mHourView = (TextView) findViewById(R.id.appointment_hour_view);
                mHourView.setText(appointmentData.getInterval().getLabel());
                formLayout.setVisibility(View.VISIBLE);
                hourLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled() {
                formLayout.setVisibility(View.VISIBLE);
                hourLayout.setVisibility(View.GONE);
            }
        });

        hourLayout.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
    }

    /**
     * Below API 11 the date overlay replaces the form. Choosing a date also resets the hour label
     * and clears the stored interval, and both callbacks bring the form back.
     */
    private void showDatePopup(AppointmentDate mSelectedAppointmentDate) {
        final RelativeLayout dateLayout = (RelativeLayout) findViewById(R.id.appointment_date_layout);
        final RelativeLayout formLayout = (RelativeLayout) findViewById(R.id.appointment_layout);

        DatePopup popup = new DatePopup(this, dateLayout, appointmentSlots.getDates(), appointmentData.getAppointmentDate());
        popup.setListener(new DatePopup.Listener() {
            @Override
            public void onSelected(AppointmentDate selectedDate) {
                appointmentData.setAppointmentDate(selectedDate);
                TextView mDateView = (TextView) findViewById(R.id.appointment_date_view);
                mDateView.setText(selectedDate.getLabel());

                TextView mHourView = (TextView) findViewById(R.id.appointment_hour_view);
                if (appointmentData.getAppointmentDate().getIntervals().size() == 0) {
                    mHourView.setText(R.string.no_hours);
                    mHourView.setEnabled(false);
                } else {
                    mHourView.setText(R.string.at_hint);
                    mHourView.setTextColor(getResources().getColor(R.color.orange_select));
                    mHourView.setEnabled(true);
                }
                appointmentData.setInterval((AppointmentInterval) null);

                formLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled() {
                formLayout.setVisibility(View.VISIBLE);
                dateLayout.setVisibility(View.GONE);
            }
        });

        dateLayout.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the menu when the new or the previous screen is DETAILS or APPOINTMENT, because
     * those screens hide the action-bar items. For example, MAP to DETAILS and DETAILS to MAP both
     * rebuild, while MAP to LIST does not.
     */
    private void setScreen(ScreenEnum screen) {
        setLastScreen(this.screen);
        this.screen = screen;
        if (this.screen != ScreenEnum.MAP && this.screen != ScreenEnum.LIST && this.screen != ScreenEnum.SEARCH) {
            supportInvalidateOptionsMenu();
        }
        if (previousScreen != ScreenEnum.MAP && previousScreen != ScreenEnum.LIST && previousScreen != ScreenEnum.SEARCH) {
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    protected void onNavItemSelected(NavDrawerItemIdEnum navDrawerItemId) {
    }

    /**
     * Applies the bitmap through runOnUiThread, because views may only be changed on the main
     * thread. A null bitmap leaves the placeholder.
     */
    @Override
    public void onIconLoaded(String url, final Bitmap b) {
        if (b != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageView icon = (ImageView) findViewById(R.id.detailedview_icon);
                    icon.setImageBitmap(b);
                }
            });
        }
    }

    @Override
    public void onProfileChanged(ProfilesData data, boolean isInRoam, boolean isInternational) {

        onProfileChanged(UserModel.getInstance().getProfilesData().getLastProfile(), isInRoam, isInternational);
        selectNavItem(NavDrawerItemIdEnum.STORE_LOCATOR);
    }

    /**
     * Overlay states tracked by setScreen. The first three keep the action-bar items visible; the
     * last two hide them and rebuild the menu when entered or left.
     */
    private enum ScreenEnum {
        MAP,
        LIST,
        SEARCH,
        DETAILS,
        APPOINTMENT;
    }

}
