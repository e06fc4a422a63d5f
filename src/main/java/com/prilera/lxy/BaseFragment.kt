package com.prilera.lxy

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.view.IView

import org.greenrobot.eventbus.EventBus

/**
 * Base of every fragment of activity A: inflates initLayout(), calls afterInjectView() once the
 * views exist, and lazyLoad() each time the fragment becomes visible (first show, a tab switch
 * through show/hide, or a pager page becoming current).
 */
abstract class BaseFragment<A, F> : Fragment(), IView {

    /** Argument key of the fragment's position. */
    @JvmField
    val INDEX = "index"

    /** The views exist and afterInjectView has run. */
    var isPrepared = false

    /** Set by the fragments once their lazy data is loaded. */
    var mHasLoadedOnce = false

    /**
     * Throws when the fragment is not attached. Use it only between attach and detach.
     */
    val mApplication: BaseApplication
        get() = activity!!.application as BaseApplication

    fun getINDEX(): String = INDEX

    /**
     * Throws instead of returning null when the view is not created yet or has been destroyed.
     */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this did not return a View from onCreateView")

    abstract fun initLayout(): Int

    abstract fun afterInjectView(savedInstanceState: Bundle?)

    abstract fun lazyLoad()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(initLayout(), container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        afterInjectView(savedInstanceState)
        // isPrepared turns true only after afterInjectView, so any visibility callback before that
        // skips lazyLoad.
        isPrepared = true
        // Posted, so it runs once the view is attached and isVisible can be true.
        view?.post { if (isAdded && !isHidden) lazyLoad() }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // lazyLoad runs on every show, not only the first one. Skipping repeated loads is left to
        // lazyLoad.
        if (!hidden && isPrepared) {
            lazyLoad()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can arrive before the view exists. isPrepared is then false and nothing loads here.
        if (isVisibleToUser && isPrepared) {
            lazyLoad()
        }
    }

    /**
     * Gives the title bar's topView the height of the status bar.
     */
    fun initTopView() {
        val topView = view?.findViewById<View>(R.id.topView) ?: return
        // Looks up the platform's status_bar_height dimen. An id of 0 means it was not found, and
        // topView keeps its height.
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            topView.layoutParams.height = resources.getDimensionPixelSize(resId)
        }
    }

    fun userId(): String = PreferencesUtil.getString(activity, "login_user_id", "")

    override fun toastShowShort(msg: String) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
    }

    override fun toastShowShort(resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    override fun showLoading(msg: String?) {
        (activity as? BaseActivity<*>)?.showLoading(msg)
    }

    override fun hideLoading() {
        (activity as? BaseActivity<*>)?.hideLoading()
    }

    fun registerEventBus(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    fun unregisterEventBus(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }
}
