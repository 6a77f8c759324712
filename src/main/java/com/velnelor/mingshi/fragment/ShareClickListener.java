/*
 * Share button handler that builds a ShareDialog with a callback bound to the current track and
 * shows it only when a track is current.
 */
package com.velnelor.mingshi.fragment;

import android.view.View;

import com.velnelor.mingshi.model.AudioModel;
import com.velnelor.mingshi.support.dialog.ShareDialog;
import com.velnelor.mingshi.support.player.PlayerManager;

class ShareClickListener implements View.OnClickListener {
    final PlayerFragment playerFragment;

    ShareClickListener(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void onClick(View v) {
        final AudioModel audioModel = PlayerManager.getInstance().getCurrent();
        ShareDialog shareDialog = new ShareDialog(playerFragment.getActivity(),
                new ShareTargetCallback(this, audioModel));
        // With no current track the dialog is built but not shown, so no share callback can run
        // with a null model.
        if (audioModel != null) {
            shareDialog.show();
        }
    }
}
