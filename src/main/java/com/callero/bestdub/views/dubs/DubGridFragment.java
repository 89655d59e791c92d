/*
 * Shows a grid of video posts for one tag in one of three orders: newest first from the Instagram
 * tag-recent endpoint, or Parse InstaMedia records ranked by likeCount or by likePerSec.
 * newInstance stores the order and tag as arguments, which onCreate reads before building the REST
 * service. onCreateView binds the views, wires swipe-to-refresh and item clicks, then calls
 * loadDubs to show a first page of 27. loadDubs replaces the adapter and attaches an endless
 * scroll listener, whose loadMore appends further pages using the Instagram cursor nextMaxTagId or
 * the Parse offset skipCount. When the network is down, or a recent-page fetch fails, retryLoad
 * calls loadMore again three seconds later through the handler.
 */
package com.callero.bestdub.views.dubs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.callero.bestdub.R;
import com.callero.bestdub.models.instagram.Caption;
import com.callero.bestdub.models.instagram.Datum;
import com.callero.bestdub.models.instagram.Images;
import com.callero.bestdub.models.instagram.Likes;
import com.callero.bestdub.models.instagram.Resolution;
import com.callero.bestdub.models.instagram.TagsMediaRecent;
import com.callero.bestdub.models.instagram.Thumbnail;
import com.callero.bestdub.models.instagram.Videos;
import com.callero.bestdub.models.parse.InstaMedia;
import com.callero.bestdub.networks.InstagramService;
import com.callero.bestdub.util.NetworkUtils;
import com.callero.bestdub.util.VideoValidator;
import com.callero.bestdub.views.activities.ViewDubActivity;
import com.callero.bestdub.views.adapters.DatumAdapter;
import com.callero.bestdub.views.scroll.EndlessScrollListener;
import com.google.gson.Gson;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseQuery;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fragment holding the grid, its loading state and the pagination state that loadDubs resets and
 * loadMore advances.
 */
public class DubGridFragment extends Fragment {
    /**
     * Names for arguments for this fragment
     */
    private static final String arg_insta_tag = "arg_insta_tag";
    /**
     * Bundle keys written by newInstance and read back in onCreate, so both sides must use these
     * same constants.
     */
    private static final String arg_list_dub_type = "arg_list_dub_type";

    /**
     * Views
     */
    SwipeRefreshLayout refreshLayout;
    /**
     * Declared as AbsListView but assigned the GridView from the layout; only setAdapter,
     * setOnScrollListener and setOnItemClickListener are used on it.
     */
    AbsListView gridView;
    ProgressBar progressBar;

    /**
     * Selects the branch in both loadDubs and loadMore; any other value hits the default case, so
     * nothing loads and the progress bar stays visible.
     */
    private int dubType; //0:recent, 1:by like count, 2:by likes per second
    /**
     * Passed as-is to the Instagram call; for the Parse queries a null or empty tag means no tag
     * filter at all.
     */
    private String tagName; //tag name

    /**
     * Created in onCreate, which runs before onCreateView triggers the first loadDubs.
     */
    private InstagramService service;

    /**
     * Replaced by each successful loadDubs; loadMore appends to whatever adapter is current, so it
     * relies on a first page having loaded.
     */
    DatumAdapter adapter;

    //support for endless scroll
    AbsListView.OnScrollListener scrollListener;
    /**
     * Cursor taken from the last recent-media response; the first-page request passes null
     * instead, so a refresh starts again from the newest posts.
     */
    String nextMaxTagId;
    /**
     * Count of Parse rows already shown, used as the query offset, e.g. 27 after the first page,
     * 54 after one more full page, 60 if the next page returns only 6.
     */
    int skipCount;
    /**
     * Created in onCreate on the thread that calls onCreate, so the runnables posted by retryLoad
     * run there.
     */
    private Handler handler;

    public DubGridFragment() {
    }

