// Stand-in for Realm's RealmList: a plain list field of a model; stored and copied with its owner.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    public RealmList() {
    }
}
