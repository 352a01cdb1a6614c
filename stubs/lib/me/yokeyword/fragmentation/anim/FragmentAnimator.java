// Stand-in for the Fragmentation library's FragmentAnimator: holds the four transition animation ids.
package me.yokeyword.fragmentation.anim;

public class FragmentAnimator {
    private int enter;
    private int exit;
    private int popEnter;
    private int popExit;

    public void setEnter(int enter) {
        this.enter = enter;
    }

    public void setExit(int exit) {
        this.exit = exit;
    }

    public void setPopEnter(int popEnter) {
        this.popEnter = popEnter;
    }

    public void setPopExit(int popExit) {
        this.popExit = popExit;
    }
}
