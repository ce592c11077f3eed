package com.ralvevex.app4023.db.repository;

import com.ralvevex.app4023.db.specification.Specification;

import java.io.Closeable;
import java.util.List;

/**
 * Only add and remove are required. Unless a subclass overrides them, update does nothing and
 * query, toList and first return null, so callers must handle null.
 */
@SuppressWarnings({"unused", "UnusedDeclaration"})
public abstract class Repository<T> implements Closeable {

    public abstract void add(T item);

    public abstract void remove(T item);

    public void update(T item) {
        //do nothing in base class
    }

    public List<T> query(Specification specification) {
        //do nothing in base class
        return null;
    }

    public List<T> toList() {
        //do nothing in base class
        return null;
    }

    public T first() {
        return null;
    }

}
