/*
 * Shows one notice: its title, date, HTML body, an image grid and a file list. afterInjectView
 * attaches the presenter, requests the detail for the notice id held by the application, and then
 * creates both adapters over imageList and fileList. The presenter answers through loadData, which
 * refills those lists, toggles each section and forwards the red-dot value on EventBus. On the
 * core platform an action button opens NoticeReadActivity. The presenter is detached in onDestroy.
 */
package com.prilera.lxy.ui.notice

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View

import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.adapter.NoticeFileListAdapter
import com.prilera.lxy.adapter.NoticeImageListAdapter
import com.prilera.lxy.common.app.Constants
import com.prilera.lxy.common.event.MainEvent
import com.prilera.lxy.model.NoticeDetailData
import com.prilera.lxy.model.NoticeDetailFile
import com.prilera.lxy.model.NoticeDetailImage
import com.prilera.lxy.presenter.NoticeDetailPresenter
import com.prilera.lxy.ui.ImageViewActivity
import com.prilera.lxy.view.NoticeDetailView

import kotlinx.android.synthetic.main.activity_core_notice_detail.*

import org.greenrobot.eventbus.EventBus

class NoticeDetailActivity : BaseActivity<NoticeDetailActivity>(), NoticeDetailView {
    private val presenter = NoticeDetailPresenter()
    private val fileList = ArrayList<NoticeDetailFile>()
    private val imageList = ArrayList<NoticeDetailImage>()
    private lateinit var fileAdapter:NoticeFileListAdapter
    private lateinit var imageAdapter:NoticeImageListAdapter

    override fun initLayout(): Int {
        return R.layout.activity_core_notice_detail
    }
    override fun initParameter(bundle: Bundle?) {
    }
    override fun afterInjectView() {
        abTitleTV.text = "公告详情"
        // The action button and its click handler are set up only on the core platform.
        if (mApplication.platformType == Constants.platformType.CORE) {
            abActionIBtn.visibility = View.VISIBLE
            abActionIBtn.setOnClickListener { startActivity(NoticeReadActivity::class.java) }
        }
        presenter.attachView(this)    //一般在这里绑定view
        // loadData uses the adapters created below, so the answer to this request must arrive
        // after afterInjectView returns, or the lateinit adapters are still unset.
        presenter.getDetail(userId(), mApplication.getNoticeId())
        imageAdapter = NoticeImageListAdapter(this, imageList, R.layout.item_notice_image)
        gridView.adapter = imageAdapter
        fileAdapter = NoticeFileListAdapter(this, fileList, R.layout.item_notice_file)
        listView.adapter = fileAdapter
        initEvent()
    }
    private fun initEvent(){
        gridView.setOnItemClickListener { parent, view, position, id ->
            val url = imageList[position].uri
            val intent = Intent(this, ImageViewActivity::class.java)
            intent.putExtra(Constants.image.IMG_URL, url)
            startActivity(intent)
        }
    }

    override fun loadData(data: NoticeDetailData) {
        tv_tittle.text = data.title
        tv_date.text = data.createTime
        tv_notice.text= Html.fromHtml(data.content)
        // Each section is shown only when its list has entries; an empty list hides the section
        // and leaves the previous entries in the backing list.
        if (data.imageList.isNotEmpty()){
            layout_image.visibility = View.VISIBLE
            imageList.clear()
            imageList.addAll(data.imageList)
            imageAdapter.notifyDataSetChanged(imageList)
        }else{
            layout_image.visibility = View.GONE
        }
        if (data.fileList.isNotEmpty()){
            layout_file.visibility = View.VISIBLE
            fileList.clear()
            fileList.addAll(data.fileList)
            fileAdapter.notifyDataSetChanged(fileList)
        }else{
            layout_file.visibility = View.GONE
        }

        //更新首页未读信息状态
        if (data.notifyRedDot!=null){
            EventBus.getDefault().post(MainEvent(data.notifyRedDot))
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()    //解绑view
    }
}
