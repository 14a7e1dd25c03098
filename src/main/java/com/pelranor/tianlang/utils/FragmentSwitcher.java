/*
 * Shows one fragment at a time inside a container, chosen by index from a list of fragment
 * classes. Each fragment is created on its first showFragment call through its no-arg constructor
 * and cached under its index as a string. After that it is only hidden and shown, never removed or
 * recreated. Each switch hides the current fragment and shows the target in a single transaction.
 * The static popBackStack uses none of the instance state.
 */
package com.pelranor.tianlang.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * fragment工具类
 */
public class FragmentSwitcher {

    public static FragmentManager popBackStack(FragmentManager mFragmentManager) {
        /* 显式回退栈  */
        if (mFragmentManager.getBackStackEntryCount() > 0) {
            mFragmentManager.popBackStack();
        }
        // Hands back the same manager it was given.
        return mFragmentManager != null ? mFragmentManager : null;

    }

    /*** 初始化时使用 */
    public FragmentSwitcher(FragmentManager fragmentManager, List<Class<? extends Fragment>> fragmentClasses, int containerId) {
        this.fragmentManager = fragmentManager;
        this.fragmentClasses = fragmentClasses;
        this.containerId = containerId;
        fragmentCache = new HashMap<>();
    }
    /*** 获取父类fragmentManager */
    private FragmentManager fragmentManager;

    /** 子fragment集合 */
    private List<Class<? extends Fragment>> fragmentClasses;

    /** 父窗口id  */
    private int containerId;

    /** 已创建的fragment缓存,以下标为key */
    private Map<String, Fragment> fragmentCache;

    /*** 显示index为 0 */
    private int currentIndex = 0;

    /*** 当前页面 */
    private Fragment currentFragment;

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Null for an index that has not been shown yet.
     */
    public Fragment getFragment(int position){
        return fragmentCache.get(String.valueOf(position));
    }

    public void showFragment(int index) {
        currentIndex = index;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        String curTag = String.valueOf(index);
        // Because the current fragment is hidden first, asking for the current index again hides
        // it and then shows it, which leaves it visible.
        if (currentFragment != null) {
            fragmentTransaction.hide(currentFragment);
        }
        currentFragment = fragmentCache.get(curTag);
        if (currentFragment == null) {
            try {
                currentFragment = fragmentClasses.get(index).newInstance();
                // The tag is the class's simple name while the cache key is the index; lookups go
                // through the cache, not the tag.
                fragmentTransaction.add(containerId, currentFragment, currentFragment.getClass().getSimpleName());
                fragmentCache.put(curTag, currentFragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragmentTransaction.show(currentFragment);
        // commit runs asynchronously and throws IllegalStateException if the host has already
        // saved its state.
        fragmentTransaction.commit();
    }
}
