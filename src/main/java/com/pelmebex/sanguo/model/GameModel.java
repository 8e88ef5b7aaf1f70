package com.pelmebex.sanguo.model;

import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;
import com.pelmebex.sanguo.common.BindManager;

import org.json.JSONArray;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

/**
 * The player's model data: loaded whole from reply 10101, changed by pushes 10000.
 */
public class GameModel implements IBindable {
	private static final String TAG = "GameModel";
	private static final GameModel _instance = new GameModel();
	private static final Gson _gson = new Gson();

	private ModelDataRoot _modelDataRoot = new ModelDataRoot();

	public static GameModel getInstance() {
		return _instance;
	}

	public static Gson getGson() {
		return _gson;
	}

	public ModelDataRoot getModelDataRoot() {
		return _modelDataRoot;
	}

	@Override
	public boolean isBindValid() {
		return true;
	}

	public void loadData(String json) {
		_modelDataRoot = _gson.fromJson(json, ModelDataRoot.class);
	}

	@BindToMessage(10101)
	public void onModelData(Message msg) {
		loadData(((JSONArray) msg.obj).optJSONObject(0).toString());
	}

	/**
	 * A change [path, new value, [locate keys]]. A path the client does not model is logged and
	 * dropped.
	 */
	@BindToMessage(10000)
	public void onModelChange(Message msg) {
		JSONArray payload = (JSONArray) msg.obj;
		String path = payload.optString(0);
		JSONArray keys = payload.optJSONArray(2);
		Object[] locateKeys = new Object[keys == null ? 0 : keys.length()];
		for (int i = 0; i < locateKeys.length; i++) {
			locateKeys[i] = keys.opt(i);
		}
		Object[] change;
		try {
			change = applyChange(path, payload.opt(1), locateKeys);
		} catch (Exception e) {
			if (Log.enable)
				Log.e(TAG, "change " + path + " not applied: " + e);
			return;
		}
		BindManager.dispatchData(path, change[0], change[1], locateKeys);
	}

	/**
	 * Sets the value at path and returns {old, new}. Each step of the path is the @SerializedName key
	 * of a field. A last step "_E" stands for the element of the list named by the step before whose
	 * first fields (in declaration order) equal the locate keys, e.g. CdInfo type and id for
	 * "cd.cl._E": it is replaced, or added (old value null) when none matches.
	 */
	@SuppressWarnings("unchecked")
	private Object[] applyChange(String path, Object value, Object[] locateKeys) throws Exception {
		String[] steps = path.split("\\.");
		boolean element = steps[steps.length - 1].equals("_E");
		int last = steps.length - (element ? 2 : 1);
		Object owner = _modelDataRoot;
		for (int i = 0; i < last; i++) {
			owner = field(owner.getClass(), steps[i]).get(owner);
		}
		Field f = field(owner.getClass(), steps[last]);
		Object oldValue;
		Object newValue;
		if (element) {
			List<Object> list = (List<Object>) f.get(owner);
			newValue = convert(value, ((ParameterizedType) f.getGenericType()).getActualTypeArguments()[0]);
			int index = indexOf(list, locateKeys);
			oldValue = index < 0 ? null : list.set(index, newValue);
			if (index < 0) {
				list.add(newValue);
			}
		} else {
			oldValue = f.get(owner);
			newValue = convert(value, f.getGenericType());
			f.set(owner, newValue);
		}
		return new Object[] { oldValue, newValue };
	}

	private static Object convert(Object value, Type type) {
		return type == String.class ? String.valueOf(value) : _gson.fromJson(value.toString(), type);
	}

	private static int indexOf(List<Object> list, Object[] keys) throws IllegalAccessException {
		for (int i = 0; i < list.size(); i++) {
			int k = 0;
			for (Field f : list.get(i).getClass().getDeclaredFields()) {
				if (k == keys.length || f.getAnnotation(SerializedName.class) == null) {
					continue;
				}
				f.setAccessible(true);
				if (!sameKey(f.get(list.get(i)), keys[k])) {
					break;
				}
				k++;
			}
			if (k == keys.length) {
				return i;
			}
		}
		return -1;
	}

	private static boolean sameKey(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return ((Number) a).longValue() == ((Number) b).longValue();
		}
		return String.valueOf(a).equals(String.valueOf(b));
	}

	private static Field field(Class<?> type, String key) {
		for (Class<?> c = type; c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				SerializedName name = f.getAnnotation(SerializedName.class);
				if (name != null && name.value().equals(key)) {
					f.setAccessible(true);
					return f;
				}
			}
		}
		throw new IllegalArgumentException("no field " + key + " in " + type.getName());
	}
}
