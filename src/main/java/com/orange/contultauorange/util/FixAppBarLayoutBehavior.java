/*
 * An AppBarLayout.Behavior subclass with no members, behaving exactly like its superclass.
 */
package com.orange.contultauorange.util;

import com.google.android.material.appbar.AppBarLayout;

@SuppressWarnings("unused")
public class FixAppBarLayoutBehavior extends AppBarLayout.Behavior {
}
