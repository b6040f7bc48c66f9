package events;

/**
 * Posted by CacheUtils.clearAllData once the database and the cache files are cleared.
 */
public class CacheClearedEvent {
}
