// Stand-in for Fetch2 (not served): the state of one download.
package com.tonyodev.fetch2;

public interface Download {
    int getId();

    String getUrl();

    String getFile();

    Status getStatus();

    long getDownloaded();

    long getTotal();

    int getProgress();

    Error getError();
}
