/*
 * Adds extras, view binding and threading to EditPostActivity. onCreate fills session, application
 * and postJson before the parent runs. Setting the edit layout then fires onViewChanged, which
 * finds the image, description and tag views, hooks back and cancel, and calls loadPost.
 * submitEdit runs on a pool thread, while broadcastUpdate and enableSubmit are always posted to
 * the main looper, so the parent may call them from that thread.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalrotec.zalrotec.GlobalApplication_;
import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.presenters.AppPreferences;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Reads the "post" extra into postJson, binds the edit form once a layout is set, runs submitEdit
 * on the background executor and posts its outcomes (broadcastUpdate, enableSubmit) to the main
 * thread.
 */
public final class EditPostActivity_ extends EditPostActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Runs before super.onCreate, so postJson and session are already set when the parent's
        // onCreate runs.
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.r_layout_editpost);
    }

    private void initFromBundle(Bundle savedInstanceState) {
        session = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        application = GlobalApplication_.getInstance();
        injectExtras();
    }

    private void injectExtras() {
        Bundle extras_ = getIntent().getExtras();
        // Without the extra, postJson keeps its previous value, so a new intent that lacks "post"
        // leaves the old post in place.
        if (extras_ != null && extras_.containsKey("post")) {
            postJson = extras_.getString("post");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras whenever the intent is replaced, so postJson always follows the
        // newest intent.
        injectExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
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
        imageView = (ImageView) hasViews.findViewById(R.id.imageView);
        descriptionField = (EditText) hasViews.findViewById(R.id.descriptionField);
        tagsBox = (TagsCompletionView) hasViews.findViewById(R.id.tagsBox);
        {
            View view = hasViews.findViewById(R.id.backBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EditPostActivity_.this.onBackClicked();
                    }
                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.cancelBtn);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        EditPostActivity_.this.closeActivity();
                    }
                });
            }
        }
        // Runs after all three fields have been looked up, and again on every layout change.
        loadPost();
    }

    @Override
    void broadcastUpdate() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                // Calls the parent through super, so the post is not repeated back into this
                // override.
                EditPostActivity_.super.broadcastUpdate();
            }
        });
    }

    @Override
    void enableSubmit() {
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                EditPostActivity_.super.enableSubmit();
            }
        });
    }

    @Override
    void submitEdit() {
        // Returns at once. The parent's submitEdit runs later on a pool thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute() {
                try {
                    EditPostActivity_.super.submitEdit();
                } catch (Throwable e) {
                    // Errors from the submit go to the default uncaught handler on that pool
                    // thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
