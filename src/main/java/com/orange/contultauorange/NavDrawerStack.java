package com.orange.contultauorange;

import com.orange.contultauorange.navdrawer.NavDrawerItemIdEnum;

import java.util.ArrayDeque;

/**
 * The drawer items opened in turn, newest on top, so that back and a cancelled scan return to the one before.
 */
public final class NavDrawerStack {
    private static final NavDrawerStack INSTANCE = new NavDrawerStack();
    private final ArrayDeque<NavDrawerItemIdEnum> items = new ArrayDeque<>();

    public static NavDrawerStack getInstance() {
        return INSTANCE;
    }

    public synchronized void push(NavDrawerItemIdEnum item) {
        items.push(item);
    }

    /** The newest item, taken off; null when empty. */
    public synchronized NavDrawerItemIdEnum pop() {
        return items.poll();
    }

    /** The newest item, left in place; null when empty. */
    public synchronized NavDrawerItemIdEnum peek() {
        return items.peek();
    }

    public synchronized int size() {
        return items.size();
    }

    public synchronized void clear() {
        items.clear();
    }
}
