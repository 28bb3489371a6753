// Stand-in for the V3D EQualOne SDK: thread-safe list of event listeners of its FTP client.
package com.v3d.equalcore.internal.scenario.step.ftp.utils;

import java.io.Serializable;
import java.util.EventListener;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class ListenerList implements Serializable, Iterable<EventListener> {

    private final CopyOnWriteArrayList<EventListener> mListeners = new CopyOnWriteArrayList<>();

    public int getListenerCount() {
        return mListeners.size();
    }

    @Override
    public Iterator<EventListener> iterator() {
        return mListeners.iterator();
    }
}
