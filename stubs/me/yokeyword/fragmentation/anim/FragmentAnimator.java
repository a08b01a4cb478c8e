// Stand-in for Fragmentation 1.3.x (me.yokeyword) me.yokeyword.fragmentation.anim.FragmentAnimator (not served on Maven Central).
package me.yokeyword.fragmentation.anim;

/** The four transition animations (anim resource ids, 0 = none) used when fragments are started and popped. */
public class FragmentAnimator {
    protected int enter;
    protected int exit;
    protected int popEnter;
    protected int popExit;

    public FragmentAnimator(int enter, int exit, int popEnter, int popExit) {
        this.enter = enter;
        this.exit = exit;
        this.popEnter = popEnter;
        this.popExit = popExit;
    }

    public int getEnter() {
        return enter;
    }

    public int getExit() {
        return exit;
    }

    public int getPopEnter() {
        return popEnter;
    }

    public int getPopExit() {
        return popExit;
    }
}
