/*
 * Tracks which of three ViewPager pages is selected and shows the matching cursor image (lyric,
 * player, playlist), building a horizontal translate animation from the old page's offset to the
 * new one. The offsets come from the screen width once, at construction, and currentPage carries
 * the previously selected page from one call to the next.
 */
package com.velnelor.mingshi.support.listener;

import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.velnelor.mingshi.R;
import com.velnelor.mingshi.activity.MainActivity;

public class MainOnPageChangeListener implements ViewPager.OnPageChangeListener{
    private int pageOffsetSmall;
    private int pageOffsetMedium;
    private int pageOffsetLarge;
    private int currentPage;
    private MainActivity activity;

    public MainOnPageChangeListener(MainActivity activity){
        this.activity = activity;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // On a 1080-pixel-wide screen: small = 1080 / 3 / 2 = 180, medium = 360, large = 720.
        // Integer division rounds down, and large is always four times small.
        pageOffsetSmall = (displayMetrics.widthPixels / 3) / 2;
        pageOffsetMedium = pageOffsetSmall * 2;
        pageOffsetLarge = pageOffsetMedium * 2;
    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        ImageView cursorLyric = (ImageView) activity.findViewById(R.id.cursorLyric);
        ImageView cursorPlayer = (ImageView) activity.findViewById(R.id.cursorPlayer);
        ImageView cursorPlaylist = (ImageView) activity.findViewById(R.id.cursorPlaylist);
        Animation animation = null;
        // An animation is built only when the page changes among 0, 1 and 2; reselecting the same
        // page leaves it null, and a position outside 0-2 changes neither the cursors nor the
        // animation.
        switch (position) {
            case 0:
                if (currentPage == 1) {
                    animation = new TranslateAnimation(pageOffsetMedium,0,0,0);
                }
                else if(currentPage==2) {
                    // On the 1080 screen, going from page 2 to page 0 runs from x 720 to x 0.
                    animation = new TranslateAnimation(pageOffsetLarge,0,0,0);
                }
                cursorPlayer.setVisibility(View.INVISIBLE);
                cursorPlaylist.setVisibility(View.INVISIBLE);
                cursorLyric.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (currentPage == 0) {
                    animation = new TranslateAnimation(pageOffsetSmall,pageOffsetMedium,0,0);
                }
                else if(currentPage==2) {
                    animation = new TranslateAnimation(pageOffsetLarge,pageOffsetMedium,0,0);
                }
                cursorPlayer.setVisibility(View.VISIBLE);
                cursorPlaylist.setVisibility(View.INVISIBLE);
                cursorLyric.setVisibility(View.INVISIBLE);
                break;
            case 2:
                if (currentPage == 0) {
                    animation = new TranslateAnimation(pageOffsetSmall, pageOffsetLarge, 0, 0);
                } else if (currentPage == 1) {
                    animation = new TranslateAnimation(pageOffsetMedium, pageOffsetLarge, 0, 0);
                }
                cursorPlayer.setVisibility(View.INVISIBLE);
                cursorPlaylist.setVisibility(View.VISIBLE);
                cursorLyric.setVisibility(View.INVISIBLE);
                break;
        }
        // Starts at 0, so the first selection is compared as if page 0 were current.
        currentPage = position;
        if(animation!=null) {
            // setFillAfter keeps the view at the animation's end position once the 300 ms run is
            // over.
            animation.setFillAfter(true);
            animation.setDuration(300);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
