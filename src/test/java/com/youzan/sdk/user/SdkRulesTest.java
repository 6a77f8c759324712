/*
 * Uses Robolectric to check SDK helpers the app depends on: request signing, entry URL building,
 * user JSON, session cookie lookup, request code numbering, JSON answer parsing and how register
 * errors are sent to callbacks. Each test calls a helper directly and compares its output with
 * fixed expected values, so a change in a helper's output format breaks the matching test. The
 * request code test draws codes until they wrap, so it assumes nothing else draws codes while it
 * runs.
 */
package com.youzan.sdk.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.youzan.sdk.UserCallback;
import com.youzan.sdk.UserInfo;
import com.youzan.sdk.YouzanException;
import com.youzan.sdk.http.JsonQuery;
import com.youzan.sdk.http.QueryCallback;
import com.youzan.sdk.http.QueryError;
import com.youzan.sdk.internal.CookieHelper;
import com.youzan.sdk.internal.EntryUrlBuilder;
import com.youzan.sdk.internal.ProcessUtil;
import com.youzan.sdk.internal.SignUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkRulesTest {

    @Test
    public void theSignCoversTheSortedParamsBetweenTheSecretAndIsSentWithThem() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", "u1");
        params.put("timestamp", "2026-01-01 08:00:00");
        Map<String, String> query = new HashMap<>();
        // The signed result is split into name=value pairs joined by &, and each value is
        // URL-decoded, so the timestamp must come back with its space and colons intact.
        for (String pair : SignUtil.sign(params, "yz1", "s3cret").split("&")) {
            query.put(pair.split("=")[0], Uri.decode(pair.split("=")[1]));
        }
        // The expected digest holds only for these exact params, app id and secret; any change to
        // how the signed string is built changes it.
        assertEquals("0e488fa25199aa7effd21d9958ec1124", query.get("sign"));
        assertEquals("2026-01-01 08:00:00", query.get("timestamp"));
        assertEquals("yz1", query.get("app_id"));
        // An empty secret makes sign() return null rather than an unsigned query.
        assertNull(SignUtil.sign(params, "yz1", ""));
    }

    @Test
    public void theEntryUrlPutsTheLastPartOfTheIdAfterTheVersion() {
        // The id is trimmed and split on dots: " a.b.c " puts a.b before the version segment and c
        // after it. A null id gives an empty string.
        assertEquals("http://open.koudaitong.com/gw/entry/a.b/1.0.0/c", EntryUrlBuilder.buildEntryUrl(" a.b.c "));
        assertEquals("", EntryUrlBuilder.buildEntryUrl(null));
    }

    @Test
    public void userInfoJsonEscapesQuotesBackslashesAndLineBreaks() throws Exception {
        UserInfo info = new UserInfo();
        info.setNickName("名\"师\\讲\n堂\r");
        // Parsing toJson() back with JSONObject shows that the quote, backslash, newline and
        // carriage return survive the round trip. Fields never set come out as gender "1" and an
        // empty user_id.
        JSONObject json = new JSONObject(info.toJson());
        assertEquals("名\"师\\讲\n堂\r", json.getString("nick_name"));
        assertEquals("1", json.getString("gender"));
        assertEquals("", json.getString("user_id"));
    }

    @Test
    public void theSessionCookieIsTheFirstSetCookieWithASessionMarker() throws Exception {
        Map<String, List<String>> headers = new HashMap<>();
        // The second entry is returned whole, path attribute included, ahead of the later third
        // entry; a=1 is passed over.
        headers.put("set-cookie", List.of("a=1", "nobody_sign=x; path=/", "KDTSESSIONID=y"));
        assertEquals("nobody_sign=x; path=/", CookieHelper.findSessionCookie(headers));
        headers.put("set-cookie", List.of("a=1"));
        // A set-cookie list with no matching cookie and a map with no set-cookie key at all must
        // both throw with the same message.
        for (Map<String, List<String>> without : List.of(headers, new HashMap<String, List<String>>())) {
            try {
                CookieHelper.findSessionCookie(without);
                fail();
            } catch (YouzanException expected) {
                assertEquals("response header haven't cookie", expected.getErrorMessage());
            }
        }
    }

    @Test
    public void requestCodesCountUpAndWrapBackTo255() {
        // The first code can be anywhere in the range, so the loop walks every following code up
        // to 65534 and its length depends on how many codes were drawn earlier.
        int code = ProcessUtil.nextRequestCode();
        while (code != 65534) {
            int next = ProcessUtil.nextRequestCode();
            assertEquals(code + 1, next);
            code = next;
        }
        // After 65534 the next code is 255, not 0 or 65535.
        assertEquals(255, ProcessUtil.nextRequestCode());
    }

    /**
     * Probe exposes the protected parseString and returns data unchanged, so the test sees exactly
     * what the base class extracts.
     */
    private static class Probe extends JsonQuery<JSONObject> {
        JSONObject parse(String json) throws Exception {
            return parseString(json);
        }

        @Override
        protected JSONObject parseData(JSONObject data) {
            return data;
        }
    }

    @Test
    public void aJsonAnswerWithoutDataFailsWithItsCodeAndMessage() throws Exception {
        // With code 0 the data object reaches parseData. With a non-zero code and an array as
        // data, parseString throws with that code and msg.
        assertEquals("1", new Probe().parse("{\"code\":0,\"data\":{\"youzan_user_id\":\"1\"}}").getString("youzan_user_id"));
        try {
            new Probe().parse("{\"code\":10500,\"msg\":\"用户已存在\",\"data\":[]}");
            fail();
        } catch (YouzanException expected) {
            assertEquals(10500, expected.getErrorCode());
            assertEquals("用户已存在", expected.getErrorMessage());
        }
    }

    @Test
    public void registerErrorsReachTheQueryCallbackOnlyFor10500AndTheUserCallbackAlwaysSucceeds() throws Exception {
        // QueryError's two-argument constructor is not accessible, so reflection builds the errors
        // passed to onError.
        Constructor<QueryError> error = QueryError.class.getDeclaredConstructor(int.class, String.class);
        error.setAccessible(true);
        List<String> calls = new ArrayList<>();
        QueryCallback query = new QueryCallback() {
            @Override
            public void onSuccess() {
                calls.add("success");
            }

            @Override
            public void onError(QueryError queryError) {
                calls.add(queryError.getCode() + " " + queryError.getMessage());
            }
        };
        // With no UserCallback, a 10500 error reaches the query callback's onError with code 0 and
        // the same message, while code 100 becomes onSuccess.
        RegisterCallback callback = new RegisterCallback(null, query, RuntimeEnvironment.getApplication());
        callback.onError(error.newInstance(10500, "手机号已被占用"));
        callback.onError(error.newInstance(100, "UNKNOWN ERROR"));
        UserCallback user = () -> calls.add("user");
        // When a UserCallback is given, even a 10500 error calls only that callback, and the query
        // callback is not called.
        new RegisterCallback(user, query, RuntimeEnvironment.getApplication()).onError(error.newInstance(10500, "x"));
        assertEquals(List.of("0 手机号已被占用", "success", "user"), calls);
    }
}
