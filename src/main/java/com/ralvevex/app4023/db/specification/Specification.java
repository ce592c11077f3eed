/*
 * Common supertype of query descriptions such as RealmSpecification; it declares no methods of its
 * own.
 */
package com.ralvevex.app4023.db.specification;

public interface Specification {
    
    // Marker interface
}
