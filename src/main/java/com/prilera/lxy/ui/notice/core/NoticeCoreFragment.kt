package com.prilera.lxy.ui.notice.core

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.prilera.lxy.BaseFragment
import com.prilera.lxy.R
import com.prilera.lxy.common.event.MainEvent
import com.prilera.lxy.presenter.NoticePresenter
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.ui.notice.NoticeSendActivity
import com.prilera.lxy.view.NoticeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 核心企业公告：标题栏（红点、未读数、发公告）和公告列表
 */
class NoticeCoreFragment : BaseFragment<MainActivity, NoticeCoreFragment>(), NoticeView {

    private val presenter = NoticePresenter()

    fun newInstance(index: Int): NoticeCoreFragment {
        val frag = NoticeCoreFragment()
        val bundle = Bundle()
        frag.arguments = bundle.apply {
            putInt(INDEX, index)
        }
        return frag
    }

    override fun initLayout(): Int = R.layout.fragment_core_notice

    override fun afterInjectView(savedInstanceState: Bundle?) {
        initTopView()
        view!!.findViewById<TextView>(R.id.abTitleTV).text = "公告"
        val action = view!!.findViewById<TextView>(R.id.abActionIBtn)
        action.text = "发公告"
        action.visibility = View.VISIBLE
        action.setOnClickListener { startActivity(Intent(activity, NoticeSendActivity::class.java)) }
        childFragmentManager.beginTransaction()
                .add(R.id.layout_content, NoticeCoreForMeFragment().newInstance(0))
                .commit()
        presenter.attachView(this)
        presenter.getNotice(userId())
        presenter.getMyNotReadNum(userId())
        registerEventBus(this)
    }

    /** A notice was read: the dot from the event, the unread count asked again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun Event(mainEvent: MainEvent) {
        showView(mainEvent.message)
        presenter.getMyNotReadNum(userId())
    }

    override fun lazyLoad() {
    }

    override fun showView(data: Boolean) {
        view!!.findViewById<TextView>(R.id.tv_dot).visibility = if (data) View.VISIBLE else View.GONE
    }

    override fun loadData(data: Int) {
        view!!.findViewById<TextView>(R.id.tv_num).text = "未读 $data"
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
        unregisterEventBus(this)
    }
}
