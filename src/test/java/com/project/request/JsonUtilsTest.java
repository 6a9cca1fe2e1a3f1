/*
 * Checks JsonUtils against small JSON bodies: an empty object, an envelope with both a top-level
 * and a data-level message, and a list of landmarks with nested media. Each test builds JsonUtils
 * from a JSONObject and reads fields by key paths such as data then list. The tests assert the
 * defaults for missing keys, which message wins, and how nested arrays map onto entity getters.
 */
package com.project.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.teldevio.xinyun.entity.DiBiaoBean;
import com.teldevio.xinyun.entity.XinYunUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsTest {

    @Test
    public void anEmptyBodyIsNeitherSuccessNorReLoginAndGivesNoNulls() {
        // With no keys at all, the getters must return empty strings and null entities rather than
        // throw, and the status must match neither 200 nor 401.
        JsonUtils js = new JsonUtils(new JSONObject());
        assertNotEquals(200, js.getRet());
        assertNotEquals(401, js.getRet());
        assertEquals("", js.getCode());
        assertEquals("", js.getString("data", "token"));
        assertNull(js.getEntity("data", "info", new XinYunUser()));
        assertNull(js.getEntityList("data", "list", new DiBiaoBean()));
    }

    @Test
    public void readsTheEnvelopeAndPrefersTheDataMessage() throws Exception {
        JsonUtils js = new JsonUtils(new JSONObject(
                "{\"ret\":200,\"msg\":\"top\",\"data\":{\"code\":\"102\",\"msg\":\"验证码错误\",\"company\":null}}"));
        assertEquals(200, js.getRet());
        assertEquals("102", js.getCode());
        assertEquals("验证码错误", js.getMsg());
        assertEquals("top", js.getRetMsg());
        // A JSON null read as a string yields the text null, not an empty string.
        assertEquals("null", js.getString("data", "company"));
        // When data carries no msg of its own, getMsg falls back to the top-level msg.
        assertEquals("top", new JsonUtils(new JSONObject("{\"msg\":\"top\",\"data\":{}}")).getMsg());
    }

    @Test
    public void parsesEveryListElementIntoAnArrayListAndTheBodyTextRoundTrips() throws Exception {
        String body = "{\"ret\":200,\"data\":{\"code\":\"101\",\"list\":[{\"id\":3,\"name\":\"徐家汇\",\"lat\":31.19,"
                + "\"lng\":121.43,\"media\":[{\"id\":7,\"title\":\"大牌\",\"menu_id\":2}]},{\"id\":4,\"name\":\"人民广场\"}]}}";
        JsonUtils js = new JsonUtils(new JSONObject(body));
        List<DiBiaoBean> list = js.getEntityList("data", "list", new DiBiaoBean());
        assertTrue(list instanceof ArrayList);
        assertEquals(2, list.size());
        assertEquals("徐家汇", list.get(0).getMarkName());
        assertEquals(31.19, list.get(0).getMarkLat(), 1e-9);
        assertEquals(2, list.get(0).getSimpleMediaList().get(0).getSubMenuId());
        // The second landmark has no media key, yet its media list comes back empty rather than
        // null.
        assertEquals(0, list.get(1).getSimpleMediaList().size());
        // Rebuilding from the text that getmJsonObj returns must keep the whole list, so that text
        // has to parse back into the same body.
        JsonUtils again = new JsonUtils(new JSONObject(js.getmJsonObj()));
        assertEquals(2, again.getEntityList("data", "list", new DiBiaoBean()).size());
    }
}
