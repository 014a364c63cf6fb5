/*
 * Shows suggested users to follow in a list and can open a share sheet with an invitation.
 * initialize() attaches a FollowingRowAdapter over an empty list, shows loading and calls
 * loadSuggestions. That method fetches from application.api and passes the result to
 * showSuggestions, which replaces the rows; an HTTP status error is passed to LogoutHandler.
 */
package com.zalrotec.zalrotec.ui.loggedin.home;

import android.content.Intent;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import com.zalrotec.zalrotec.R;
import com.zalrotec.zalrotec.adapters.FollowingRowAdapter;
import com.zalrotec.zalrotec.adapters.entities.FollowingRow;
import com.zalrotec.zalrotec.client.entities.Suggestions;
import com.zalrotec.zalrotec.ui.CustomActivity;
import com.zalrotec.zalrotec.utils.AppUtils;
import com.zalrotec.zalrotec.utils.LogoutHandler;

import java.util.ArrayList;

import org.springframework.web.client.HttpStatusCodeException;

public class SuggestionsActivity extends CustomActivity  {

    TextView emptyView;
    ListView listView;

    public FollowingRowAdapter adapter;

    void close()
    {
        this.finish();
    }

    void shareInvite()
    {
        // ACTION_SEND with a text/html type offers the invitation to any app that accepts shared
        // HTML; fromHtml turns the markup into a Spanned so the links keep their styling where the
        // receiving app supports it.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/html");

        intent.putExtra(Intent.EXTRA_SUBJECT, invitationSubject);
        intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(invitationText));

        startActivity(Intent.createChooser(intent, "Invite friends..."));
    }

    private String invitationSubject = "Invitation to AnimalHaven";
    private String invitationText = "I'm using the <a href='http://www.animalhaven.example/'>AnimalHaven App</a> to search animals for adoption and share/view other pet photos. <a href='http://www.animalhaven.example/'>Visit AnimalHaven</a> to download and make a difference today!";


    void initialize()
    {
        AppUtils.showBannerAd(this, R.string.millennial_individual_placement_id);

        ArrayList<FollowingRow> rows = new ArrayList<FollowingRow>();

        adapter =
                new FollowingRowAdapter(this, rows);

        listView.setAdapter(adapter);

        // While the adapter has zero rows, the ListView shows emptyView in place of the list.
        listView.setEmptyView(emptyView);

        showLoading();
        loadSuggestions();
    }

    void loadSuggestions()
    {
        try {


            Suggestions suggestions = application.api.getSuggestions();

            showSuggestions(suggestions);

        } catch (HttpStatusCodeException ex) {

            hideLoading();

            // The numeric HTTP status is passed to LogoutHandler together with the session.
            LogoutHandler.handleUnauthorized(ex.getStatusCode().value(), this, session);

        } catch(Exception e) {
            logError(e);
            e.printStackTrace();
        }
    }


    void showSuggestions(Suggestions suggestions){
        dismissProgressDialog();

        // A null result leaves the current rows unchanged; otherwise the rows are replaced rather
        // than appended, so a reload shows no duplicates.
        if(suggestions!=null){
            adapter.rows.clear();
            adapter.rows.addAll(suggestions.getUsers());
            adapter.notifyDataSetChanged();
        }
    }
}
