/*
 * Checks ConfigurationStore, a key-value store built from Properties or from a live Map, with
 * typed getters, set, remove, merging, and the shared store that Configuration hands out. Values
 * added later keep their types, so typed getters cast rather than convert.
 */
package bp.store;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import bp.store.context.Configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ConfigurationStoreTest {

    @Test
    void storeFromPropertiesOrMapWithTypedGets() {
        Properties properties = new Properties();
        // An Integer is put here, yet getValueString gives "8080", so Properties entries become
        // strings when the store is built.
        properties.put("port", 8080);
        properties.setProperty("debug", "Y");
        ConfigurationStore store = new ConfigurationStore(properties);
        assertEquals("8080", store.getValueString("port"));
        assertTrue(store.getValueBoolean("debug"));
        // An absent key gives null, not false.
        assertNull(store.getValueBoolean("missing"));

        store.set("limits", Map.of("max", 3));
        assertEquals(3, store.getValueMap("limits").get("max"));
        store.set("count", 2);
        assertEquals(2, store.getValueObject("count"));
        // A value added with set keeps its Integer type, so asking for a String throws.
        assertThrows(ClassCastException.class, () -> store.getValueString("count"));
        // Null values are refused.
        assertThrows(NullPointerException.class, () -> store.set("none", null));
        store.remove("count");
        assertFalse(store.isContains("count"));

        Map<String, Object> backing = new HashMap<>();
        // A store built on a Map uses that map itself: later puts show through, and getMap returns
        // the same instance.
        ConfigurationStore shared = new ConfigurationStore(backing);
        shared.addAll(Map.of("debug", "N"));
        // Merging another store overwrites existing keys, changing debug from Y to N.
        store.addAll(shared);
        assertEquals("N", store.getValueString("debug"));
        backing.put("late", "x");
        assertEquals("x", shared.getValueString("late"));
        assertSame(backing, shared.getMap());

        // Configuration returns one shared store. The key is removed afterwards so that other
        // tests do not see it.
        assertSame(Configuration.getStore(), Configuration.getStore());
        Configuration.getStore().set("bp.test.key", "v");
        assertEquals("v", Configuration.getStore().getValueString("bp.test.key"));
        Configuration.getStore().remove("bp.test.key");
    }
}
