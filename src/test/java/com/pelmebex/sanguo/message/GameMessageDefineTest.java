/*
 * Reads every public short field of GameMessageDefine by reflection and fails, naming both fields,
 * when a value has already been taken by another field.
 */
package com.pelmebex.sanguo.message;

import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class GameMessageDefineTest {

	@Test
	public void everyEventHasItsOwnId() throws Exception {
		Map<Short, String> names = new HashMap<Short, String>();
		for (Field f : GameMessageDefine.class.getFields()) {
			if (f.getType() == short.class) {
				String other = names.put(f.getShort(null), f.getName());
				assertNull(f.getName() + " shares its id with " + other, other);
			}
		}
	}
}
