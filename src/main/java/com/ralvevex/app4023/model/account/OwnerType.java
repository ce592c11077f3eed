/*
 * Integer codes for three owner roles: admin 0, client 1, superadmin 2.
 */
package com.ralvevex.app4023.model.account;

public interface OwnerType {

    int ADMIN = 0;
    int CLIENT = 1;
    int SUPERADMIN = 2;
}
