/*
 * Opens MoreAppActivity when the player's more-apps text is tapped, starting it through the player
 * fragment with an intent built on the application context.
 */
package com.velnelor.mingshi.fragment;

import android.content.Intent;
import android.view.View;

import com.velnelor.mingshi.App;
import com.velnelor.mingshi.activity.MoreAppActivity;

class MoreAppClickListener implements View.OnClickListener {
    final PlayerFragment playerFragment;

    MoreAppClickListener(PlayerFragment playerFragment) {
        this.playerFragment = playerFragment;
    }

    @Override
    public void onClick(View v) {
        playerFragment.startActivity(new Intent(App.appContext, MoreAppActivity.class));
    }
}
