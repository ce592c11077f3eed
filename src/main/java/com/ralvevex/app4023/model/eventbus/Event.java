package com.ralvevex.app4023.model.eventbus;

/**
 * A common interface for events sent by eventbus
 */
public interface Event { }
