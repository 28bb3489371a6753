// Stand-in for Store 3 filesystem3 (not served): turns a parsed value into a BufferedSource.
package com.nytimes.android.external.fs3;

import okio.BufferedSource;

public interface BufferedSourceAdapter<Parsed> {
    BufferedSource toJson(Parsed parsed);
}
