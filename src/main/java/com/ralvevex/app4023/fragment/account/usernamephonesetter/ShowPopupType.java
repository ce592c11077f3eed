/*
 * Chooses which contact fields the name/phone dialog asks for, and so which of its steps stay in
 * use.
 */
package com.ralvevex.app4023.fragment.account.usernamephonesetter;

enum ShowPopupType {

    ONLY_NAME,
    ONLY_PHONE,
    BOTH_FIELDS

}
