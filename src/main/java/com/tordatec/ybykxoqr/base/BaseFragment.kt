/*
 * Sets fragments up the way BaseActivity sets up screens: the layout inflates unattached, then
 * initView, initData and initObserver run in turn each time a view is created.
 */
package com.tordatec.ybykxoqr.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    /**
     * Kept on the fragment instance rather than its view, so a rebuilt view does not rerun
     * onLazyInit, while a new fragment instance does.
     */
    private var lazyInitDone = false

    abstract fun getLayoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()
    abstract fun initObserver()

    /** Runs once, on the first resume. */
    abstract fun onLazyInit()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(savedInstanceState)
        initData()
        initObserver()
    }

    override fun onResume() {
        super.onResume()
        if (!lazyInitDone) {
            lazyInitDone = true
            onLazyInit()
        }
    }
}
