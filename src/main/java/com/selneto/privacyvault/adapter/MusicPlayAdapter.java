/*
 * Pages over a list of fragments. setFragments first removes every old fragment from the
 * FragmentManager in one committed transaction, runs it at once, then swaps in the new list and
 * notifies the pager. clearFragment swaps in an empty list. The one-argument constructor leaves
 * the list null, so getCount and getItem need setFragments called first.
 */
package com.selneto.privacyvault.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class MusicPlayAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    /**
     * Kept so setFragments can remove the old fragments itself.
     */
    private FragmentManager fm;

    public MusicPlayAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public MusicPlayAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fm = fm;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    public void setFragments(ArrayList<Fragment> fragments) {

        //移除所有的fragment
        if (this.fragments != null) {
            // Removes each old fragment so the pager cannot hand back instances already attached
            // under their old positions.
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : this.fragments) {
                ft.remove(f);
            }
            ft.commit();
            // Makes the removals take effect now, before notifyDataSetChanged asks the pager to
            // rebuild its pages.
            fm.executePendingTransactions();
        }

        //重新覆盖原先的fragments的数据 防空判断
        if (fragments != null) {
            // A null argument keeps the old list, even though its fragments have just been removed
            // from the manager.
            this.fragments = fragments;
        }
        notifyDataSetChanged();
    }

    /**
     * 清理对象
     */
    public void clearFragment() {
        // Passing an empty list removes every fragment and leaves the pager with zero pages.
        setFragments(new ArrayList<>());
    }
}
