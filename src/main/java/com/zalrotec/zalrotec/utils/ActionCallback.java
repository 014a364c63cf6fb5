/*
 * Single-method callback, called with no arguments when an action finishes.
 */
package com.zalrotec.zalrotec.utils;

public interface ActionCallback {
    public void onDone();
}
