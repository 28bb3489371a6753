// Stand-in for Firebase JobDispatcher (not served): the scheduler a dispatcher hands jobs to.
package com.firebase.jobdispatcher;

import android.content.Context;

public interface Driver {
    Context getContext();
}
