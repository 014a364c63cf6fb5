/*
 * Lists the subtypes of one type page by page from the server, with a filter box that restarts the
 * search and a scroll listener that fetches the next page. loadSubtypes makes the request and
 * showSubtypes builds or extends the adapter. They share the page counter and the loading and
 * endReached flags, which stop scrolling from asking for a page while one is in flight or after
 * the last one.
 */
package com.zalrotec.zalrotec.ui.loggedin.follow;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.web.client.HttpStatusCodeException;

public class FavoritesSubtypesActivity extends CustomActivity {

    ListView listView;

    EditText filterBox;

    int typeId;

    /**
     * The next page to request; showSubtypes sets it to one past the page it shows.
     */
    private int page = 0;

    SearchObjectAdapter subtypesAdapter = null;

    private boolean endReached = false;
    private boolean loading = false;

    void goBack() {
        finish();
    }

    void setupListeners() {
        showLoading();

        loading = true;
        loadSubtypes("", page, 0);

        filterBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Cancels pending or running background tasks with the id getSubtypes,
                // interrupting running ones, before a fresh first-page search for the new text.
                BackgroundExecutor.cancelAll("getSubtypes", true);

                loading = true;
                loadSubtypes(charSequence.toString(), 0, 0);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // load the next page once the end of a full list is visible
                if (firstVisibleItem + visibleItemCount == totalItemCount && !loading && !endReached && totalItemCount >= 20) {
                    showLoading();

                    loading = true;
                    endReached = false;

                    // Asks for the page field's value with the current text, and passes the top
                    // visible row so the list stays in place. Example: with 20 rows, first visible
                    // 12 and 8 visible, 12 + 8 = 20 and a request is made. Lists shorter than 20
                    // rows never page.
                    loadSubtypes(filterBox.getText().toString(), page, firstVisibleItem);
                }
            }
        });
    }

    void loadSubtypes(String query, int page, int positionInList) {
        // A first-page request clears the end flag, as for a new query. loading stays set until
        // its page is shown, so no scroll request runs beside it.
        if (page == 0) {
            endReached = false;
            loading = true;
        }

        try {
            // The page parameter shadows the field here, and typeId narrows the search to one
            // type.
            List<SearchObject> results = application.api.searchObjects("subtype", query, page, typeId);
            showSubtypes(results, page, positionInList);
        } catch (HttpStatusCodeException e){
            hideLoading();
            loading = false;

            // a 400 response means there are no more pages
            if (e.getStatusCode().value() == 400) {
                // Other status codes leave endReached as it was; every error code is also passed
                // to LogoutHandler.
                endReached = true;
            }
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), FavoritesSubtypesActivity.this, session);
        } catch (Exception e) {
            loading = false;
            logError(e);
        }

    }

    void showSubtypes(List<SearchObject> results, int page, int positionInList) {
        if (subtypesAdapter == null) {
            // The first result builds the adapter and attaches it without filtering; later results
            // are filtered by the box text.
            subtypesAdapter = new SearchObjectAdapter(FavoritesSubtypesActivity.this, results);
            listView.setAdapter(subtypesAdapter);
        } else {
            if (results != null && results.size() > 0) {
                if (page == 0) {
                    subtypesAdapter.allItems = results;
                    subtypesAdapter.filter(filterBox.getText().toString());
                } else {
                    // Appends to the existing list, so allItems must be a list that accepts
                    // additions.
                    subtypesAdapter.allItems.addAll(results);
                    subtypesAdapter.filter(filterBox.getText().toString());
                }
            } else {
                // An empty or null result stops paging; on the first page it also empties the list.
                if (page == 0) subtypesAdapter.allItems = new ArrayList<SearchObject>();
                subtypesAdapter.filter(filterBox.getText().toString());

                endReached = true;
            }
        }

        // An empty list keeps no position: ListView would read the id of a row that isn't there.
        if (subtypesAdapter.getCount() > 0) listView.setSelection(positionInList);
        // Example: showing page 0 sets the field to 1, so the next scroll asks for page 1; a new
        // search shown as page 0 resets it in the same way.
        this.page = page + 1;
        subtypesAdapter.notifyDataSetChanged();
        // Cleared after the page is in the adapter, which lets the next end-of-list scroll request
        // the following page.
        loading = false;

        dismissProgressDialog();
    }

}
