/*
 * Typed accessors over one SharedPreferences file. Each call returns a field bound to its key and
 * default, which callers read with get() and write with put().
 */
package com.zalrotec.zalrotec.presenters;

import android.content.Context;

import org.androidannotations.api.sharedpreferences.IntPrefField;
import org.androidannotations.api.sharedpreferences.SharedPreferencesHelper;
import org.androidannotations.api.sharedpreferences.StringPrefField;

/**
 * The kept sign-in, in the app's SharedPreferences. A missing uid reads as 0 (no user); clear()
 * drops every value.
 */
public class AppPreferences extends SharedPreferencesHelper {

    public AppPreferences(Context context) {
        // Every instance opens the same private file by name, so values put through one instance
        // are read by any other, such as the one the test base creates.
        super(context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE));
    }

    public StringPrefField token() {
        return stringField("token", "");
    }

    public IntPrefField uid() {
        return intField("uid", 0);
    }

    /** 1 = signed in. */
    public IntPrefField isLoggedIn() {
        return intField("isLoggedIn", 0);
    }

    /** 1 = the who-to-follow suggestions are hidden. */
    public IntPrefField hideSuggestions() {
        return intField("hideSuggestions", 0);
    }
}
