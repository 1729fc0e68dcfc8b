/*
 * Defines the contract for a screen that lists songs: showSongs replaces the list and appendSongs
 * adds a later page.
 */
package com.rendavik.volna.radiovolna.ui.stations.presenter;

import com.rendavik.volna.radiovolna.model.station.Song;
import com.rendavik.volna.radiovolna.ui.common.LoadingContentScreen;

import java.util.List;

public interface PlaylistScreen extends LoadingContentScreen {

    void showSongs(List<Song> songs);

    void appendSongs(List<Song> songs, int page);

}
