/*
 * Lists stations by city and frequency, one adapter_station_city_list row per station. The
 * overridden create and bind methods forward to inflateViewHolder and bindViewHolder; binding
 * stores the station in the holder and sets a single text line. Each holder is its row's click
 * listener and reports its stored station through the listener interface declared in
 * StationListAdapter.
 */
package com.rendavik.volna.radiovolna.ui.stations.components;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rendavik.volna.radiovolna.R;
import com.rendavik.volna.radiovolna.model.Station;

import java.util.List;

public class StationCitiesAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Station> stations;
    /**
     * Same listener type as StationListAdapter, so one listener object can be set on both
     * adapters.
     */
    private StationListAdapter.OnStationClickListener stationClickListener;

    public StationCitiesAdapter(List<Station> stations) {
        this.stations = stations;
    }

    public StationCityHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The context comes from the first parent and is kept for all later inflations.
        if (context == null) {
            context = parent.getContext();
        }

        View view = LayoutInflater.from(context).inflate(R.layout.adapter_station_city_list, parent, false);

        return new StationCityHolder(view);
    }

    public void bindViewHolder(StationCityHolder viewHolder, int position) {
        Station station = stations.get(position);

        // Stored before the text is set, so a reused holder reports the station it currently
        // shows.
        viewHolder.setStation(station);

        // For example, city "Kazan" with frequency "101.2" shows "Kazan 101.2"; a null part is
        // printed as "null" by String.format.
        viewHolder.tvName.setText(String.format("%s %s", station.getCity(), station.getRF()));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((StationCityHolder) viewHolder, position);
    }

    @Override public int getItemCount() {
        return stations.size();
    }

    public void setOnStationClickListener(StationListAdapter.OnStationClickListener listener) {
        stationClickListener = listener;
    }

    class StationCityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Station station;
        @BindView(R.id.tvName) TextView tvName;

        public void setStation(Station station) {
            this.station = station;
        }

        StationCityHolder(View view) {
            super(view);
            // The whole row, not just the text, reacts to taps.
            view.setOnClickListener(this);
            ButterKnife.bind(this, view);
        }

        @Override public void onClick(View view) {
            // Without a listener the tap is ignored.
            if (stationClickListener != null) {
                stationClickListener.onStationClicked(station);
            }
        }
    }
}
