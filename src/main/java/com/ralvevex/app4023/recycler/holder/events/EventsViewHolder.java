/*
 * Fills one event row of a list. The constructor captures the child views once, and each bind call
 * pushes one event's image, start hour, date, location address, title and description into those
 * views. The image loader comes in from the creator rather than being built here, so the holder
 * uses whatever loader it is handed.
 */
package com.ralvevex.app4023.recycler.holder.events;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app4023.Configuration;
import com.ralvevex.app4023.R;
import com.ralvevex.app4023.component.network.ImageDownloader;
import com.ralvevex.app4023.model.kramer.events.Datum;
import com.ralvevex.app4023.util.TimeUtils;

import java.util.Calendar;

public class EventsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.event_image)
    ImageView mEventIv;
    @BindView(R.id.event_hour_tv)
    TextView mEventHourTv;
    @BindView(R.id.event_date_tv)
    TextView mEventDateTv;
    @BindView(R.id.events_location_tv)
    TextView mEventLocationTv;
    @BindView(R.id.event_text)
    TextView mEventTextTv;
    @BindView(R.id.event_title)
    TextView mEventTitleTv;

    private ImageDownloader mImageDownloader;

    public EventsViewHolder(View itemView, ImageDownloader imageDownloader) {
        super(itemView);
        // Binding must run before bind(); until then the annotated view fields are null.
        ButterKnife.bind(this, itemView);
        mImageDownloader = imageDownloader;
    }

    public void bind(Datum eventsModel) {
        mImageDownloader.downloadArtyGeekImage(eventsModel.getImage(), R.drawable.image_placeholder_white, mEventIv);

        // The hour is worked out against a calendar in the app's configured default time zone, not
        // the device's zone, so the shown hour follows that setting.
        mEventHourTv.setText(TimeUtils.getFormattedHourDayWeekWithoutDST(Calendar.getInstance(Configuration.DEFAULT_TIME_ZONE),
                eventsModel.getStartDateTime()));
        mEventDateTv.setText(TimeUtils.getEventDate(eventsModel.getStartDateTime()));
        // getLocation() must not return null here, because address() is called on it directly.
        mEventLocationTv.setText(eventsModel.getLocation().address());
        mEventTitleTv.setText(eventsModel.getTitle());
        mEventTextTv.setText(eventsModel.getDescription());
    }

}
