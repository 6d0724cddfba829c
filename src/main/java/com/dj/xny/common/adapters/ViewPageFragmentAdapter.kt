package com.dj.xny.common.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * ViewPager2 adapter over a list of ready-made fragments, one page each. The list is read on every
 * call, so pages added to it show after notifyDataSetChanged or when the adapter is first set.
 */
class ViewPageFragmentAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val fragments: List<Fragment>
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    /**
     * Read from the list on each call, never from a copy.
     */
    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the list's own instance, not a new one; a position outside the list throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
