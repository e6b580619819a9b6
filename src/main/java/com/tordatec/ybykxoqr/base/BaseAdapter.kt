/*
 * Gives the app's list adapters one base, passing the row layout id straight to BaseQuickAdapter.
 */
package com.tordatec.ybykxoqr.base

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

abstract class BaseAdapter<T, VH : BaseViewHolder>(layoutResId: Int) : BaseQuickAdapter<T, VH>(layoutResId)
