// Stand-in for RxPermissions' Permission: the combined answer to one permission request.
package com.tbruyelle.rxpermissions2;

public class Permission {
    /** True only if every requested permission is granted. */
    public final boolean granted;

    Permission(boolean granted) {
        this.granted = granted;
    }
}
