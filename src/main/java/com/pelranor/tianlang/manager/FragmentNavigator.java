/*
 * Singleton whose FragmentManager is a static field replaced by whatever getInstance receives, so
 * all callers share the manager from the most recent getInstance call. addFragment adds a fragment
 * with slide animations and puts it on the back stack, using the fragment's simple class name as
 * tag. It skips the add when a fragment with that tag is already present, and catches and prints
 * any exception from the transaction.
 */
package com.pelranor.tianlang.manager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelranor.tianlang.R;

/**
 * <p> Fragment导航，基于{@link FragmentManager}
 *
 */
public class FragmentNavigator {

    /**
     * Static and shared by every caller; the last getInstance argument wins.
     */
    private static FragmentManager fragmentManager;

    public static final FragmentNavigator getInstance(FragmentManager fm) {
        try{
            // Replaces the stored manager whenever a different one is passed; passing the same one
            // leaves it unchanged.
            if (fragmentManager == null || fragmentManager != fm) {
                fragmentManager = null;
                fragmentManager = fm;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return FragmentNavigator.InstanceHolder.instance;
    }

    private FragmentNavigator() {
    }

    private static class InstanceHolder {
        private final static FragmentNavigator instance = new FragmentNavigator();
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * 添加Fragment
     *
     * @param containerId 容器ID
     * @param fragment    Fragment
     */
    public synchronized void addFragment(int containerId, Fragment fragment) {
        // The tag is the simple class name, so adding a second fragment of the same class is
        // skipped while the first is still attached.
        String tag = fragment.getClass().getSimpleName();
        try{
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The same pair is used for enter and exit, and again for the pop enter and pop exit
            // animations.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_right, R.anim.slide_in_right, R.anim.slide_out_right);
            if (fragmentManager.findFragmentByTag(tag) == null) {
                // The fragment is added and tagged, then pushed onto the back stack under the same
                // tag; errors such as committing after state is saved are caught and printed.
                transaction.add(containerId, fragment, tag).addToBackStack(tag).commit();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Delegates to addFragment, which derives the tag from the fragment's class name.
     */
    public synchronized void addFragmentWithTag(int containerId, Fragment fragment, String tag) {
        addFragment(containerId, fragment);
    }
}
