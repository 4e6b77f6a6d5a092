/*
 * Wraps a key-value map of configuration entries with typed getters; properties passed to a
 * constructor are copied in, with their values converted by PubUtil.getValueString.
 */
package bp.store;

import bp.pub.util.PubUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ConfigurationStore
 *
 * 主要是将Properties 替换为 Map<String,String> 类型 ，结构一模一样
 */

public class ConfigurationStore implements Serializable {

    public ConfigurationStore() {
        // ConcurrentHashMap rejects null keys and values, so set with null throws
        // NullPointerException for stores built by the first two constructors.
        map = new ConcurrentHashMap<>();
    }

    public ConfigurationStore(Properties properties) {
        this.properties = properties;
        this.map = new ConcurrentHashMap<>();
        depositProps();
    }

    public ConfigurationStore(Map map) {
        // The caller's map is kept as is, not copied, so later changes on either side are seen by
        // both.
        this.map = map;
    }

    private Properties properties = null;

    private Map map;

    private void depositProps() {
        Set set = properties.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Object key = iterator.next();
            map.put(key, PubUtil.getValueString(properties.get(key)));
        }
    }

    public void set(String key, Object value) {
        map.put(key, value);
    }

    public String getValueString(String key) {
        // A non-String value stored through set makes this cast throw ClassCastException.
        return (String) map.get(key);
    }

    public Boolean getValueBoolean(String key) {
        return PubUtil.getValueBoolean(map.get(key));
    }

    public Object getValueObject(String key) {
        return map.get(key);
    }

    public Map getValueMap(String key) {
        return (Map)map.get(key);
    }

    public boolean isContains(String key) {
        return map.containsKey(key);
    }

    public void remove(String key) {
        map.remove(key);
    }

    public Map getMap() {
        return map;
    }

    public void addAll(ConfigurationStore newConfigureStore) {
        // Keys already present are overwritten by the other store's entries.
        map.putAll(newConfigureStore.getMap());
    }

    public void addAll(Map m) {
        map.putAll(m);
    }
}
