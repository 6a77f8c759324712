/*
 * Drives the playlist fragment of a freshly started app against the stub API server: the first
 * page's numbered rows and colours, loading more pages on scroll in both directions, and recovery
 * after the server was down. start builds the app and finds the list, row builds any row from the
 * adapter, and scrollStopsAt imitates the end of a scroll. tearDown stops the app and then starts
 * the server again, because one test stops it and later tests need it running.
 */
package com.velnelor.mingshi.fragment;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.velnelor.mingshi.R;
import com.velnelor.mingshi.FreshStart;
import com.velnelor.mingshi.support.utils.AppConfig;
import com.velnelor.mingshi.support.view.LoadMoreListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
    private FreshStart app;
    private LoadMoreListView list;

    @After
    public void tearDown() throws Exception {
        app.stop();
        ApiServer.start();
    }

    private void start() throws Exception {
        app = FreshStart.start();
        list = app.view(R.id.lvPlaylist);
    }

    private View row(int position) {
        // Asking the adapter directly gives rows that are off screen without scrolling the list.
        return list.getAdapter().getView(position, null, list);
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    private void scrollStopsAt(int position) throws Exception {
        list.setSelection(position);
        // Idling the main looper lets the selection take effect and the list lay out before the
        // scroll ends.
        shadowOf(Looper.getMainLooper()).idle();
        // The scroll-end state is reported by hand; after it the tests expect the next or previous
        // page to load.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void firstPageShowsNumberedRowsAndThePlayingAudioInItsColour() throws Exception {
        start();
        // The counts below fit pages of 20 out of 45 items: a start on page 1 shows pages 1 and 2,
        // giving 40 rows.
        assertTrue(idleUntil(() -> list.getCount() == 40));
        View playing = row(0);
        assertEquals("01", text(playing, R.id.txtListNum).getText().toString());
        assertEquals("语文名师讲堂 第1讲", text(playing, R.id.txtListTitle).getText().toString());
        // On a fresh start the playing audio is the first row, whose title takes
        // playlistNowPlaying; row 11 shows the ordinary playlistText colour.
        int nowPlaying = app.main.get().getResources().getColor(R.color.playlistNowPlaying);
        assertEquals(nowPlaying, text(playing, R.id.txtListTitle).getCurrentTextColor());
        View other = row(11);
        assertEquals("12", text(other, R.id.txtListNum).getText().toString());
        assertEquals(app.main.get().getResources().getColor(R.color.playlistText),
                text(other, R.id.txtListTitle).getCurrentTextColor());
        // Once rows arrive the network layout shows and the loading layout is gone.
        assertEquals(View.VISIBLE, app.main.get().findViewById(R.id.layHasNetWork).getVisibility());
        assertEquals(View.GONE, app.main.get().findViewById(R.id.layLoadingView).getVisibility());
    }

    @Test
    public void aScrollToTheEndAppendsTheNextPageAndToTheTopPutsThePreviousBefore() throws Exception {
        start();
        assertTrue(idleUntil(() -> list.getCount() == 40));
        // Stopping at the last of 40 rows loads page 3, whose five rows make 45.
        scrollStopsAt(39);
        assertTrue(idleUntil(() -> list.getCount() == 45));
        assertEquals("化学名师讲堂 第45讲", text(row(44), R.id.txtListTitle).getText().toString());
        app.stop();

        // The saved page sets where the next start begins; 25 rows numbered from 21 fit pages 3
        // and 2 being shown, with rows 21 to 45.
        AppConfig.getInstance().setConfig("nowPlayingPage", 3);
        start();
        assertTrue(idleUntil(() -> list.getCount() == 25));
        assertEquals("21", text(row(0), R.id.txtListNum).getText().toString());
        // Stopping at the top then puts page 1 in front, so row 0 becomes number 01 again and the
        // count reaches 45.
        scrollStopsAt(0);
        assertTrue(idleUntil(() -> list.getCount() == 45));
        assertEquals("01", text(row(0), R.id.txtListNum).getText().toString());
        assertEquals("语文名师讲堂 第1讲", text(row(0), R.id.txtListTitle).getText().toString());
    }

    @Test
    public void withTheServerDownItRetriesOnceThenShowsNoNetworkAndATapLoadsAgain() throws Exception {
        // The server is stopped between prepare and restart, so the first playlist load happens
        // while nothing answers.
        FreshStart.prepare();
        ApiServer.stop();
        app = FreshStart.restart();
        list = app.view(R.id.lvPlaylist);
        View noNetwork = app.main.get().findViewById(R.id.layNoNetWork);
        assertTrue(idleUntil(() -> noNetwork.getVisibility() == View.VISIBLE));
        // No rows arrive while the server is down.
        assertEquals(0, list.getCount());

        ApiServer.start();
        noNetwork.performClick();
        // The tap hides the no-network layout at once, before the reload finishes.
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertTrue(idleUntil(() -> list.getCount() == 40));
    }
}
