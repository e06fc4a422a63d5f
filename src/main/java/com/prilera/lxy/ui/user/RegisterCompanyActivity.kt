/*
 * Runs the company-type step of registration. A radio group sets tv_company and shows the customer
 * picker only for suppliers; the picker asks the RegisterCompanyPresenter for companies, and
 * loadData shows them in a single-choice dialog. Next opens RegisterCompanyInfoActivity with type
 * 0, or with type 1 plus the chosen company's id, and mListData and mPosition carry the pick from
 * the dialog to that click.
 */
package com.prilera.lxy.ui.user

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.RadioButton

import com.nadia.totoro.widget.dialog.NSingleChoiceDialog
import com.prilera.lxy.BaseActivity
import com.prilera.lxy.R
import com.prilera.lxy.model.SelectCompanyData
import com.prilera.lxy.presenter.RegisterCompanyPresenter
import com.prilera.lxy.view.RegisterCompanyView

import kotlinx.android.synthetic.main.activity_register_company.*

/**
 * 类介绍：注册-选择类型
 */
class RegisterCompanyActivity : BaseActivity<RegisterCompanyActivity>(), RegisterCompanyView {
    var mPosition: Int = 0
    private val presenter = RegisterCompanyPresenter()
    private val mListData = arrayListOf<SelectCompanyData>()

    override fun initLayout(): Int = R.layout.activity_register_company

    override fun initParameter(savedInstanceState: Bundle?) {
    }

    override fun afterInjectView() {
        abTitleTV.text = "选择企业类型"

        presenter.attachView(this)
        //返回
        abBackIBtn.setOnClickListener {
            // Back opens LoginActivity instead of popping the stack, because LoginActivity may
            // already have been finished; CLEAR_TOP replaces one that is still open.
            startActivity(Intent(this, LoginActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
            finish()
        }
        radio_company.setOnCheckedChangeListener { _, _ ->
            selectRadioButton()
        }
        //选择供应商/服务商
        layout_core.setOnClickListener {
            presenter.getCompany()
        }
        //下一步
        btn_next.setOnClickListener {
            // The match is on displayed text, so tv_company must hold exactly one of the two
            // resource strings; any other text makes Next do nothing.
            when (tv_company.text) {
                getString(R.string.company_core) -> startActivity(Intent(this, RegisterCompanyInfoActivity::class.java).putExtra("type", 0))
                // A supplier can only continue once tv_core no longer shows its placeholder, which
                // happens only after a pick in the dialog.
                getString(R.string.company_supplier) -> if (tv_core.text != "请选择客户") {
                    // mPosition is an index into mListData, which is replaced only when a customer is
                    // picked, so the two always belong to the same list.
                    val data = mListData[mPosition]
                    val intent = Intent(this, RegisterCompanyInfoActivity::class.java)
                    intent.putExtra("id", data.id)
                    intent.putExtra("type", 1)
                    startActivity(intent)
                } else {
                    toastShowShort("请选择客户")
                }
            }
        }
    }

    /**
     * 选择注册企业类型
     */
    private fun selectRadioButton() {
        val rb = findViewById<RadioButton>(radio_company.checkedRadioButtonId)
        val txt = rb.text
        // Core hides the customer row and supplier shows it; the button's text is copied to
        // tv_company either way for the Next check.
        when (txt) {
            getString(R.string.company_core) -> layout_core.visibility = View.GONE
            getString(R.string.company_supplier) -> layout_core.visibility = View.VISIBLE
        }
        tv_company.text = txt
    }

    /**
     * 核心企业
     */
    override fun loadData(data: List<SelectCompanyData>) {
        // An empty list shows a toast and opens no dialog, leaving any earlier pick in place.
        if (data.isEmpty()) {
            toastShowShort("没有客户选择，请联系客服！")
            return
        }
        // Names are added in the same order as data, so the dialog position indexes data directly.
        val listData: MutableList<String> = arrayListOf()
        for (datum in data) {
            listData.add(datum.name)
        }
        NSingleChoiceDialog.show(this, 0, listData, object : NSingleChoiceDialog.NSingleDialogCallback {
            override fun listItemClick(selectedData: String, position: Int) {
                // The list is copied in only when an item is picked, so a cancelled dialog keeps
                // the previous list, index and label.
                mListData.clear()
                mListData.addAll(data)
                mPosition = position
                tv_core.text = selectedData
                tv_core.setTextColor(ContextCompat.getColor(this@RegisterCompanyActivity, R.color.grey11))
            }

            override fun cancel(view: View?) {
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
