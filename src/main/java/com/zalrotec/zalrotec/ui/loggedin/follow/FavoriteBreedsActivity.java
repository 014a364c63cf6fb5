/*
 * Shows the user's favorite breeds and a searchable list of all breeds in one list view, and swaps
 * which adapter that list uses when a tab is tapped. The two loads fill separate adapter fields.
 * showFavorites attaches its new adapter at once only while showingFavorites is set, and the
 * search adapter is attached only when its tab is chosen. One text watcher filters both adapters
 * on every change, so switching tabs keeps the same filter text. setupFilterBox needs the views
 * already bound, and onResume repeats the favorites load.
 */
package com.zalrotec.zalrotec.ui.loggedin.follow;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.BreedsAdapter;
import com.zalrotec.zalrotec.adapters.SearchObjectAdapter;
import com.zalrotec.zalrotec.client.entities.FavoritesResponse;
import com.zalrotec.zalrotec.client.entities.SearchObject;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.util.List;

import org.springframework.web.client.HttpStatusCodeException;

/**
 * Two-tab screen. The favorites tab shows a BreedsAdapter and the add-new tab shows a
 * SearchObjectAdapter; both share one ListView and one filter box.
 */
public class FavoriteBreedsActivity extends CustomActivity {

    ListView breedList;

    TextView favoritesTab;

    TextView addNewTab;

    EditText filterBox;

    BreedsAdapter favoritesAdapter = null;
    SearchObjectAdapter searchAdapter = null;

    /**
     * Starts true, so the favorites tab is the one shown first; showFavorites reads it to decide
     * whether a freshly built adapter replaces what the list shows.
     */
    boolean showingFavorites = true;

    void showAddNewTab() {
        addNewTab.setBackgroundResource(R.drawable.screen_explore_selected_tab);
        addNewTab.setTextColor(Color.parseColor("#646053"));
        favoritesTab.setBackgroundResource(R.drawable.screen_explore_unselected_tab);
        favoritesTab.setTextColor(Color.parseColor("#ffffff"));

        // searchAdapter stays null until the first breeds result is shown, and a null adapter
        // empties the list. Setting the box text fires the text watcher, which refilters both
        // adapters with that text.
        breedList.setAdapter(searchAdapter);
        if (searchAdapter != null) {
            filterBox.setText(searchAdapter.filterText);
        }

        showingFavorites = false;
    }

    void showFavoritesTab() {
        favoritesTab.setBackgroundResource(R.drawable.screen_explore_selected_tab);
        favoritesTab.setTextColor(Color.parseColor("#646053"));
        addNewTab.setBackgroundResource(R.drawable.screen_explore_unselected_tab);
        addNewTab.setTextColor(Color.parseColor("#ffffff"));

        // As in showAddNewTab, a null adapter empties the list, and setText refilters both
        // adapters through the watcher.
        breedList.setAdapter(favoritesAdapter);
        if (favoritesAdapter != null) {
            filterBox.setText(favoritesAdapter.query);
        }

        showingFavorites = true;
    }

    void setupFilterBox() {
        // The indicator is cleared by dismissProgressDialog when a result is shown, or by
        // hideLoading on an HTTP error status.
        showLoading();

        loadFavorites();
        loadBreeds();

        // the filter text applies to both tabs
        filterBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Each adapter is null until its first result is shown, so text typed before then
                // filters nothing for that adapter; showFavorites applies the box text when it
                // builds the favorites adapter.
                if (searchAdapter != null) {
                    searchAdapter.filter(charSequence.toString());
                }

                if (favoritesAdapter != null)
                    favoritesAdapter.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // A tapped breed opens its subtypes; both adapters give the breed id as the item id.
        breedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(FavoriteBreedsActivity.this, FavoritesSubtypesActivity_.class)
                        .putExtra("subtypeId", (int) id));
            }
        });
    }

    void goBack() {
        finish();
    }

    void loadBreeds() {
        try {
            // Asks for breeds with an empty query, page 0 and type 0. An HTTP error status is
            // handed to LogoutHandler with the session; any other exception is only logged.
            List<SearchObject> results = application.api.searchObjects("breeds", "", 0, 0);
            showSearchResults(results);
        }catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), FavoriteBreedsActivity.this, session);

        } catch (Exception e) {
            logError(e);
        }
    }

    void showSearchResults(List<SearchObject> results) {
        dismissProgressDialog();

        if(searchAdapter == null) {
            searchAdapter = new SearchObjectAdapter(FavoriteBreedsActivity.this, results);
        } else {
            // An existing adapter gets the new list in place rather than being rebuilt, and it is
            // not attached to the list here; showAddNewTab does that.
            searchAdapter.allItems = results;
        }

        searchAdapter.notifyDataSetChanged();
    }

    void loadFavorites() {
        try {
            FavoritesResponse response = application.api.getFavorites();
            showFavorites(response);
        } catch (HttpStatusCodeException e) {
            hideLoading();
            LogoutHandler.handleUnauthorized(e.getStatusCode().value(), FavoriteBreedsActivity.this, session);

        } catch (Exception e) {
            logError(e);
        }
    }

    void showFavorites(FavoritesResponse response) {
        // A new adapter is built on every load, so a reload from onResume replaces the previous
        // one; it takes the filter box's text, so the list still matches it.
        favoritesAdapter = new BreedsAdapter(FavoriteBreedsActivity.this, response);
        favoritesAdapter.filter(filterBox.getText().toString());

        // On the add-new tab the new adapter is kept but not shown; showFavoritesTab attaches it
        // when that tab is chosen.
        if (showingFavorites) {
            breedList.setAdapter(favoritesAdapter);
        }

        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate as well as on every return to the front, so favorites are fetched
        // again each time the screen reappears.
        loadFavorites();
    }
}
