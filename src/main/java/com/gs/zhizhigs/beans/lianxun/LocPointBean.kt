/*
 * Realm-stored coordinate pair; the class is open so Realm can subclass it.
 */
package com.gs.zhizhigs.beans.lianxun

import io.realm.RealmObject

open class LocPointBean: RealmObject() {
    var longitude: Double = 0.0

    var latitude: Double = 0.0
}
