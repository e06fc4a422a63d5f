/*
 * Shows a user-centre screen whose title bar depends on a "type" argument, and always shows the
 * same waiting-for-review status block. Callers build it through newInstance, which stores the
 * index and type in the arguments bundle. afterInjectView then reads that bundle once the view
 * exists, and lazyLoad does nothing.
 */
package com.prilera.lxy.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R

class UserCenterFragment : BaseFragment<MainActivity, UserCenterFragment>() {
    /**
     * newInstance is an instance method, so it needs an existing fragment to call it on; it
     * returns a different, new fragment that carries both values.
     */
    fun newInstance(index: Int, type: Int): UserCenterFragment {
        val fragment = UserCenterFragment()
        val bundle = Bundle()
        bundle.putInt(getINDEX(), index)
        bundle.putInt("type", type)
        fragment.arguments = bundle
        return fragment
    }

    override fun initLayout(): Int {
        return R.layout.fragment_user_center
    }

    override fun afterInjectView(savedInstanceState: Bundle?) {
        val view = requireView()
        val bundle = arguments
        bundle?.let {
            // Type 1 shows the title bar with its title, while types 2 and 3 hide the bar but
            // still set the title text. A missing bundle or any other type leaves the title bar as
            // the layout defines it.
            when (bundle.getInt("type")) {
                1 -> {
                    view.findViewById<RelativeLayout>(R.id.layout_title).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.abTitleTV).text = "看板"
                }
                2 -> {
                    view.findViewById<RelativeLayout>(R.id.layout_title).visibility = View.GONE
                    view.findViewById<TextView>(R.id.abTitleTV).text = "公告"
                }
                3 -> {
                    view.findViewById<RelativeLayout>(R.id.layout_title).visibility = View.GONE
                    view.findViewById<TextView>(R.id.abTitleTV).text = "消息"
                }
                else -> {

                }
            }
        }

        // This status block runs whatever the type or arguments are. It shows the waiting text and
        // icon and hides the plain status text.
        view.findViewById<LinearLayout>(R.id.layout_status).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_status).visibility = View.GONE
        view.findViewById<TextView>(R.id.tv_wait).visibility = View.VISIBLE
        view.findViewById<TextView>(R.id.tv_wait).text = "企业审核中，请等待..."
        view.findViewById<ImageView>(R.id.iv_status).setImageResource(R.mipmap.ic_status_computer)
    }

    override fun lazyLoad() {

    }
}
