// Stand-in for the Dynatrace agent (not served): a user action that lifecycle actions hang under.
package com.dynatrace.android.lifecycle;

public interface Action {
}
