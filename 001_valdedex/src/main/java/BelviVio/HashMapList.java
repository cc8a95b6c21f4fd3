package BelviVio;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends the LinkedHashMap class so that there can be multiple values
 * associated with the same key.
 * 
 * @param <K>
 * @param <V>
 */
public class HashMapList<K, V> extends LinkedHashMap<K, Set<V>> {
    /**
     * Puts a varying amount of values into this map all with the key value.
     * 
     * @param key
     * @param value
     */
    public Set<V> put(K key, V... value) {
        // The varargs are wrapped in a fixed-size list, and their values are then copied into the
        // key's set.
        return put(key, toList(value));
    }

    /**
     * Put the list of values under the given key. Returns a Set of values if
     * the key value previously pointed to one previously. Note: This is a
     * blocking call.
     * 
     * @param key
     * @param values
     * @return A set if the key value already existed; null otherwise.
     */
    synchronized public Set<V> put(K key, List<V> values) {
        // Merges rather than replaces. A new key gets a fresh HashSet of the values; an existing
        // key's set gains them, with duplicates collapsing. Returns null only for a new key.
        Set<V> entry = this.get(key);
        if (entry == null) {
            super.put(key, new HashSet<V>(values));
            return entry;
        }

        entry.addAll(values);
        return entry;
    }

    /**
     * Add all of the Entries from one map into this one.
     * <p>
     * This method is a blocking call.
     */
    @Override
    synchronized public void putAll(Map<? extends K, ? extends Set<V>> m) {
        for (Map.Entry<? extends K, ? extends Set<V>> entry : m.entrySet()) {
            put(entry.getKey(), new ArrayList<V>(entry.getValue()));
        }
    }

    /**
     * Wrap the varargs in a List object.
     * 
     * @param obs
     */
    public <U> List<U> toList(U... obs) {
        return Arrays.asList(obs);
    }

    /**
     * Removes the single value from the list pointed to by the key.
     * 
     * @param key
     * @param item
     * @return the given item, or null if the key has no values
     */
    public V removeValue(K key, V item) {
        // An emptied bucket is dropped, so a key stays only while it has values. The item is
        // returned even if it was not in the set.
        Set<V> bucket = this.get(key);
        if (bucket == null)
            return null;

        bucket.remove(item);
        if (bucket.size() == 0)
            super.remove(key);

        return item;
    }

    /**
     * Buckets come in key insertion order, items within a bucket in HashSet order. An item stored
     * under two keys appears twice.
     */
    public List<V> flatValues() {
        Collection<Set<V>> vals = super.values();
        List<V> toReturn = new ArrayList<V>();
        for (Set<V> bucket : vals) {
            for (V item : bucket) {
                toReturn.add(item);
            }
        }

        return toReturn;
    }
}
