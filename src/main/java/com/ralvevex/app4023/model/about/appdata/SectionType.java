/*
 * Three section kinds, location, phone and email, that AppDataModel uses to tag a section.
 */
package com.ralvevex.app4023.model.about.appdata;

public enum SectionType {
    LOCATION,
    PHONE,
    EMAIL
}