    /**
     * Keeps the settings in the arguments Bundle rather than in fields, so they are read again in
     * onCreate whenever the fragment is recreated.
     */
    public static DubGridFragment newInstance(int viewType, String tagName) {
        DubGridFragment fragment = new DubGridFragment();
        Bundle args = new Bundle();
        args.putString(arg_insta_tag, tagName);
        args.putInt(arg_list_dub_type, viewType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tagName = getArguments().getString(arg_insta_tag);
            dubType = getArguments().getInt(arg_list_dub_type);
        }

        handler = new Handler();
        // This listener is not attached to the grid here; each successful first-page load in
        // loadDubs creates a new one and sets it on the grid.
        scrollListener = new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                loadMore();
            }
        };

        //build service
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(getString(R.string.instagram_api_endpoint))
                .build();
        // Retrofit builds the InstagramService implementation against the endpoint taken from the
        // string resources.
        service = restAdapter.create(InstagramService.class);
    }

    //load all dubs
    final void loadDubs() {
        // Skips loading while the fragment is detached, because the callbacks need the activity as
        // a Context for the adapter.
        if (getActivity() != null) {
            //load data according to the  type of list to display
            switch (dubType) {
                // Newest first: 27 items, with a null cursor to request the first page.
                case 0:
                    //get data
                    service.tagMediaRecent(tagName, 27, null,
                            new Callback<TagsMediaRecent>() {
                                @Override
                                public void success(TagsMediaRecent tagsMediaRecent, Response response) {
                                    handleRecent(tagsMediaRecent, response);
                                }

                                /**
                                 * Handles a recent response
                                 *
                                 * @param tagsMediaRecent
                                 * @param response
                                 */
                                public void handleRecent(TagsMediaRecent tagsMediaRecent, Response response) {
                                    // The response may arrive after the fragment was detached; the
                                    // views are then left alone.
                                    if (getActivity() != null) {
                                        refreshLayout.setRefreshing(false);

                                        //remove loading state
                                        progressBar.setVisibility(View.GONE);

                                        // The cursor is saved before filtering, so the next page
                                        // continues after this response even when some items are
                                        // dropped.
                                        nextMaxTagId = tagsMediaRecent.getPagination().getNextMaxTagId();
                                        // Removes invalid videos in place; the i-- makes the item
                                        // that shifts into slot i get checked too, e.g. for [a,
                                        // bad, c], removing bad at i=1 moves c to index 1, which
                                        // the next pass then checks.
                                        for (int i = 0; i < tagsMediaRecent.getData().size(); i++) {
                                            Datum instaData = tagsMediaRecent.getData().get(i);
                                            if (!VideoValidator.isVideoValid(instaData)) {
                                                tagsMediaRecent.getData().remove(i);
                                                i--;
                                            }
                                        }

                                        // A new adapter replaces the old list, so a swipe refresh
                                        // starts the grid over instead of appending.
                                        adapter = new DatumAdapter(getActivity(), tagsMediaRecent.getData());

                                        //update grid
                                        gridView.setAdapter(adapter);

                                        // A fresh listener is attached with the new list; its
                                        // loadMore continues from the cursor just stored.
                                        scrollListener = new EndlessScrollListener() {
                                            @Override
                                            public void onLoadMore(int page, int totalItemsCount) {
                                                loadMore();
                                            }
                                        };

                                        gridView.setOnScrollListener(scrollListener);
                                    }
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    if (getActivity() != null) {
                                        // Clears the refresh spinner and progress bar and shows a
                                        // toast; a failed first page is not retried.
                                        showLoadFailed();
                                    }
                                }
                            });
                    break;
                case 1:
                    // Most liked first: Parse InstaMedia rows sorted by likeCount, highest first.
                    final ParseQuery<InstaMedia> queryMostLiked = ParseQuery.getQuery(InstaMedia.class);
                    queryMostLiked.addDescendingOrder("likeCount");
                    if (!TextUtils.isEmpty(tagName)) {
                        queryMostLiked.whereEqualTo("tags", tagName);
                    }
                    // Same page size as the Instagram path and as loadMore, so offset arithmetic
                    // lines up with what was shown.
                    queryMostLiked.setLimit(27);

                    queryMostLiked.findInBackground (new FindCallback<InstaMedia>() {
                        @Override
                        public void done(List<InstaMedia> queryList, ParseException e) {
                            // queryList is null when the query fails; the error state is shown
                            // only while still attached.
                            if (getActivity() != null && queryList != null) {
                                refreshLayout.setRefreshing(false);
                                //remove loading state
                                progressBar.setVisibility(View.GONE);
                                List<Datum> dubList = new ArrayList<Datum>();
                                for (InstaMedia instaMedia : queryList) {
                                    // Each Parse row is converted to a Datum so one adapter type
                                    // serves every source.
                                    dubList.add(toDatum(instaMedia));
                                }
                                adapter = new DatumAdapter(getActivity(), dubList);

                                //update grid
                                gridView.setAdapter(adapter);

                                // Resets the offset to the first page's size, so pagination after
                                // a refresh restarts from here.
                                skipCount = dubList.size();

                                scrollListener = new EndlessScrollListener() {
                                    @Override
                                    public void onLoadMore(int page, int totalItemsCount) {
                                        loadMore();
                                    }
                                };

                                gridView.setOnScrollListener(scrollListener);
                            } else if (getActivity() != null) {
                                showLoadFailed();
                            }
                        }
                    });
                    break;
                case 2:
                    // Same flow as the likeCount branch, but ranked by likePerSec, highest first.
                    final ParseQuery<InstaMedia> queryRating = ParseQuery.getQuery(InstaMedia.class);
                    queryRating.addDescendingOrder("likePerSec");
                    if (!TextUtils.isEmpty(tagName)) {
                        queryRating.whereEqualTo("tags", tagName);
                    }
                    queryRating.setLimit(27);

                    queryRating.findInBackground (new FindCallback<InstaMedia>() {
                        @Override
                        public void done(List<InstaMedia> queryList, ParseException e) {
                            if (getActivity() != null && queryList != null) {
                                refreshLayout.setRefreshing(false);
                                //remove loading state
                                progressBar.setVisibility(View.GONE);
                                List<Datum> dubList = new ArrayList<Datum>();
                                for (InstaMedia instaMedia : queryList) {
                                    dubList.add(toDatum(instaMedia));
                                }
                                adapter = new DatumAdapter(getActivity(), dubList);

                                //update grid
                                gridView.setAdapter(adapter);

                                // Resets the offset for this ranking in the same way.
                                skipCount = dubList.size();

                                scrollListener = new EndlessScrollListener() {
                                    @Override
                                    public void onLoadMore(int page, int totalItemsCount) {
                                        loadMore();
                                    }
                                };

                                gridView.setOnScrollListener(scrollListener);
                            } else if (getActivity() != null) {
                                showLoadFailed();
                            }
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Converts an InstaMedia to a Datum
     *
     * @param instaMedia an InstaMedia object to convert
     * @return a Datum object
     */
    final Datum toDatum(InstaMedia instaMedia) {
        // Only the id, thumbnail URL, like count, caption text, standard-resolution video URL and
        // link are filled; each nested object is created before its field is set, and other Datum
        // fields are left unset.
        Datum datum = new Datum();
        datum.setId(instaMedia.getMediaId());
        datum.setImages(new Images());
        datum.getImages().setThumbnail(new Thumbnail());
        datum.getImages().getThumbnail().setUrl(instaMedia.getThumbnailUrl());
        datum.setLikes(new Likes());
        datum.getLikes().setCount(instaMedia.getLikeCount());
        datum.setCaption(new Caption());
        datum.getCaption().setText(instaMedia.getCaption());
        datum.setVideos(new Videos());
        datum.getVideos().setStandardResolution(new Resolution());
        datum.getVideos().getStandardResolution().setUrl(instaMedia.getVideoUrl());
        datum.setLink(instaMedia.getLink());

        return datum;
    }

    //load more dubs for infinite scroll
    final void loadMore() {
        if (getActivity() != null) {
            // With no network, no request is made; retryLoad checks again in three seconds and
            // keeps doing so until the network returns or the fragment is detached.
            if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                retryLoad();
            } else {
                switch (dubType) {
                    case 0:
                        // Requests the page after the stored cursor.
                        service.tagMediaRecent(tagName, 27, nextMaxTagId,
                                new Callback<TagsMediaRecent>() {
                                    @Override
                                    public void success(TagsMediaRecent tagsMediaRecent, Response response) {
                                        handleRecent(tagsMediaRecent, response);
                                    }

                                    /**
                                     * Handles a recent response
                                     * @param tagsMediaRecent
                                     * @param response
                                     */
                                    public void handleRecent(TagsMediaRecent tagsMediaRecent, Response response){
                                        //set pagination
                                        nextMaxTagId = tagsMediaRecent.getPagination().getNextMaxTagId();

                                        // Appends through the adapter's addValidDatums, rather
                                        // than the in-place filtering the first-page path uses.
                                        adapter.addValidDatums(tagsMediaRecent.getData());
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        //try to reload
                                        retryLoad();
                                    }
                                });
                        break;
                    case 1:
                        final ParseQuery<InstaMedia> queryMostLiked = ParseQuery.getQuery(InstaMedia.class);
                        queryMostLiked.addDescendingOrder("likeCount");
                        if (!TextUtils.isEmpty(tagName)) {
                            queryMostLiked.whereEqualTo("tags", tagName);
                        }
                        queryMostLiked.setLimit(27);

                        // Offset paging: after 27 rows shown, this query skips 27 and returns the
                        // next ones in the same sort order.
                        queryMostLiked.setSkip(skipCount);

                        queryMostLiked.findInBackground (new FindCallback<InstaMedia>() {
                            @Override
                            public void done(List<InstaMedia> queryList, ParseException e) {
                                // On a failed query nothing changes and skipCount stays put, so a
                                // later load-more call asks for the same page.
                                if (queryList != null) {
                                    List<Datum> dubList = new ArrayList<Datum>();
                                    for (InstaMedia instaMedia : queryList) {
                                        dubList.add(toDatum(instaMedia));
                                    }

                                    adapter.addAll(dubList);

                                    // Advances the offset by the rows actually returned, which can
                                    // be fewer than 27 on the last page.
                                    skipCount += dubList.size();
                                }
                            }
                        });
                        break;
                    case 2:
                        final ParseQuery<InstaMedia> queryRating = ParseQuery.getQuery(InstaMedia.class);
                        queryRating.addDescendingOrder("likePerSec");
                        if (!TextUtils.isEmpty(tagName)) {
                            queryRating.whereEqualTo("tags", tagName);
                        }
                        queryRating.setLimit(27);

                        queryRating.setSkip(skipCount);

                        queryRating.findInBackground (new FindCallback<InstaMedia>() {
                            @Override
                            public void done(List<InstaMedia> queryList, ParseException e) {
                                if (queryList != null) {
                                    List<Datum> dubList = new ArrayList<Datum>();
                                    for (InstaMedia instaMedia : queryList) {
                                        dubList.add(toDatum(instaMedia));
                                    }
                                    adapter.addAll(dubList);

                                    skipCount += dubList.size();
                                }
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        }
    }

    //remove loading state and display error state
    final void showLoadFailed() {
        // Both call sites check getActivity() first, so the Toast always gets a Context.
        refreshLayout.setRefreshing(false);
        progressBar.setVisibility(View.GONE);
        Toast.makeText(getActivity(), "failed", Toast.LENGTH_SHORT).show();
    }

    //run loadMore() after a few seconds
    final void retryLoad() {
        // Waits 3000 ms on the handler; loadMore then re-checks attachment and network before
        // requesting anything.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMore();
            }
        }, 3000L);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain these three ids; the callbacks use all three views without null
        // checks.
        View view = inflater.inflate(R.layout.fragment_dubs_grid, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        gridView = (GridView) view.findViewById(R.id.gridView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);

        // Visible until the first load's callback hides it, on success or on failure.
        progressBar.setVisibility(View.VISIBLE);

        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
                R.color.refresh_progress_2,
                R.color.refresh_progress_3);

        // Pull-to-refresh runs loadDubs, which replaces the adapter and resets nextMaxTagId or
        // skipCount with the new first page.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //reload dubs for swipe refresh
                loadDubs();
            }
        });


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent viewDubsIntent = new Intent(getActivity(), ViewDubActivity.class);
                // The tapped Datum goes to ViewDubActivity as JSON text, built with Gson, under
                // the extraInstaPost key.
                viewDubsIntent.putExtra(ViewDubActivity.extraInstaPost, new Gson().toJson(adapter.getItem(position)));
                startActivity(viewDubsIntent);
            }
        });
        // The first load starts only after the views and listeners are set, because its callbacks
        // use refreshLayout, progressBar and gridView.
        loadDubs();

        return view;
    }
}
