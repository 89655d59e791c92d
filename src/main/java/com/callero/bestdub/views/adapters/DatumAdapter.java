/*
 * Backs the dub grid with Instagram posts. Callers feed each page through addValidDatums, which
 * filters it with VideoValidator, and getView binds the post at a position into a recycled or
 * newly inflated cell. Picasso loads the thumbnail asynchronously into the cell's ImageView.
 */
package com.callero.bestdub.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.callero.bestdub.R;
import com.callero.bestdub.models.instagram.Datum;
import com.callero.bestdub.util.VideoValidator;
import com.squareup.picasso.Picasso;

import java.util.List;

/** The grid of dubs: each cell shows the post's thumbnail and its like count. */
public class DatumAdapter extends ArrayAdapter<Datum> {

    public DatumAdapter(Context context, List<Datum> datums) {
        // Resource 0 is passed because getView inflates grid_item_dub itself and never asks
        // ArrayAdapter for its default view.
        super(context, 0, datums);
    }

    /** Adds the posts that are videos and leaves the others out. */
    public void addValidDatums(List<Datum> datums) {
        for (Datum datum : datums) {
            if (VideoValidator.isVideoValid(datum)) {
                // Each add notifies the grid separately, since ArrayAdapter's notifyOnChange is
                // true by default.
                add(datum);
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell still shows an earlier post, so the thumbnail and like count are set
        // again below for this position.
        View cell = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.grid_item_dub, parent, false);
        Datum datum = getItem(position);
        ImageView thumbnail = (ImageView) cell.findViewById(R.id.videoThumbnail);
        if (datum.getImages() != null) {
            Picasso.with(getContext()).load(datum.getImages().getThumbnail().getUrl()).into(thumbnail);
        }
        TextView likeCount = (TextView) cell.findViewById(R.id.likeCount);
        // A post without likes shows an empty label, not the text null.
        likeCount.setText(datum.getLikes() != null ? String.valueOf(datum.getLikes().getCount()) : "");
        return cell;
    }
}
