/*
 * Shows a single Instagram post, received as JSON in the starting intent and parsed into a Datum,
 * with its author, thumbnail, caption, like count and a looping video. After showing the passed
 * data, it reports the media id to a Parse cloud function. It also fetches the post again from the
 * Instagram API, refreshing the text and images but leaving the already-started video alone. Pull
 * to refresh stops playback, fetches the post and rebuilds everything including the video, whose
 * prepared callback ends the refresh spinner. The action bar shares the post link, and a click
 * handler opens the link in another app.
 */
package com.callero.bestdub.views.activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.callero.bestdub.R;
import com.callero.bestdub.models.instagram.Datum;
import com.callero.bestdub.models.instagram.Media;
import com.callero.bestdub.networks.InstagramService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.parse.ParseCloud;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ViewDubActivity extends ActionBarActivity
{

    /**
     * Each section is filled only when its part of dub is non-null, so a partial post leaves the
     * matching views as they were. Passing loadVideo as false skips the video, so a metadata
     * update does not restart playback.
     */
    private void populateViews(boolean loadVideo)
    {
        if (dub.getUser() != null)
        {
            Picasso.with(this).load(dub.getUser().getProfilePicture()).into(avatarView);
            // TextUtils.isEmpty treats null and "" alike, so the username is shown whenever no
            // full name is given.
            if (!TextUtils.isEmpty(dub.getUser().getFullName()))
            {
                fullNameView.setText(dub.getUser().getFullName());
            } else
            {
                fullNameView.setText(dub.getUser().getUsername());
            }
        }
        if (dub.getImages() != null)
        {
            Picasso.with(this).load(dub.getImages().getThumbnail().getUrl()).into(thumbnailView);
        }
        if (dub.getCaption() != null)
        {
            captionView.setText(dub.getCaption().getText());
        }
        if (dub.getLikes() != null)
        {
            likeCountView.setText(dub.getLikes().getCount().toString());
        }
        // getVideoUrl reads getVideos without checking it, so this non-null check must stay in
        // front of it.
        if (loadVideo && dub.getVideos() != null)
        {
            videoView.setVideoPath(getVideoUrl(dub));
            setupPlayer(videoView);
        }
    }

    /**
     * Attaches playback controls and sets two callbacks. Once the video is prepared, the loading
     * indicator and thumbnail are hidden, any refresh spinner stops and playback begins. At
     * completion, playback restarts, so the video loops until paused or stopped.
     */
    private void setupPlayer(final VideoView videoView)
    {
        MediaController mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(videoView);
        videoView.setMediaController(mediacontroller);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mediaplayer)
            {
                progressBar.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.GONE);
                swipeRefresh.setRefreshing(false);
                videoView.start();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mediaplayer)
            {
                videoView.start();
            }
        });
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_view_dub);
        // The starting intent must carry the post as JSON under extraInstaPost; every method below
        // reads dub.
        dub = new Gson().fromJson(getIntent().getStringExtra(extraInstaPost), Datum.class);
        videoView = (VideoView)findViewById(R.id.videoView);
        swipeRefresh = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        avatarView = (ImageView)findViewById(R.id.avatar);
        thumbnailView = (ImageView)findViewById(R.id.videoThumbnail);
        fullNameView = (TextView)findViewById(R.id.fullName);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        captionView = (TextView)findViewById(R.id.text);
        likeCountView = (TextView)findViewById(R.id.likeCount);
        swipeRefresh.setColorSchemeResources(
            R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        // Shows the passed data at once, including the video, before any network reply arrives.
        populateViews(true);
        // The service is kept in a field because the refresh listener reuses it.
        instagramService = new RestAdapter.Builder().setEndpoint(getString(R.string.instagram_api_endpoint)).build().create(InstagramService.class);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh()
            {
                // Playback stops before the request. The reply calls populateViews(true), which
                // sets the new path and callbacks, and onPrepared then clears the refresh state.
                videoView.stopPlayback();
                instagramService.media(dub.getId(), new Callback<Media>() {

                    @Override
                    public void failure(RetrofitError retrofiterror)
                    {
                    }

                    public void onMediaLoaded(Media media, Response response)
                    {
                        dub = media.getData();
                        populateViews(true);
                    }

                    @Override
                    public void success(Media media, Response response)
                    {
                        onMediaLoaded(media, response);
                    }
                });
            }
        });
        // Reports the viewed post's media id to the updateInstaPost cloud function in the
        // background; the result is not read.
        HashMap hashmap = new HashMap();
        hashmap.put("mediaId", dub.getId());
        ParseCloud.callFunctionInBackground("updateInstaPost", hashmap);
        // This initial fetch uses populateViews(false), so a newer caption, likes and images
        // replace the passed ones while the video started above keeps playing; a failure leaves
        // the passed data in place.
        instagramService.media(dub.getId(), new Callback<Media>() {

            @Override
            public void failure(RetrofitError retrofiterror)
            {
            }

            public void onMediaLoaded(Media media, Response response)
            {
                dub = media.getData();
                populateViews(false);
            }

            @Override
            public void success(Media media, Response response)
            {
                onMediaLoaded(media, response);
            }
        });

        AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Takes the first non-null entry in the order standard resolution, low resolution, low
     * bandwidth.
     */
    public String getVideoUrl(Datum datum)
    {
        if (datum.getVideos().getStandardResolution() != null)
        {
            return datum.getVideos().getStandardResolution().getUrl();
        }
        if (datum.getVideos().getLowResolution() != null)
        {
            return datum.getVideos().getLowResolution().getUrl();
        } else
        {
            return datum.getVideos().getLowBandwidth().getUrl();
        }
    }

    /**
     * The share intent is built from dub's link when the menu is created, so it carries the link
     * known at that moment.
     */
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_view_dub, menu);
        shareProvider = (ShareActionProvider)MenuItemCompat.getActionProvider(menu.findItem(R.id.menu_item_share));
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, dub.getLink());
        intent.setType("text/plain");
        shareProvider.setShareIntent(intent);
        return true;
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        // The settings item is reported as handled with no further action; any other item goes to
        // the superclass.
        return menuitem.getItemId() == R.id.action_settings || super.onOptionsItemSelected(menuitem);
    }

    /**
     * Pauses the video when the activity leaves the foreground; nothing in this class resumes it.
     */
    protected void onPause()
    {
        super.onPause();
        if (videoView != null)
        {
            videoView.pause();
        }
    }

    /**
     * Does nothing when the link is null or empty; otherwise it lets the user pick an app to view
     * the link.
     */
    public void onOpenInInstagramClick(View view)
    {
    	if(!TextUtils.isEmpty(dub.getLink())){
	        Intent intent = new Intent(Intent.ACTION_VIEW);
	        intent.setData(Uri.parse(dub.getLink()));
	        startActivity(Intent.createChooser(intent, null));
    	}
    }

    /**
     * Intent extra key under which callers pass the post's JSON.
     */
    public static String extraInstaPost = "extra_insta_post";
    private ImageView avatarView;
    private TextView captionView;
    /**
     * Current post, replaced by each successful API reply and read by the views, the share intent
     * and the link handler.
     */
    Datum dub;
    private TextView fullNameView;
    private TextView likeCountView;
    InstagramService instagramService;
    ProgressBar progressBar;
    private ShareActionProvider shareProvider;
    SwipeRefreshLayout swipeRefresh;
    ImageView thumbnailView;
    VideoView videoView;

}
