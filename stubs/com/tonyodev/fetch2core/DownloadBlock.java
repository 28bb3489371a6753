// Stand-in for Fetch2 (not served): one byte range of a download.
package com.tonyodev.fetch2core;

public interface DownloadBlock {
    int getDownloadId();

    long getDownloadedBytes();
}
