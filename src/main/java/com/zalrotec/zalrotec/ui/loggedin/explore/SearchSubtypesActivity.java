package com.zalrotec.zalrotec.ui.loggedin.explore;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrotec.zalrotec.adapters.SearchPostsAdapter;
import com.zalrotec.zalrotec.adapters.entities.ExploreRow;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.springframework.web.client.HttpStatusCodeException;

/**
 * Lists the subtypes of the type in typeId (the "subtypeId" extra) from searchObjects, and
 * filters them by the text in searchBox.
 */
public class SearchSubtypesActivity extends CustomActivity {

    SearchPostsAdapter adapter = null;
    int typeId;
    ListView subtypeList;
    EditText searchBox;
    private int nextPage = 0;
    /**
     * loading blocks overlapping scroll-triggered fetches. endReached stops further paging after
     * an empty page or an HTTP 400.
     */
    private boolean endReached = false, loading = false;

    void closeActivity() {
        finish();
    }

    void setupViews() {
        showLoading();
        loading = true;
        // The first load asks for page 0 with an empty search term.
        fetchSubtypes("", nextPage, 0);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Cancel the running search before starting a new one
                BackgroundExecutor.cancelAll("getSubtypes", true);
                loading = true;
                // A text change always restarts at page 0 and passes index 0, so the list goes
                // back to the top.
                fetchSubtypes(charSequence.toString(), 0, 0);
            }
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        subtypeList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override
            public void onScroll(AbsListView absListView, int position, int visibleItem, int totalItem) {
                // This fires only when the last row is visible, no fetch is running, the end has
                // not been seen, and at least 20 rows are shown. A shorter list never asks for
                // more pages.
                if ((position + visibleItem == totalItem) && !loading && !endReached && totalItem >= 20) {
                    // Last row is visible, load the next page
                    showLoading();
                    loading = true;
                    endReached = false;
                    fetchSubtypes(searchBox.getText().toString(), nextPage, position);
                }
            }
        });

    }

    void fetchSubtypes(String searchTerm, int page, int index) {
        // A page-0 fetch clears endReached, so a new search can page again after the last one hit
        // its end. loading stays set until its page is shown, so no scroll fetch runs beside it.
        if (page == 0) {
            endReached = false;
            loading = true;
        }

        try {
            showResults(application.api.searchObjects("subtype", searchTerm, page, typeId), page, index);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            loading = false;
            // Status 400 is treated as "no more pages", not as a failure to report.
            if (e.getStatusCode().value() == 400) {
                endReached = true;
            }
            // Every HTTP error status, 400 included, is passed to the logout handler.
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        } catch (Exception e) {
            loading = false;
            logError(e);
        }
    }

    void showResults(List<SearchObject> searchRows, int page, int index) {
        List<ExploreRow> rows = new ArrayList<>();
        for (SearchObject searchRow : searchRows){
            // posts must parse as an int. Otherwise the NumberFormatException reaches
            // fetchSubtypes' generic catch and is logged.
            rows.add(new ExploreRow(searchRow.getId(), searchRow.getName(), Integer.parseInt(searchRow.getPosts())));
        }

        if (adapter == null) {
            adapter = new SearchPostsAdapter(this, rows, "tposts");
            subtypeList.setAdapter(adapter);
        } else {
            if (searchRows != null  && searchRows.size() > 0) {
                if (page == 0) {
                    // Loading from start, so reset the posts to display
                    adapter.rows = rows;
                    adapter.filter(searchBox.getText().toString());
                } else {
                    adapter.rows.addAll(rows);
                    adapter.filter(searchBox.getText().toString());
                }
            } else {
                // An empty page ends paging; only an empty first page empties the list.
                if (page == 0) adapter.rows = new ArrayList<ExploreRow>();
                adapter.filter(searchBox.getText().toString());
                endReached = true;
            }
        }
        // Restoring the index keeps the row that triggered paging in place after rows are
        // appended. An empty list keeps no position, since ListView would read the id of a row
        // that isn't there.
        if (adapter.getCount() > 0) subtypeList.setSelection(index);
        // For example, after page 2 loads, the next scroll fetch asks for page 3.
        nextPage = page + 1;
        adapter.notifyDataSetChanged();

        loading = false;
        dismissProgressDialog();
    }

}
