/*
 * Tests the networking helpers: the request sign and parameter order, the response cache in front
 * of ApiRequest, null delivery of failed answers, value handling in NameValueList, FileCache
 * expiry, and AppConfig's split between stored and in-memory keys. Tests that start or stop the
 * stub API server use that to tell answers that came from the network from ones served from the
 * cache.
 */
package com.velnelor.mingshi.support.utils.network;

import static com.velnelor.mingshi.AppStart.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.velnelor.mingshi.api.AdUrls;
import com.velnelor.mingshi.support.utils.AppConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkRulesTest {

    @Test
    public void theSignIsTheMd5OfTheSortedParamsAndTheKeyAndTheParamsStaySorted() {
        ApiRequest request = new ApiRequest();
        request.params.addPair("page_size", 20);
        request.params.addPair("b", "x y");
        request.params.addPair("a", "1");
        // The expected sign is fixed for these three pairs; params list sorted by name whatever
        // the order of adding, and toString leaves "x y" unencoded.
        assertEquals("0536ec9846a35f65f275be53bb421aad", request.buildSign());
        assertEquals("a=1&b=x y&page_size=20", request.params.toString());
    }

    @Test
    public void aCachedAnswerIsValidatedWithoutARequestAndAnInvalidOneIsDropped() throws Exception {
        ApiServer.start();
        List<String> results = new ArrayList<>();
        ResponseValidator recording = result -> results.add(result);
        ApiRequest first = new ApiRequest();
        first.init(AdUrls.adsUrl, 3, recording);
        first.start();
        // The first request has to reach the server, so the test waits for its answer.
        assertTrue(idleUntil(() -> results.size() == 1));
        assertTrue(results.get(0).contains("\"pos_id\":1"));
        ApiServer.stop();

        ApiRequest cached = new ApiRequest();
        cached.init(AdUrls.adsUrl, 3, recording);
        // The server is down, yet the same answer reaches the validator at once, without idling,
        // so it came from the cache.
        cached.start();
        assertEquals(List.of(results.get(0), results.get(0)), results);

        ApiRequest rejecting = new ApiRequest();
        rejecting.init(AdUrls.adsUrl, 3, result -> false);
        // This validator rejects the cached answer, after which the next request goes to the
        // stopped server and its validator receives null.
        rejecting.start();
        ApiRequest fetched = new ApiRequest();
        fetched.init(AdUrls.adsUrl, 3, recording);
        fetched.start();
        assertTrue(idleUntil(() -> results.size() == 3));
        assertNull(results.get(2));
    }

    @Test
    public void everyAnswerThatIsNotOkReachesItsValidatorAsNull() throws Exception {
        ApiServer.start();
        List<String> results = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            ApiRequest request = new ApiRequest();
            // Pointing every request at a missing file makes each answer fail, and each of the
            // seven validators gets null.
            request.init(AdUrls.adsUrl.replace("/ad/list", "/files/none.apk"), 0, results::add);
            request.start();
        }
        assertTrue(idleUntil(() -> results.size() == 7));
        assertEquals(Collections.nCopies(7, null), results);
    }

    @Test
    public void valuesAreEncodedInPlaceInTheirOrderAndUnsetConfigIsSkipped() {
        AppConfig.getInstance().setConfig("appver", "1.0 beta");
        NameValueList params = new NameValueList();
        params.addPair("q", "a b&c=d");
        params.addConfigValues("appver", "not_set");
        params.addPair("empty", null);
        params.setValue("q", "e");
        params.setValue("sign", "f");
        params.encodeValues();
        // Traced: q keeps its first place with value "e"; not_set has no config value and adds
        // nothing; a null value prints as "null"; sign was absent, so setValue appends it;
        // encodeValues turns "1.0 beta" into "1.0+beta".
        assertEquals("q=e&appver=1.0+beta&empty=null&sign=f", params.toString());
    }

    @Test
    public void cachedFilesExpireAfterTheirSecondsAndOldOnesAreDeleted() {
        FileCache cache = FileCache.getInstance();
        cache.write("rules", "data");
        File file = cache.getFile("rules");
        assertEquals("data", cache.read("rules", 3600));
        // Aged two hours against a 3600-second limit, the file reads as null, while a limit of -1
        // ignores age.
        file.setLastModified(System.currentTimeMillis() - 2 * 3600 * 1000L);
        assertNull(cache.read("rules", 3600));
        assertEquals("data", cache.read("rules", -1));
        cache.deleteExpired();
        // deleteExpired keeps a two-hour-old file but removes one 13 days old.
        assertTrue(file.exists());
        file.setLastModified(System.currentTimeMillis() - 13 * 24 * 3600 * 1000L);
        cache.deleteExpired();
        assertFalse(file.exists());
    }

    @Test
    public void persistedKeysLiveInPreferencesAndTheRestInMemory() {
        AppConfig config = AppConfig.getInstance();
        config.setConfig("nowPlayingPage", 2);
        config.setConfig("screenwidth", 720);
        config.setConfig("hasSyncYouzanAccount", true);
        SharedPreferences preferences = RuntimeEnvironment.getApplication()
                .getSharedPreferences("velnelorAppx", Context.MODE_PRIVATE);
        // nowPlayingPage is stored in the preferences as a string, screenwidth only in memory;
        // both read back as strings, and a key never set gives null.
        assertEquals("2", preferences.getString("nowPlayingPage", null));
        assertFalse(preferences.contains("screenwidth"));
        assertEquals("2", config.get("nowPlayingPage"));
        assertEquals("720", config.getConfig("screenwidth"));
        assertEquals("true", config.getConfig("hasSyncYouzanAccount"));
        assertNull(config.getConfig("youzanUrl"));
    }
}
