/*
 * Runs the screen for composing and sending a notice. On start it asks the presenter for notice
 * categories, and the user can pick one of them in a single-choice dialog. The user can choose
 * recipients through NoticeSendRangeActivity and add pictures one at a time, each uploaded through
 * the presenter. imageList and fileList are kept in step: imageList holds the add-picture cell at
 * index 0, followed by the uri of each FileVo in fileList. Sending hands the title, content,
 * category code, range flags, files and recipient lists to presenter.addNotify, and finishView
 * broadcasts a NoticeEvent before closing.
 */
package com.prilera.lxy.ui.notice

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.widget.AdapterView
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import com.nadia.totoro.widget.dialog.MuSingleChoiceDialog
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.adapter.GridViewAdapter
import com.prilera.lxy.common.app.Constants
import com.prilera.lxy.common.event.NoticeEvent
import com.prilera.lxy.common.widget.ActionGridView
import com.prilera.lxy.model.FileVo
import com.prilera.lxy.model.NotifyCategoryData
import com.prilera.lxy.presenter.NoticeSendPresenter
import com.prilera.lxy.ui.ImageViewActivity
import com.prilera.lxy.view.NoticeSendView
import com.yckj.imageselector.utils.ImageSelector

import org.greenrobot.eventbus.EventBus

class NoticeSendActivity : BaseActivity<NoticeSendActivity>(), NoticeSendView {
    override fun initParameter(bundle: Bundle?) {

    }

    override fun initLayout(): Int = R.layout.activity_core_notice_send

    private var supplierType = 0        //部分供应商：0，全部供应商：1
    private var userSelect= 0      //部分员工：0，全部员工：1
    /**
     * Request codes for onActivityResult: REQUEST_CODE for the image picker and RANGE_REQUEST_CODE
     * for the recipient range screen.
     */
    private val REQUEST_CODE = 10
    private val RANGE_REQUEST_CODE = 11

    private var imageList = arrayListOf<String>()
    private lateinit var gridAdapter: GridViewAdapter

    private val presenter = NoticeSendPresenter()

    private var userList = arrayListOf<String>()
    private var supplierList = arrayListOf<String>()

    /**
     * Parallel lists filled by showView, so the category name at index i always pairs with the id
     * at the same index; the dialog relies on that pairing.
     */
    private var listData = arrayListOf<String>()
    private var listDataCode = arrayListOf<String>()

    private var fileList= arrayListOf<FileVo>()

    /**
     * Starts at 2 and keeps that value until a range result arrives, which sets it to 0 or 1.
     */
    private var customType = 2

