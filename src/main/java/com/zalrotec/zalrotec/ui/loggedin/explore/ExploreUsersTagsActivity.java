/*
 * Search screen with two tabs: a users tab that pages through user search results in a list, and a
 * tags tab where chosen tags open SearchResultsActivity_. showUsersTab does the first load when no
 * adapter exists yet; after that, typing restarts the search at page 0, and scrolling to the end
 * of a list of at least 20 rows fetches the next page. loadUsers requests one page and
 * displayUsers turns it into rows, replacing the adapter on page 0 and appending otherwise. page,
 * loading and endReached are shared by the listeners and these two methods.
 */
package com.zalrotec.zalrotec.ui.loggedin.explore;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.SearchPostsAdapter;
import com.zalrotec.zalrotec.adapters.TagAutocompleteAdapter;
import com.zalrotec.zalrotec.adapters.entities.ExploreRow;
import com.zalrotec.zalrotec.adapters.entities.Tag;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.LogoutHandler;
import com.zalrotec.zalrotec.utils.widgets.tags.TagsCompletionView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.web.client.HttpStatusCodeException;

public class ExploreUsersTagsActivity extends CustomActivity {
    /**
     * Gates the text and scroll listeners, so typing or scrolling while the tags tab is shown
     * starts no user search.
     */
    private boolean usersMode = false;
    /**
     * Next page to request; displayUsers sets it to one more than the page it showed, e.g. 1 after
     * page 0.
     */
    private int page = 0;
    private boolean loading = false;
    private boolean endReached = false;

    TextView placeholderText;
    ListView userList;
    TextView usersTab;
    TextView tagsTab;
    EditText searchInput;
    LinearLayout tagsContainer;
    TagsCompletionView tagsInput;
    SearchPostsAdapter usersAdapter = null;

    void showUsersTab() {
        placeholderText.setVisibility(View.GONE);
        userList.setVisibility(View.VISIBLE);
        searchInput.setVisibility(View.VISIBLE);

        tagsContainer.setVisibility(View.GONE);
        usersMode = true;
        usersTab.setBackgroundResource(R.drawable.screen_explore_selected_tab);
        usersTab.setTextColor(Color.parseColor("#646053"));
        tagsTab.setBackgroundResource(R.drawable.screen_explore_unselected_tab);
        tagsTab.setTextColor(Color.parseColor("#ffffff"));

        userList.setAdapter(usersAdapter);

        // A kept adapter restores its last query into the box; setText notifies the text watcher,
        // which, with usersMode already true, reloads page 0 for that query.
        if (usersAdapter != null) {
            searchInput.setText(usersAdapter.query);
        } else {
            searchInput.setText("");
            showLoading();
            // Passes the page field, which stays 0 until a page has been shown.
            loadUsers("", page, 0);
        }
    }

    void showTagsTab() {
        usersMode = false;
        tagsTab.setBackgroundResource(R.drawable.screen_explore_selected_tab);
        tagsTab.setTextColor(Color.parseColor("#646053"));

        usersTab.setBackgroundResource(R.drawable.screen_explore_unselected_tab);
        usersTab.setTextColor(Color.parseColor("#ffffff"));
        placeholderText.setVisibility(View.VISIBLE);
        userList.setVisibility(View.GONE);
        searchInput.setVisibility(View.GONE);

        tagsContainer.setVisibility(View.VISIBLE);
    }

    void goBack() {
        finish();
    }

    void setupListeners() {
        TagAutocompleteAdapter tagAdapter = new TagAutocompleteAdapter(this, android.R.layout.simple_list_item_1, application.api);

        tagsInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action opens results; with no tags chosen the intent has no tags
                // extra. Returning false leaves the default handling of the action in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    Intent intent = new Intent(ExploreUsersTagsActivity.this, SearchResultsActivity_.class);

                    List<Tag> lTags = tagsInput.getObjects();
                    if (lTags.size() > 0) {
                        String[] tags = new String[lTags.size()];
                        int n = 0;
                        for (Tag tag : lTags) {
                            tags[n] = tag.getName();
                            n++;
                        }

                        intent.putExtra("tags", tags);
                    }

                    startActivity(intent);
                }

                return false;
            }
        });
        tagsInput.setAdapter(tagAdapter);

        // Reload the users list whenever the search text changes
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (usersMode) {
                    // Cancels tasks registered under the id getUsers, interrupting running ones,
                    // before searching the new text from page 0 with selection 0.
                    BackgroundExecutor.cancelAll("getUsers", true);
                    loadUsers(s.toString(), 0, 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }
        });

        // Add an OnScrollListener that watches for when the user reaches the bottom of the search results
        userList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (usersMode) {
                    // Example: first visible 15 plus 5 visible gives 20, equal to 20 total rows,
                    // so with no load running and the end not reached the next page is asked for;
                    // lists under 20 rows never page.
                    int lastInScreen = firstVisibleItem + visibleItemCount;
                    if ((lastInScreen == totalItemCount) && !loading && !endReached) {
                        if (totalItemCount >= 20) {
                            showLoading();

                            loading = true;
                            endReached = false;

                            // firstVisibleItem becomes the selection restored after the new page
                            // is shown, so the list keeps its place.
                            loadUsers(searchInput.getText().toString(), page, firstVisibleItem);
                        }
                    }
                }
            }
        });
    }

    void loadUsers(String query, int page, int selection) {
        // Page 0 is a fresh query, so endReached resets; loading stays set until its page is
        // shown, so no scroll load runs beside it.
        if (page == 0) {
            endReached = false;
            loading = true;
        }

        try {
            displayUsers(application.api.searchObjects("users", query, page, 0), page, query, selection);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            loading = false;
            // A 400 is read as no further results: page 0 shows an empty list and endReached stops
            // scroll loads; any other status goes to LogoutHandler.
            if (e.getStatusCode().value() != 400) {
                LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
            } else {
                if (page == 0) {
                    displayUsers(new ArrayList<SearchObject>(), page, query, 0);
                }
                endReached = true;
            }
        } catch (Exception e1) {
            // Other failures, including a non-numeric post count, hide loading and clear loading,
            // so the next scroll to the end tries the page again.
            hideLoading();
            loading = false;
        }
    }

    void displayUsers(List<SearchObject> users, int page, String query, int selection) {
        List<ExploreRow> rows = new ArrayList<>();
        for (SearchObject usr : users) {
            rows.add(new ExploreRow("" + usr.getUid(), usr.getUsername(), usr.getFirstname(), usr.getLastname(), Integer.parseInt(usr.getPosts())));
        }

        // Appending needs an adapter from an earlier page 0, which holds because scroll loads need
        // at least 20 rows already in the list.
        if (page > 0) {
            usersAdapter.rows.addAll(rows);
            usersAdapter.filter(query);
        } else {
            usersAdapter = new SearchPostsAdapter(this, rows, true, "uposts");
            usersAdapter.filter(query);
        }

        // Binds the list only while the users tab is shown; otherwise the adapter is kept for
        // showUsersTab to attach.
        if (usersMode) {
            userList.setAdapter(usersAdapter);
            userList.setSelection(selection);
        }

        // E.g. showing page 2 sets page to 3, the page the next scroll load requests.
        this.page = page + 1;

        dismissProgressDialog();

        // Clearing loading lets the next scroll to the end request another page.
        loading = false;
    }
}
