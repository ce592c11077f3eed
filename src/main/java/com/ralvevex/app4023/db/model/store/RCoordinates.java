/*
 * Converts a Coordinates latitude/longitude pair to and from a persisted Realm object.
 * toRealmObject creates a managed row and copies both doubles into it. fromRealm builds a new
 * Coordinates from a stored row, and each method returns null for null input.
 */
package com.ralvevex.app4023.db.model.store;

import com.ralvevex.app4023.db.model.RealmConvertAdapter;
import com.ralvevex.app4023.model.about.Coordinates;

import io.realm.RCoordinatesRealmProxyInterface;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class RCoordinates extends RealmObject implements RealmConvertAdapter<Coordinates>, RCoordinatesRealmProxyInterface {
    private double mLatitude;
    private double mLongitude;

    public RCoordinates() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public RealmObject toRealmObject(Realm realm, Coordinates from) {
        if (from == null) {
            return null;
        }
        // This must run inside an open write transaction, as Realm's createObject requires; the
        // converter instance itself holds no data.
        RCoordinates to = realm.createObject(RCoordinates.class);
        to.realmSet$mLatitude(from.latitude());
        to.realmSet$mLongitude(from.longitude());
        return to;
    }

    @Override
    public Coordinates fromRealm(RealmObject from) {
        if (from == null) {
            return null;
        }
        // Any RealmObject other than an RCoordinates fails this cast with a ClassCastException.
        RCoordinates realmFrom = (RCoordinates)from;
        Coordinates to = new Coordinates();
        to.setLatitude(realmFrom.realmGet$mLatitude());
        to.setLongitude(realmFrom.realmGet$mLongitude());
        return to;
    }

    @Override
    public double realmGet$mLatitude() {
        return mLatitude;
    }

    @Override
    public double realmGet$mLongitude() {
        return mLongitude;
    }

    @Override
    public void realmSet$mLatitude(double value) {
        mLatitude = value;
    }

    @Override
    public void realmSet$mLongitude(double value) {
        mLongitude = value;
    }
}
