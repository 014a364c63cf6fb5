/*
 * Lists the user's favourite breeds, then queries breed search results as text is typed into the
 * input and adds further pages as the list scrolls to its end. A tag list arrives as a JSON string
 * in initialTags and goes back as a JSON string extra named "tags" when the screen closes. The
 * flags loadingMore and endReached, together with nextPage, keep typed searches and scroll paging
 * from overlapping. setupViews creates the mapper used on exit and wires the input and list
 * listeners.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.zalrotec.zalrotec.adapters.BreedAdapter;
import com.zalrotec.zalrotec.adapters.SearchPostsAdapter;
import com.zalrotec.zalrotec.adapters.entities.ExploreRow;
import com.zalrotec.zalrotec.client.entities.FavoritesResponse;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.ui.loggedin.follow.FavoriteBreedsActivity_;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;
import org.springframework.web.client.HttpStatusCodeException;

public class TagPost extends CustomActivity
{

    ListView listView;

    EditText searchInput;


    /**
     * A JSON array of strings; setupViews parses it into tags.
     */
    String initialTags;

    private ObjectMapper mapper;

    private boolean firstResume = true;

    public List<String> tags = new ArrayList<>();
    BreedAdapter favoritesAdapter = null;
    SearchPostsAdapter searchAdapter = null;

    private boolean initialSearch = true;

    /**
     * 0 means no search page is shown (none yet, or favorites shown since). Scroll paging waits
     * until this is at least 1.
     */
    private int nextPage = 0;
    private boolean loadingMore = false;
    private boolean endReached = false;

    /**
     * On return from this screen, onResume reloads the favourites.
     */
    void openFavoriteBreeds()
    {
        startActivity(new Intent(this, FavoriteBreedsActivity_.class));
    }

    /**
     * Writes tags as a JSON array string and returns it with RESULT_OK. If writing throws, the
     * activity finishes without setting a result, so the caller gets RESULT_CANCELED.
     */
    void returnTags () {
        try {
            Intent output = new Intent();
            output.putExtra("tags", mapper.writeValueAsString(tags));
            setResult(RESULT_OK, output);
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Back returns the tags the same way as returnTags, instead of cancelling.
     */
    @Override
    public void onBackPressed()
    {
        try {
            Intent output = new Intent();
            output.putExtra("tags", mapper.writeValueAsString(tags));
            setResult(RESULT_OK, output);
            finish();
        } catch (Exception e) {
            finish();
        }
    }

    void setupViews()
    {
        // The loading indicator is shown before the favourites fetch; showFavorites dismisses it.
        showLoading();

        loadFavorites();
        mapper = new ObjectMapper();

        // A null or empty initialTags keeps the empty list; JSON that can't be parsed is ignored
        // and tags stays as it was.
        if (initialTags != null && initialTags.length() > 0) {

            try {
                tags = mapper.readValue(initialTags, new TypeReference<List<String>>(){});
            } catch (Exception e) {
            }
        }

        searchInput.setVisibility(View.VISIBLE);

        searchInput.addTextChangedListener(new TextWatcher()
        {
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The net effect is that a search runs when the text is non-empty, or when it is
                // empty after a search has been shown; for example, clearing the box after a
                // search runs it again with "".
                if ((favoritesAdapter != null && favoritesAdapter.filterText == "") && s.toString().length() > 0 || s.toString().length() > 0 || !initialSearch) {
                    // Drop any breed search still running before starting a new one
                    BackgroundExecutor.cancelAll("getBreeds", true);
                    searchBreeds(s.toString(), 0, 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Loads the next page only at the very bottom, with at least 20 rows and a search
                // page already shown. For example, with first 15, visible 5 and total 20, and
                // nextPage 1, it requests page 1.
                if ((firstVisibleItem + visibleItemCount == totalItemCount) &&
                        !loadingMore && !endReached &&
                        totalItemCount >= 20 && nextPage != 0) {
                    showLoading();

                    loadingMore = true;
                    endReached = false;
                    searchBreeds(searchInput.getText().toString(), nextPage, firstVisibleItem);
                }
            }
        });
    }

    void searchBreeds(String name, int page, int position)
    {
        // A new query starts at page 0 and clears endReached so it can page again. loadingMore
        // stays set until its page is shown, so no scroll load runs beside it.
        if (page == 0) {
            endReached = false;
            loadingMore = true;
        }

        try {
            List<SearchObject> searchResults = application.api.searchObjects("breeds", name, page, 0);

            showSearchResults(searchResults, page, name, position);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            // A 400 means there are no further results: on page 0 an empty list is shown, and
            // endReached stops scroll paging. Other statuses go to LogoutHandler and leave
            // endReached unchanged.
            if (e.getStatusCode().value() != 400) {
                loadingMore = false;
                LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
            } else {
                if (page == 0) {
                    showSearchResults(new ArrayList<SearchObject>(), page, name, 0);
                }
                endReached = true;
                loadingMore = false;
            }
        } catch (Exception e) {
            logError (e);
            loadingMore = false;
        }
    }

    void showSearchResults(List<SearchObject> rows, int page, String originalName, int position)
    {
        List<ExploreRow> searchRows = new ArrayList<>();

        for (SearchObject row : rows) {

            // Each result becomes an ExploreRow holding the id as text, the name and -1.
            searchRows.add(new ExploreRow(
                "" + row.getId(),
                row.getName(),
                -1
            ));
        }

        // Later pages are appended to the current adapter, and the query filter is applied again.
        // A page above 0 needs searchAdapter from an earlier page 0.
        if (page > 0) {
            searchAdapter.rows.addAll(searchRows);
            searchAdapter.filter(originalName);
        } else {
            searchAdapter = new SearchPostsAdapter(this, searchRows);

            listView.setAdapter (searchAdapter);

            searchAdapter.filter(originalName);
        }

        // Showing page 0 sets nextPage to 1, and showing page 1 sets it to 2.
        nextPage = page + 1;

        dismissProgressDialog();

        loadingMore = false;
        // Once this is false, emptying the input starts a new search.
        initialSearch = false;
    }

    void loadFavorites()
    {
        // HTTP errors hide the loading indicator and pass the status to LogoutHandler; other
        // errors are only logged.
        try {
            FavoritesResponse favoritesResponse = application.api.getFavorites();

            showFavorites(favoritesResponse);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), this, session);
        } catch (Exception e) {
            logError (e);
        }
    }

    void showFavorites(FavoritesResponse favorites)
    {
        favoritesAdapter = new BreedAdapter(this, favorites);

        favoritesAdapter.filter("");

        listView.setAdapter (favoritesAdapter);
        // Stops scroll paging while the favourites are shown.
        nextPage = 0;

        dismissProgressDialog();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // The first resume skips the load, leaving setupViews' loadFavorites call as the first
        // load. Later resumes reload the favourites, which replaces any search results on screen.
        if (!firstResume) {
            showLoading();

            loadFavorites();
        } else {
            firstResume = false;
        }
    }

}
