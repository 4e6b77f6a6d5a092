/*
 * Holds one shared ConfigurationStore, created when the class loads and reached by all callers
 * through getStore.
 */
package bp.store.context;

import bp.store.ConfigurationStore;

/**
 * Configuration
 *
 * 全局配置存储
 */

public class Configuration {
    private static final ConfigurationStore store = new ConfigurationStore();

    public static ConfigurationStore getStore() {
        return store;
    }
}
