/*
 * Any click on the view this listener is set on calls the playlist fragment's loadData again.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;

class PlaylistReloadListener implements View.OnClickListener {
    final PlaylistFragment playlistFragment;

    PlaylistReloadListener(PlaylistFragment fragment) {
        playlistFragment = fragment;
    }

    public void onClick(View view) {
        playlistFragment.loadData();
    }
}
