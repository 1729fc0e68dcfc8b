/*
 * Shows stations as rows with logo, title, frequency and description. Creation and binding go
 * through inflateViewHolder and bindViewHolder, which inflate adapter_station_list and fill a
 * StationHolder. The holder stores the bound station and, as its row's click listener, passes that
 * station to the OnStationClickListener set on the adapter. StationCitiesAdapter uses the same
 * listener interface.
 */
package com.rendavik.volna.radiovolna.ui.stations.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.Station;
import com.bumptech.glide.Glide;

import java.util.List;

public class StationListAdapter extends RecyclerView.Adapter {
    /**
     * Captured from the first parent and reused for inflation and Glide.
     */
    private Context context;
    private List<Station> stations;
    private OnStationClickListener listener;

    public StationListAdapter(List<Station> stations) {
        this.stations = stations;
    }

    public StationHolder inflateViewHolder(ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_station_list, parent, false);

        return new StationHolder(view);
    }

    public void bindViewHolder(StationHolder viewHolder, int position) {
        Station station = stations.get(position);

        // Stored first, so a holder reused for another position reports the newly bound station.
        viewHolder.setStation(station);

        viewHolder.tvName.setText(station.getTitle());
        viewHolder.tvRF.setText(station.getRF());
        viewHolder.tvDescription.setText(station.getDescription());

        // Glide loads the logo by the station's image name into ivLogo, replacing what the reused
        // holder showed before.
        Glide.with(context)
                .load("https://images.stations.example/_files/" + station.getImage())
                .into(viewHolder.ivLogo);
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((StationHolder) viewHolder, position);
    }

    @Override public int getItemCount() {
        return stations.size();
    }

    /**
     * Holders read this field when clicked, so it can be set after rows are on screen; null
     * disables the clicks.
     */
    public void setOnStationClickListener(OnStationClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the station bound to the tapped row from this adapter and from
     * StationCitiesAdapter.
     */
    public interface OnStationClickListener {
        void onStationClicked(Station station);
    }

    class StationHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Station station;
        @BindView(R.id.ivLogo) ImageView ivLogo;
        @BindView(R.id.tvName) TextView tvName;
        @BindView(R.id.tvRF) TextView tvRF;
        @BindView(R.id.tvDescription) TextView tvDescription;

        public void setStation(Station station) {
            this.station = station;
        }

        StationHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        @Override public void onClick(View view) {
            // Without a listener the click is ignored.
            if (listener != null) {
                listener.onStationClicked(station);
            }
        }
    }
}
