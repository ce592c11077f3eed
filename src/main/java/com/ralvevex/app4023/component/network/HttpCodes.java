/*
 * Groups HTTP status code constants; here only 401, named UNAUTHORIZED.
 */
package com.ralvevex.app4023.component.network;

public interface HttpCodes {
    int UNAUTHORIZED = 401;
}
