/*
 * Hosts a tabbed media pager under an action bar with a left navigation drawer that lists
 * languages, plus a banner ad. A language can come from a drawer tap, the first-run dialog or the
 * saved preference. Each one runs selectLanguage, which saves the choice, rebuilds the pager for
 * that language's tag, and updates the drawer selection and the title. In parallel, selectLanguage
 * fetches the Instagram explore page for the tag and pulls post codes out of the returned HTML
 * with a regex. It then requests oEmbed data for up to eight codes near the end of that list and
 * reports each media id to a Parse cloud function. The drawer toggle keeps the action bar title
 * and icon in step with whether the drawer is open.
 */
package com.callero.bestdub.views.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.callero.bestdub.R;
import com.callero.bestdub.models.instagram.OEmbed;
import com.callero.bestdub.networks.InstagramService;
import com.callero.bestdub.networks.WebInstagramService;
import com.callero.bestdub.util.CountryUtils;
import com.callero.bestdub.util.Prefs;
import com.callero.bestdub.views.adapters.MediaPagerAdapter;
import com.callero.bestdub.views.adapters.NavigationDrawerAdapter;
import com.callero.bestdub.views.language.LanguageList;
import com.callero.bestdub.views.language.dialog.LanguageDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.parse.ParseCloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class MainActivity extends ActionBarActivity {

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle drawerToggle;

    private WebInstagramService webService;

    /**
     * drawerTitle keeps the activity title from creation and is shown while the drawer is open;
     * title holds the current language name and is restored when the drawer closes.
     */
    CharSequence drawerTitle;
    CharSequence title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        tabLayout = (TabLayout) findViewById(R.id.sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerList = (ListView) findViewById(R.id.left_drawer);

        drawerList.setAdapter(new NavigationDrawerAdapter(this, 0, LanguageList.languages));
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

        title = drawerTitle = getTitle();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);

        // The anonymous toggle swaps the action bar title between drawerTitle and title as the
        // drawer opens and closes, and invalidates the options menu so it is rebuilt for the new
        // state.
        drawerToggle = new ActionBarDrawerToggle(
                this,                  /* host Activity */
                drawerLayout,         /* DrawerLayout object */
                null,  /* no Toolbar */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                // calling onPrepareOptionsMenu() to show action bar icons
                getSupportActionBar().setTitle(title);
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // calling onPrepareOptionsMenu() to hide action bar icons
                getSupportActionBar().setTitle(drawerTitle);
                invalidateOptionsMenu();
            }
        };
        // Registering the toggle as the drawer listener is what makes the title swaps above run.
        drawerLayout.setDrawerListener(drawerToggle);

        // Enabling the home button sends its taps to onOptionsItemSelected, where the toggle opens
        // or closes the drawer.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Shows a pager keyed by the generic tag until a language is chosen; selectLanguage later
        // replaces this adapter.
        viewPager.setAdapter(new MediaPagerAdapter(getSupportFragmentManager(), this, "dubsmash"));
        tabLayout.setupWithViewPager(viewPager);

        // When the stored index is -1, the user is asked through the dialog; any other value is
        // applied at once, which also writes it back.
        int defaultLanguageIndex = Prefs.getPrefInt(R.string.saved_default_language);

        if (defaultLanguageIndex == -1) {
            LanguageDialog dialog = new LanguageDialog();
            dialog.show(getSupportFragmentManager(), "LanguageDialogFragment");
        } else {

            selectLanguage(defaultLanguageIndex);
        }

        // Look up the AdView as a resource and load a request.
        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * languageId serves both as an index into LanguageList.languages and as a drawer row position,
     * because the drawer adapter is built from that same list, so it must be in range for both.
     * The preference is written first, so the choice persists even if the network calls later
     * fail.
     */
    public void selectLanguage(int languageId) {
        Prefs.setPrefInt(R.string.saved_default_language, languageId);

        // tagName drives both the explore request and the new pager below.
        String tagName = CountryUtils.getDubsmashName(languageId);

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.instagram_web_endpoint))
                .build();
        webService = restAdapter.create(WebInstagramService.class);
        // The explore request runs asynchronously; the pager below is switched at once without
        // waiting for it.
        webService.exploreTag(tagName, new Callback<Response>() {

            @Override
            public void success(Response response, Response rawResponse) {
                // The body is read as raw bytes and scanned as text for every "code":"..." pair,
                // and group 1, the post code, is collected in page order.
                String html = new String(((TypedByteArray) response.getBody()).getBytes());
                String regex = "(?:\"code\":\"([^\"]+)\")";

                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(html);

                List<String> codes = new ArrayList<String>();

                while(matcher.find()){
                    if(matcher.groupCount()>0){
                        codes.add(matcher.group(1));
                    }
                }

                // Worked example: with 12 codes, endPos is 11 and startPos is 3, so the loop
                // requests codes 3 through 10, eight posts. With 5 codes, startPos is 0 and codes
                // 0 to 3 are requested. With zero or one code, nothing is requested.
                int endPos = codes.size()-1;
                int startPos = Math.max(0, endPos - 8);

                RestAdapter instaRestAdapter = new RestAdapter.Builder()
                        .setEndpoint(getString(R.string.instagram_api_endpoint))
                        .build();

                InstagramService instagramService = instaRestAdapter.create(InstagramService.class);

                for(int i=startPos; i<codes.size()-1; i++){
                    // Each code becomes a post URL for the oEmbed endpoint; every successful reply
                    // sends its media id to the updateInstaPost cloud function in the background,
                    // and failures are ignored.
                    instagramService.oembed("https://instagram.com/p/"+codes.get(i), new Callback<OEmbed>() {
                        @Override
                        public void success(OEmbed oEmbed, Response response) {
                            reportEmbedMedia(oEmbed, response);
                        }

                        public void reportEmbedMedia(OEmbed oEmbed, Response response) {
                            HashMap hashmap = new HashMap();
                            hashmap.put("mediaId", oEmbed.getMediaId());
                            ParseCloud.callFunctionInBackground("updateInstaPost", hashmap);
                        }

                        @Override
                        public void failure(RetrofitError retrofitError) {

                        }
                    });
                }

            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });


        // A new adapter keyed by tagName replaces the old one, and setupWithViewPager is called
        // again so the tabs are rebuilt from the new adapter.
        MediaPagerAdapter adapter = new MediaPagerAdapter(getSupportFragmentManager(), this, tagName);
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        tabLayout.setupWithViewPager(viewPager);

        // Highlights the chosen row and sets the title through the override below, so
        // onDrawerClosed can restore it. Then it closes the drawer, which matters when the call
        // came from a drawer tap.
        drawerList.setItemChecked(languageId, true);
        //Title Bar
        setTitle(LanguageList.languages.get(languageId).name);
        drawerLayout.closeDrawer(drawerList);
    }

    /**
     * Stores the title before showing it so the drawer toggle can restore it when the drawer
     * closes.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        getSupportActionBar().setTitle(this.title);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        drawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggls
        drawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Returns true without inflating a menu, so the activity adds no items of its own.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar home/up action should open or close the drawer.
        // ActionBarDrawerToggle will take care of this.
        if (drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        // Handle action buttons
        return super.onOptionsItemSelected(item);
    }
}
