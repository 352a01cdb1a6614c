// Stand-in for the Fragmentation library's ISupportFragment: the type of fragments it loads, shows and starts.
package me.yokeyword.fragmentation;

public interface ISupportFragment {

    /** Return true to consume the back press; false passes it to the parent, then the activity. */
    boolean onBackPressedSupport();
}