    override fun afterInjectView() {
        findViewById<TextView>(R.id.abTitleTV).text = "发公告"
        presenter.attachView(this)
        // The category list arrives asynchronously through showView; opening the type dialog
        // before then shows it with empty lists.
        presenter.getList(userId())
        // "000000" marks the add-picture cell of the grid
        imageList.add(0, "000000")
        gridAdapter = GridViewAdapter(this, imageList)
        findViewById<ActionGridView>(R.id.gridView).adapter = gridAdapter
        initEvent()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE)
            ActivityCompat.requestPermissions(this, permissions, 123)
        }
    }

    /**
     * Appends rather than replaces, so a second delivery would duplicate entries in both lists.
     */
    override fun showView(data: List<NotifyCategoryData>) {
        for (i in 0..data.size-1){
            listData.add(data[i].name)
            listDataCode.add(data[i].id)
        }
    }

    private fun initEvent() {
        findViewById<ActionGridView>(R.id.gridView).onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->

            val image = imageList[position]

            // The count includes the add-picture cell, so with 5 pictures (6 entries) the add cell
            // only shows the limit toast, while a picture still opens.
            if (imageList.size < 6 || "000000" != image) {
                if ("000000" == image) {
                    pictureToPicker()
                } else {
                    val intent = Intent(this, ImageViewActivity::class.java)
                    intent.putExtra(Constants.image.IMG_URL,image)
                    startActivity(intent)
                }
            } else {
                toastShowShort("只能上传5张图片")
            }
        }

        findViewById<RelativeLayout>(R.id.layout_type).setOnClickListener {
            showDialog()
        }

        findViewById<RelativeLayout>(R.id.layout_range).setOnClickListener {
            val intent= Intent(this, NoticeSendRangeActivity::class.java)
            startActivityForResult(intent, RANGE_REQUEST_CODE)
        }

        findViewById<TextView>(R.id.btn_send).setOnClickListener {
            // tv_type holds the category id written by the dialog callback, not the visible name
            // shown in tv_select, so the id is what gets sent.
            val notify_category_id=findViewById<TextView>(R.id.tv_type).text.toString()
            val notify_title=findViewById<EditText>(R.id.edit_title).editToString()
            val notify_content=findViewById<EditText>(R.id.edit_notice).editToString()

            presenter.addNotify(userId(), notify_title, notify_content, notify_category_id, userSelect,
                    supplierType, customType, fileList, userList, supplierList)
        }
    }

    /**
     * Grid positions are offset by one from fileList because of the add-picture cell, e.g. tapping
     * delete on grid position 2 removes fileList[1].
     */
    fun delete(image :String,position:Int){
        imageList.remove(image)
        fileList.remove(fileList[position-1])
        gridAdapter.notifyDataSetChanged()
    }

    /**
     * Rebuilds the picture cells from the whole fileList. onActivityResult already cleared
     * imageList back to the add cell, so earlier uploads reappear once each, followed by the new
     * one.
     */
    override fun loadView(data: List<FileVo>) {
        fileList.addAll(data)
        for(i in 0..fileList.size-1){
            val url= fileList[i].uri
            imageList.add(url)
        }
        gridAdapter.notifyDataSetChanged()
    }

    private fun showDialog() {
        val title = "选择通知类型"
        val position = 0
        val callback = object : MuSingleChoiceDialog.MuSingleSelectedDialogCallback {
            override fun listItemClick(selectedData: String, dataCode: String, position: Int) {
                // The code is stored in tv_type for sending, and the label is stored in tv_select
                // for display.
                findViewById<TextView>(R.id.tv_type).text=dataCode
                findViewById<TextView>(R.id.tv_select).text=selectedData
            }
        }
        MuSingleChoiceDialog.show(this, title, position, listData,listDataCode, callback)
    }

    private fun pictureToPicker() {
        ImageSelector.builder()
                .useCamera(true)
                .setSingle(true)
                .start(this, REQUEST_CODE)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (data != null) {
                // Resets the grid to only the add cell; loadView re-adds every uploaded file after
                // the upload completes.
                imageList.clear()
                imageList.add("000000")
                val images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT)

                // Only the first selected path is uploaded, which matches the single-selection
                // picker configured in pictureToPicker.
                presenter.upload(images[0])                                         //回传图片
            }
        }else if(requestCode==RANGE_REQUEST_CODE){
            if(data !=null){
                // Collects a summary label for the range row, built from the supplier part
                // followed by the employee part.
                val sb= StringBuilder()

                //获取供应商范围和内部员工范围choice
                userSelect= data.getIntExtra("userSelect", 0)
                supplierType=  data.getIntExtra("supplierType",0)
                // customType is 0 only when both flags are 1; any other combination, including
                // both 0, gives 1.
                if(supplierType==1 && userSelect ==1){
                    customType=0
                }else{
                    customType=1
                }


                //获取用户和供应商
                val suppliers = data.getStringArrayListExtra("supplierList")
                // A missing list keeps the previous recipients, because the clear only happens
                // when a list is returned.
                if(suppliers!=null){
                    supplierList.clear()
                    supplierList.addAll(suppliers)

                    if(supplierType==1){
                        sb.append("全部供应商")
                    }else{
                        sb.append("部分供应商")
                    }

                }else{
                    // The leading space differs from the supplier branches, so the label can start
                    // with a space.
                    sb.append(" 暂无供应商")
                }

                val users = data.getStringArrayListExtra("userList")
                if(users!=null){
                    userList.clear()
                    userList.addAll(users)

                    if(userSelect==1){
                        sb.append(" 全部内部员工")
                    }else{
                        sb.append(" 部分内部员工")
                    }

                }else{
                    sb.append(" 暂无内部员工")
                }

                // With both lists present and both flags set to 1, the label reads "全部供应商 全部内部员工".
                findViewById<TextView>(R.id.tv_all).text=sb.toString()
                findViewById<TextView>(R.id.tv_all).setTextColor(ContextCompat.getColor(this,R.color.text_blue_color))

            }
        }
    }

    override fun finishView() {
        // Tells other subscribers that a notice was sent, so they can refresh before this screen
        // closes.
        EventBus.getDefault().post(NoticeEvent(true))
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaching drops the presenter's reference to this destroyed activity, so later callbacks
        // do not reach it.
        presenter.detachView()
    }
}
