/*
 * Generic one-method contract that turns a value of type R into a value of type T.
 */
package com.ralvevex.app4023.model.adapter;

public interface ConvertAdapter <T, R>{
    T convert(R from);
}
