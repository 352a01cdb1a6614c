// Stand-in for the Fragmentation library's SupportFragment: start() on the back stack and the
// onSupportVisible / onLazyInitView visibility callbacks.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Visibility follows resume, hidden state, the user-visible hint and the parent only, and there is
 * no onSupportInvisible callback, unlike the library, which also reports when a fragment stops
 * being visible.
 */
public class SupportFragment extends Fragment implements ISupportFragment {
    private boolean resumed;
    private boolean supportVisible;
    private boolean lazyInitDone;
    private Bundle savedState;

    /** Called each time the fragment becomes visible to the user (resumed, shown, parent visible). */
    public void onSupportVisible() {
    }

    /** Called once per view, right after the first onSupportVisible. */
    public void onLazyInitView(Bundle savedInstanceState) {
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    /** Adds the fragment to this fragment's container, hiding the current top one, on the back stack. */
    public void start(ISupportFragment toFragment) {
        FragmentManager fm = getParentFragmentManager();
        int containerId = getId();
        Fragment top = this;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof ISupportFragment && f.getId() == containerId && !f.isHidden()) {
                top = f;
            }
        }
        Fragment to = (Fragment) toFragment;
        String tag = to.getClass().getName();
        // The transaction runs at once with no transition, unlike the library, which animates
        // start() with its FragmentAnimator.
        FragmentTransaction ft = fm.beginTransaction().add(containerId, to, tag).hide(top).addToBackStack(tag);
        commitNow(fm, ft);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updateSupportVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateSupportVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyInitDone = false;
    }

    boolean isSupportVisibleNow() {
        return supportVisible;
    }

    private void updateSupportVisible() {
        boolean visible = resumed && isAdded() && !isHidden() && getUserVisibleHint() && parentVisible();
        if (visible == supportVisible) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            onSupportVisible();
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
            }
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof SupportFragment) {
                    ((SupportFragment) child).updateSupportVisible();
                }
            }
        }
    }

    private boolean parentVisible() {
        Fragment parent = getParentFragment();
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).supportVisible;
        }
        return !parent.isHidden() && parent.getUserVisibleHint();
    }

    static void commitNow(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }
}
