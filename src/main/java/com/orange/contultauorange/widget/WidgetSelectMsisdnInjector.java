/*
 * Contract for supplying dependencies to a WidgetSelectMsisdnFragment through one inject call.
 */
package com.orange.contultauorange.widget;

public interface WidgetSelectMsisdnInjector {

    void inject(WidgetSelectMsisdnFragment fragment);
}
