/*
 * Contract for supplying dependencies to a WidgetSettingsActivity through one inject call.
 */
package com.orange.contultauorange.widget;

public interface WidgetSettingsInjector {

    void inject(WidgetSettingsActivity activity);
}
