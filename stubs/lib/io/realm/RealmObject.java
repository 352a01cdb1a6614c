// Stand-in for Realm's RealmObject: base class of the stored models. It has no serialisable field
// (the owning store is transient), so models can still go through Gson.
package io.realm;

public abstract class RealmObject {
    /** The Realm that stores this object, or null while it is an unmanaged copy. */
    transient Realm realm;

    /** Removes this managed object from its Realm; only inside a write transaction. */
    public final void deleteFromRealm() {
        if (realm == null) {
            throw new IllegalArgumentException("Object not managed by Realm, so it cannot be removed.");
        }
        realm.remove(this);
    }
}
