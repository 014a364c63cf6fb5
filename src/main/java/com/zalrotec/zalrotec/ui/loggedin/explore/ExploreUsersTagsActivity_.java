/*
 * Gives ExploreUsersTagsActivity its view binding and threading. onCreate fills session and
 * application, and then setting the layout fires onViewChanged, which finds the views, hooks the
 * tab and back clicks and calls setupListeners. loadUsers runs the parent's search on a pool
 * thread. displayUsers and hideLoading, which that search may call from the pool, are rerouted to
 * the main looper before they reach the parent.
 */
package com.zalrotec.zalrotec.ui.loggedin.explore;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Binds the search screen's views and tab clicks once a layout is set, runs the users search on
 * the background executor under the "getUsers" id the parent cancels, and posts the list update
 * and hideLoading to the main thread.
 */
public final class ExploreUsersTagsActivity_ extends ExploreUsersTagsActivity
        implements HasViews, OnViewChangedListener {

    /**
     * A notifier for this activity only. Each setContentView overload fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper whatever thread creates it, so runnables posted from pool threads
     * run on the UI thread in the order they were posted.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap also covers super.onCreate. The previous notifier is put back afterwards, so
        // registrations made by other screens are not sent to this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This calls the override below, so onViewChanged runs at once, after super.onCreate has
        // finished.
        setContentView(R.layout.r_layout_exploreuserstags);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        // Registers with whichever notifier is current, which onCreate has just made
        // onViewChangedNotifier_.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires after every layout change, so the fields always point at views of the current
        // layout. A layout that lacks an id leaves that field null.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        placeholderText = (TextView) hasViews.findViewById(R.id.placeholderText);
        userList = (ListView) hasViews.findViewById(R.id.userList);
        usersTab = (TextView) hasViews.findViewById(R.id.usersTab);
        tagsTab = (TextView) hasViews.findViewById(R.id.tagsTab);
        searchInput = (EditText) hasViews.findViewById(R.id.searchInput);
        tagsContainer = (LinearLayout) hasViews.findViewById(R.id.tagsContainer);
        tagsInput = (TagsCompletionView) hasViews.findViewById(R.id.tagsInput);
        // A layout without this tab gets no listener, instead of throwing.
        if (usersTab != null) {
            usersTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ExploreUsersTagsActivity_.this.showUsersTab();
                }
            });
        }
        if (tagsTab != null) {
            tagsTab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ExploreUsersTagsActivity_.this.showTagsTab();
                }
            });
        }
        {
            View view = hasViews.findViewById(R.id.backBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        ExploreUsersTagsActivity_.this.goBack();
                    }
                });
            }
        }
        // Called last, when every field above has been looked up.
        setupListeners();
    }

    @Override
    public void hideLoading() {
        // loadUsers calls this from a pool thread on failure.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Goes through super so the call does not loop back into this override.
                ExploreUsersTagsActivity_.super.hideLoading();
            }
        });
    }

    @Override
    void displayUsers(final List<SearchObject> users, final int page, final String query, final int selection) {
        // The arguments are captured now and handed to the parent later on the main thread. Two
        // searches' updates run in the order they were posted.
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                ExploreUsersTagsActivity_.super.displayUsers(users, page, query, selection);
            }
        });
    }

    @Override
    void loadUsers(final String query, final int page, final int selection) {
        // The "getUsers" id lets the text watcher cancel a pending search before starting another.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("getUsers", 0, "") {

            @Override
            public void execute() {
                try {
                    ExploreUsersTagsActivity_.super.loadUsers(query, page, selection);
                } catch (Throwable e) {
                    // Any error from the parent's search is handed to the process's default
                    // uncaught handler, on the pool thread where it happened.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
