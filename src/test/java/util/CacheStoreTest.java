/*
 * These tests cover CacheStore when its keys are not available, and HookUtil.hookMethod's lookups.
 * A hook spec is an Object[][] whose first row names the class, as a Class or a class name, and
 * whose second row holds the method name. A missing class or method, a non-string method name, or
 * a spec with only two rows gives null.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    @Test
    public void withoutItsKeysTheCacheStoresNothingAndGivesDefaults() {
        // Without its keys, every put reports false and every get returns the default, because
        // nothing was stored.
        assertFalse(CacheStore.putString2("k", "v"));
        assertFalse(CacheStore.putLong("n", 42));
        assertEquals("def", CacheStore.getString("k", "def"));
        assertEquals(7, CacheStore.getLong("n", 7));

        // A value is written straight into the backing prefs, but getJson cannot read it without
        // the keys and returns the very default object it was given.
        CacheStore.prefs.edit().putString("j", "bm90IGNpcGhlcg==").commit();
        JSONObject def = new JSONObject();
        assertEquals(def, CacheStore.getJson("j", def));
    }

    @Test
    public void hookUtilHooksWhatExistsAndGivesNullOtherwise() {
        assertNotNull(HookUtil.hookMethod(new Object[][]{{String.class}, {"length"}, {}}));
        assertNotNull(HookUtil.hookMethod(new Object[][]{{"java.lang.String"}, {""}, {}}));
        // A lookup that fails returns null rather than throwing.
        assertNull(HookUtil.hookMethod(new Object[][]{{String.class}, {"noSuchMethod"}, {}}));
        assertNull(HookUtil.hookMethod(new Object[][]{{"no.such.Clazz"}, {"m"}, {}}));
        assertNull(HookUtil.hookMethod(new Object[][]{{String.class}, {42}, {}}));
        assertNull(HookUtil.hookMethod(new Object[][]{{String.class}, {"length"}}));
    }
}
