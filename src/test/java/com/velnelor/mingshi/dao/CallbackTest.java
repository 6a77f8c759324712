/*
 * Feeds raw response strings straight to each DAO callback's validate method and records the
 * EventBus events that follow, checking both the boolean result and the posted codes for a good
 * answer, a null, truncated JSON and a server error resultCode. The test subscribes itself to the
 * default bus before each test and unsubscribes after, so onEvent collects every EventMessage
 * posted during a validate call. The validate helper clears that list first, so each call is
 * judged on its own events and events.get(0) always means the first event of the latest call.
 */
package com.velnelor.mingshi.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnelor.mingshi.event.EventMessage;
import com.velnelor.mingshi.model.AdModel;
import com.velnelor.mingshi.model.VersionModel;
import com.velnelor.mingshi.model.bean.AppListBean;
import com.velnelor.mingshi.model.bean.AudioListBean;
import com.velnelor.mingshi.support.utils.network.ResponseValidator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallbackTest {
    /**
     * Well-formed JSON whose resultCode is not "0000", so it parses but must still count as
     * failure.
     */
    private static final String SERVER_ERROR = "{\"resultCode\":\"3001\",\"msg\":\"没有更多了\"}";
    /**
     * Cut off mid-object, so parsing fails even though the resultCode it starts with is "0000".
     */
    private static final String BAD_JSON = "{\"resultCode\":\"0000\",\"response\":";
    private final List<EventMessage> events = new ArrayList<>();

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage message) {
        events.add(message);
    }

    /** The codes of the events that validating the response posted, after the return value. */
    private List<Integer> validate(ResponseValidator callback, String response, boolean valid) {
        events.clear();
        assertEquals(valid, callback.validate(response));
        List<Integer> codes = new ArrayList<>();
        for (EventMessage event : events) {
            codes.add(event.getCode());
        }
        return codes;
    }

    @Test
    public void audioCallbacksPostThePageOnSuccessAndTheirFailureCodeOtherwise() {
        String page = "{\"resultCode\":\"0000\",\"response\":{\"totalRow\":45,\"pageNumber\":2,\"totalPage\":3,"
                + "\"list\":[{\"id\":21,\"name\":\"第21讲\"}]}}";
        AudioDao dao = new AudioDao();
        // All three audio callbacks share one AudioDao, and the arrays below pair with them by
        // index: AudioPageCallback, for example, posts 100020 with the parsed page on success and
        // 100040 on failure.
        ResponseValidator[] callbacks = {new AudioListCallback(dao), new AudioPageCallback(dao), new AudioCallback(dao)};
        int[] success = {100000, 100020, 100030};
        int[] failure = {100010, 100040, 100050};
        for (int i = 0; i < callbacks.length; i++) {
            assertEquals(List.of(success[i]), validate(callbacks[i], page, true));
            // The parsed page rides as the event's data; pageNumber 2 and first id 21 come
            // straight from the JSON above.
            AudioListBean bean = (AudioListBean) events.get(0).getData();
            assertEquals(2, bean.getPageNumber());
            assertEquals(21, bean.getList().get(0).getId());
            // A null response and truncated JSON both give false and post the same failure code as
            // each other.
            assertEquals(List.of(failure[i]), validate(callbacks[i], null, false));
            assertEquals(List.of(failure[i]), validate(callbacks[i], BAD_JSON, false));
        }
        // a server error posts each one's failure too, so the list stops waiting for that page
        for (int i = 0; i < callbacks.length; i++) {
            assertEquals(List.of(failure[i]), validate(callbacks[i], SERVER_ERROR, false));
        }
    }

    @Test
    public void appAndAdListCallbacksPostTheirListOrTheirFailureCode() {
        ResponseValidator apps = new AppListCallback(new AppDao());
        // A good app list posts 100060 once, with the parsed list as the event's data.
        assertEquals(List.of(100060), validate(apps,
                "{\"resultCode\":\"0000\",\"response\":{\"list\":[{\"id\":1,\"app_name\":\"单词速记\"}]}}", true));
        assertEquals("单词速记", ((AppListBean) events.get(0).getData()).getList().get(0).getAppName());
        for (String failed : new String[]{SERVER_ERROR, null, BAD_JSON}) {
            assertEquals(List.of(100070), validate(apps, failed, false));
        }

        ResponseValidator ads = new AdListCallback(new AdDao());
        // The ad answer is a bare JSON array, so the parsed models arrive through the event's list
        // rather than its data.
        assertEquals(List.of(100080), validate(ads, "{\"resultCode\":\"0000\",\"response\":[{\"pos_id\":2}]}", true));
        assertEquals(2, ((AdModel) events.get(0).getList().get(0)).getPosId());
        for (String failed : new String[]{SERVER_ERROR, null, BAD_JSON}) {
            assertEquals(List.of(100090), validate(ads, failed, false));
        }
    }

    @Test
    public void versionCallbackCarriesShowProgressWithTheVersionOrTheFailure() {
        // The boolean given to VersionCallback comes back as the event message, the string "true"
        // or "false", on success and failure alike.
        ResponseValidator shown = new VersionCallback(new VersionDao(), true);
        assertEquals(List.of(100100), validate(shown, "{\"resultCode\":\"0000\",\"response\":{\"version_code\":2}}", true));
        assertEquals(2, ((VersionModel) events.get(0).getData()).getVersionCode());
        assertEquals("true", events.get(0).getMessage());
        ResponseValidator quiet = new VersionCallback(new VersionDao(), false);
        for (String failed : new String[]{SERVER_ERROR, null, BAD_JSON}) {
            assertEquals(List.of(100110), validate(quiet, failed, false));
            assertEquals("false", events.get(0).getMessage());
        }
    }

    @Test
    public void countCallbacksAcceptOnlyResultCode0000AndPostNothing() {
        for (ResponseValidator count : new ResponseValidator[]{new AdCallback(new AdDao()), new AppCallback(new AppDao())}) {
            // Count callbacks return true for resultCode "0000" whatever the response holds, and
            // post no event.
            assertEquals(List.of(), validate(count, "{\"resultCode\":\"0000\",\"response\":1}", true));
            assertFalse(count.validate(SERVER_ERROR));
            assertFalse(count.validate(null));
            // "{}" has no resultCode, so it is rejected like the server error and the null.
            assertFalse(count.validate("{}"));
        }
        // The three direct validate calls bypass the helper's clear, so this checks that neither
        // path posted anything.
        assertTrue(events.isEmpty());
    }
}
