/*
 * Keeps two static tables, message id to bindings and data path to bindings, shared by every
 * manager; each binding records the manager that made it, so unbindAll removes only that manager's
 * entries. Dispatch looks up the key and calls each bound method with reflection, passing a
 * Message or the (old, new, locate keys) triple, and skips IBindable targets whose isBindValid is
 * false.
 */
package com.pelmebex.sanguo.common;

import android.os.Message;

import com.pelmebex.lib.bind.BindToData;
import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.IBindable;
import com.pelmebex.lib.utils.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Binds methods of its target to message ids and model data paths. GameMain hands every message to
 * dispatchMessage and GameModel every data change to dispatchData, both on the main thread.
 */
public class BindManager {
	private static final String TAG = "BindManager";

	private static class Binding {
		/**
		 * The manager that made the binding, which unbindAll matches by identity.
		 */
		BindManager owner;
		Object target;
		Method method;
	}

	private static final HashMap<Integer, List<Binding>> _messageBindings = new HashMap<Integer, List<Binding>>();
	private static final HashMap<String, List<Binding>> _dataBindings = new HashMap<String, List<Binding>>();

	private final Object _target;

	public BindManager(Object target) {
		_target = target;
	}

	/**
	 * Binds the target's public method of that name, which takes a Message.
	 */
	public void bindMethodToMessage(int id, String methodName) {
		try {
			// getMethod finds only public methods, inherited ones included; a missing method is
			// logged, not thrown.
			add(_messageBindings, id, _target, _target.getClass().getMethod(methodName, Message.class));
		} catch (NoSuchMethodException e) {
			if (Log.enable)
				Log.e(TAG, "no method " + methodName + " in " + _target.getClass().getName());
		}
	}

	public void bindIBindableToMessage(IBindable bindable) {
		// getDeclaredMethods gives the class's own methods of any access but none inherited, so
		// annotated methods of a superclass are not bound.
		for (Method m : bindable.getClass().getDeclaredMethods()) {
			BindToMessage bind = m.getAnnotation(BindToMessage.class);
			if (bind != null) {
				add(_messageBindings, bind.value(), bindable, m);
			}
		}
	}

	public void bindIBindableToData(IBindable bindable) {
		for (Method m : bindable.getClass().getDeclaredMethods()) {
			BindToData bind = m.getAnnotation(BindToData.class);
			if (bind != null) {
				add(_dataBindings, bind.value(), bindable, m);
			}
		}
	}

	/**
	 * Drops every binding made through this manager.
	 */
	public void unbindAll() {
		removeOwned(_messageBindings);
		removeOwned(_dataBindings);
	}

	public static void dispatchMessage(Message msg) {
		call(_messageBindings.get(msg.what), msg);
	}

	public static void dispatchData(String path, Object oldValue, Object newValue, Object[] locateKeys) {
		call(_dataBindings.get(path), oldValue, newValue, locateKeys);
	}

	private <K> void add(HashMap<K, List<Binding>> map, K key, Object target, Method method) {
		List<Binding> list = map.get(key);
		if (list == null) {
			list = new ArrayList<Binding>();
			map.put(key, list);
		}
		for (Binding b : list) {
			// The same target object with the same method is bound once, so binding twice does not
			// call twice.
			if (b.target == target && b.method.equals(method)) {
				return;
			}
		}
		// Lets private annotated methods be invoked.
		method.setAccessible(true);
		Binding b = new Binding();
		b.owner = this;
		b.target = target;
		b.method = method;
		list.add(b);
	}

	private <K> void removeOwned(HashMap<K, List<Binding>> map) {
		for (List<Binding> list : map.values()) {
			// Walks backwards so a removal does not shift the next entry past the index; emptied
			// lists stay in the map.
			for (int i = list.size() - 1; i >= 0; i--) {
				if (list.get(i).owner == this) {
					list.remove(i);
				}
			}
		}
	}

	private static void call(List<Binding> list, Object... args) {
		if (list == null) {
			return;
		}
		// A copy, as a bound method may bind or unbind while the list is walked.
		for (Binding b : new ArrayList<Binding>(list)) {
			// A target that is not IBindable, such as GameMain, is always called.
			if (b.target instanceof IBindable && !((IBindable) b.target).isBindValid()) {
				continue;
			}
			try {
				b.method.invoke(b.target, args);
			} catch (java.lang.reflect.InvocationTargetException e) {
				// The bound method's own exception is rethrown unchecked, and the rest of the list
				// is not called.
				throw new RuntimeException(e.getCause());
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
