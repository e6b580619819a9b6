/*
 * Gives every screen one start-up order: onCreate sets the layout, then runs initView, initData
 * and initObserver in turn, so views exist before data and observers touch them. With needToolbar
 * true the subclass layout sits inside activity_base under a toolbar whose back arrow finishes the
 * screen; otherwise that layout is the whole content and the toolbar views do not exist.
 */
package com.tordatec.ybykxoqr.base

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.tordatec.ybykxoqr.R

abstract class BaseActivity : AppCompatActivity() {

    open val needToolbar = true
    private val config = ToolbarConfig()

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()
    abstract fun initObserver()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (needToolbar) {
            setContentView(R.layout.activity_base)
            // A non-null root attaches the inflated layout to base_content and gives it that
            // group's layout params.
            layoutInflater.inflate(getLayoutId(), findViewById<ViewGroup>(R.id.base_content))
            findViewById<ImageView>(R.id.toolbar_back).setOnClickListener { finish() }
        } else {
            setContentView(getLayoutId())
        }
        initView()
        initData()
        initObserver()
    }

    fun getToolbarConfig() = config

    /**
     * Ties the observer to this activity's lifecycle, so it fires only while the activity is
     * started and is removed on destroy.
     */
    fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) = liveData.observe(this, observer)

    /** The toolbar above the layout: set its parts, then refreshToolbar shows them. */
    inner class ToolbarConfig {
        private var title = ""
        private var backgroundColorRes = R.color.white
        private var titleColorRes = R.color.black
        private var backRes = R.mipmap.ic_black_back

        fun setTitle(title: String) {
            this.title = title
        }

        fun setBackgroundColorRes(colorRes: Int) {
            backgroundColorRes = colorRes
        }

        fun setTitleColor(colorRes: Int) {
            titleColorRes = colorRes
        }

        fun setBackRes(drawableRes: Int) {
            backRes = drawableRes
        }

        // Looks the views up on every call, so it needs needToolbar true and must run after
        // onCreate has set the content.
        fun refreshToolbar() {
            findViewById<ViewGroup>(R.id.toolbar).setBackgroundResource(backgroundColorRes)
            findViewById<TextView>(R.id.toolbar_title).text = title
            findViewById<TextView>(R.id.toolbar_title).setTextColor(getColor(titleColorRes))
            findViewById<ImageView>(R.id.toolbar_back).setImageResource(backRes)
        }
    }
}
