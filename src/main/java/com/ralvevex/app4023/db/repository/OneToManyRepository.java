/*
 * Storage contract for values grouped under a key; close releases it.
 */
package com.ralvevex.app4023.db.repository;

import java.io.Closeable;
import java.util.List;

public interface OneToManyRepository<K, V> extends Closeable {
    void add(K key, V value);
    void remove(V value);
    void update(V value);
    List<V> toValuesList(K key);
}
