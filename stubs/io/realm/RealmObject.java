package io.realm;

/**
 * Stand-in for Realm's model base (Realm is not served): the older app's database models extend
 * it; it keeps nothing itself, as no Realm database is opened here.
 */
public abstract class RealmObject {
}
