// Stand-in for FragNav 3.x (com.ncapdevi:frag-nav) FragNavController: one fragment stack per tab, kept with FragmentManager transactions.
package com.ncapdevi.fragnav;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class FragNavController {
    private static final String KEY_INDEX = "fragnav_index";
    private static final String KEY_TAG_COUNT = "fragnav_tag_count";
    private static final String KEY_STACK = "fragnav_stack_";

    private final FragmentManager fragmentManager;
    private final int containerId;
    private List<? extends Fragment> rootFragments;
    private FragNavTransactionOptions defaultTransactionOptions;
    private final List<ArrayList<String>> stacks = new ArrayList<>();
    private int currentStackIndex;
    private int tagCount;

    public FragNavController(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setRootFragments(List<? extends Fragment> rootFragments) {
        this.rootFragments = rootFragments;
    }

    public void setDefaultTransactionOptions(FragNavTransactionOptions defaultTransactionOptions) {
        this.defaultTransactionOptions = defaultTransactionOptions;
    }

    /**
     * If setRootFragments was never called, this stub fails with a NullPointerException at
     * rootFragments.size(), unlike FragNav, which checks first and throws an IllegalStateException
     * asking for root fragments or a root fragment listener.
     */
    public void initialize(int index, Bundle savedInstanceState) {
        stacks.clear();
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_INDEX)) {
            currentStackIndex = savedInstanceState.getInt(KEY_INDEX);
            tagCount = savedInstanceState.getInt(KEY_TAG_COUNT);
            for (int i = 0; i < rootFragments.size(); i++) {
                stacks.add(savedInstanceState.getStringArrayList(KEY_STACK + i));
            }
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment.getId() == containerId) {
                ft.remove(fragment);
            }
        }
        for (int i = 0; i < rootFragments.size(); i++) {
            stacks.add(new ArrayList<>());
        }
        currentStackIndex = index;
        add(ft, rootFragments.get(index));
        commit(ft);
    }

    public boolean isRootFragment() {
        return currentStack().size() <= 1;
    }

    public Fragment getCurrentFrag() {
        List<String> stack = currentStack();
        return stack.isEmpty() ? null : fragmentManager.findFragmentByTag(stack.get(stack.size() - 1));
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putInt(KEY_INDEX, currentStackIndex);
        outState.putInt(KEY_TAG_COUNT, tagCount);
        for (int i = 0; i < stacks.size(); i++) {
            outState.putStringArrayList(KEY_STACK + i, stacks.get(i));
        }
    }

    /**
     * FragNav's pushFragment does nothing when given a null fragment, while this stub passes it on
     * to the transaction unchecked.
     */
    public void pushFragment(Fragment fragment, FragNavTransactionOptions transactionOptions) {
        FragmentTransaction ft = begin(transactionOptions, false);
        ft.detach(getCurrentFrag());
        add(ft, fragment);
        commit(ft);
    }

    public boolean popFragment(FragNavTransactionOptions transactionOptions) {
        if (isRootFragment()) {
            throw new UnsupportedOperationException("You can not pop the root fragment");
        }
        FragmentTransaction ft = begin(transactionOptions, true);
        ft.remove(getCurrentFrag());
        currentStack().remove(currentStack().size() - 1);
        ft.attach(getCurrentFrag());
        commit(ft);
        return true;
    }

    public void switchTab(int index, FragNavTransactionOptions transactionOptions) {
        if (index == currentStackIndex) {
            return;
        }
        FragmentTransaction ft = begin(transactionOptions, false);
        ft.detach(getCurrentFrag());
        currentStackIndex = index;
        if (currentStack().isEmpty()) {
            add(ft, rootFragments.get(index));
        } else {
            ft.attach(getCurrentFrag());
        }
        commit(ft);
    }

    public static void pushFragment$default(FragNavController controller, Fragment fragment,
            FragNavTransactionOptions transactionOptions, int mask, Object marker) {
        controller.pushFragment(fragment, (mask & 2) != 0 ? controller.defaultTransactionOptions : transactionOptions);
    }

    public static boolean popFragment$default(FragNavController controller,
            FragNavTransactionOptions transactionOptions, int mask, Object marker) {
        return controller.popFragment((mask & 1) != 0 ? controller.defaultTransactionOptions : transactionOptions);
    }

    public static void switchTab$default(FragNavController controller, int index,
            FragNavTransactionOptions transactionOptions, int mask, Object marker) {
        controller.switchTab(index, (mask & 2) != 0 ? null : transactionOptions);
    }

    private List<String> currentStack() {
        return stacks.get(currentStackIndex);
    }

    private FragmentTransaction begin(FragNavTransactionOptions options, boolean popping) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (options != null) {
            if (popping) {
                ft.setCustomAnimations(options.popEnterAnimation, options.popExitAnimation);
            } else {
                ft.setCustomAnimations(options.enterAnimation, options.exitAnimation,
                        options.popEnterAnimation, options.popExitAnimation);
            }
        }
        return ft;
    }

    private void add(FragmentTransaction ft, Fragment fragment) {
        String tag = fragment.getClass().getName() + (++tagCount);
        ft.add(containerId, fragment, tag);
        currentStack().add(tag);
    }

    private void commit(FragmentTransaction ft) {
        ft.commit();
        fragmentManager.executePendingTransactions();
    }
}
