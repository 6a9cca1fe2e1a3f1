/*
 * Reads values from one JSONObject without throwing, because each getter uses an org.json opt
 * method: a missing or mistyped key gives an empty string, zero, false, or null for nested
 * entities and lists. Nested objects and arrays become EntityImp instances: a prototype supplies a
 * fresh object, and that object parses itself from a new JsonUtils wrapping the nested JSON.
 */
package com.project.request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps one JSONObject: a whole response {"ret":..,"data":{..},"msg":..} or one list element.
 * Missing keys give "" / 0 / false / null (lists and entities), never an exception.
 */
public class JsonUtils {
	private final JSONObject mJsonObj;

	public JsonUtils(JSONObject jsonObj) {
		// A null argument becomes an empty object, so every getter still works and returns its
		// default.
		mJsonObj = jsonObj == null ? new JSONObject() : jsonObj;
	}

	/** top level "ret"; -1 when absent */
	public int getRet() {
		return mJsonObj.optInt("ret", -1);
	}

	/** top level "msg" */
	public String getRetMsg() {
		return mJsonObj.optString("msg");
	}

	/** data.code, "" when absent */
	public String getCode() {
		return getString("data", "code");
	}

	/** data.msg, else the top level msg */
	public String getMsg() {
		String msg = getString("data", "msg");
		// Example: with data.msg missing or empty and a top-level msg of "fail", the result is
		// "fail".
		return msg.length() > 0 ? msg : getRetMsg();
	}

	public String getString(String key) {
		return mJsonObj.optString(key);
	}

	public String getString(String obj, String key) {
		JSONObject o = mJsonObj.optJSONObject(obj);
		return o == null ? "" : o.optString(key);
	}

	public int getInt(String key) {
		return mJsonObj.optInt(key);
	}

	public long getLong(String key) {
		return mJsonObj.optLong(key);
	}

	public double getDouble(String key) {
		// Passing 0 replaces optDouble's NaN default, so a missing key reads as 0.0.
		return mJsonObj.optDouble(key, 0);
	}

	public boolean getBoolean(String key) {
		return mJsonObj.optBoolean(key);
	}

	public <T extends EntityImp> T getEntity(String obj, String key, T proto) {
		JSONObject o = mJsonObj.optJSONObject(obj);
		JSONObject e = o == null ? null : o.optJSONObject(key);
		if (e == null) {
			return null;
		}
		// The prototype only acts as a factory; the parsed data goes into the new object it
		// returns, not into the prototype.
		T t = proto.newObject();
		t.praseFromJson(new JsonUtils(e));
		return t;
	}

	public <T extends EntityImp> List<T> getEntityList(String key, T proto) {
		return toList(mJsonObj.optJSONArray(key), proto);
	}

	public <T extends EntityImp> List<T> getEntityList(String obj, String key, T proto) {
		JSONObject o = mJsonObj.optJSONObject(obj);
		// Returns null when the outer object or the array is missing, but an empty list when the
		// array exists and holds no objects.
		return o == null ? null : toList(o.optJSONArray(key), proto);
	}

	private <T extends EntityImp> List<T> toList(JSONArray array, T proto) {
		if (array == null) {
			return null;
		}
		ArrayList<T> list = new ArrayList<T>();
		for (int i = 0; i < array.length(); i++) {
			// Elements that are not JSON objects are skipped, so [{..}, 5, {..}] gives a list of
			// two entities.
			JSONObject e = array.optJSONObject(i);
			if (e != null) {
				T t = proto.newObject();
				t.praseFromJson(new JsonUtils(e));
				list.add(t);
			}
		}
		return list;
	}

	/** the whole wrapped object as JSON text */
	public String getmJsonObj() {
		return mJsonObj.toString();
	}

	@Override
	public String toString() {
		return mJsonObj.toString();
	}
}
