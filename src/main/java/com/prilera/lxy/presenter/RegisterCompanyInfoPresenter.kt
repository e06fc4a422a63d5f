/*
 * Checks a company registration form field by field in a fixed order, shows a short toast for the
 * first rule that fails and stops there. If every check passes, it submits the data through
 * RequestUser.save. A loading indicator covers the request. On success the reply is parsed as a
 * DataBean, a platform type chosen by the type argument is stored in preferences, and the view is
 * told to finish. Request failures are shown as toasts.
 */
package com.prilera.lxy.presenter

import android.util.Log

import com.google.gson.Gson
import com.nadia.totoro.data.PreferencesUtil
import com.nadia.totoro.presenter.BasePresenter
import com.nadia.totoro.util.RegexUtil
import com.nadia.totoro.util.RegexUtils
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.R
import com.prilera.lxy.common.app.Constants
import com.prilera.lxy.common.net.RequestUser
import com.prilera.lxy.model.CompanyInfo
import com.prilera.lxy.model.DataBean
import com.prilera.lxy.view.FinishView

class RegisterCompanyInfoPresenter : BasePresenter<FinishView>() {
    /**
     * Required fields are name, company phone, fax, address, contact name, mobile and email. The
     * credit code, short name and contact phone may be blank but are checked when filled in.
     */
    fun registerCompanyInfo(type: Int, userId: String, enterpriseId: String, info: CompanyInfo){
        checkViewAttached()
        if (info.name.isEmpty()) {
            mvpView!!.toastShowShort("企业名称不能为空")
            return
        } else if (RegexUtils.isNumeric(info.name)) {
            mvpView!!.toastShowShort("企业名称不可以为全数字")
            return
        } else if (info.companyPhone.isEmpty()) {
            mvpView!!.toastShowShort("公司电话不能为空")
            return
        } else if (!RegexUtils.isPhoneNumberValid(info.companyPhone)) {
            mvpView!!.toastShowShort("公司电话不合法")
            return
        } else if (info.companyCZ.isEmpty()) {
            mvpView!!.toastShowShort("公司传真不能为空")
            return
        } else if (info.companyAddress.isEmpty()) {
            mvpView!!.toastShowShort("公司地址不能为空")
            return
        } else if (RegexUtils.isNumeric(info.companyAddress)) {
            mvpView!!.toastShowShort("公司地址不可以为全数字")
            return
        } else if (info.userName.isEmpty()) {
            mvpView!!.toastShowShort("联系人不能为空")
            return
        } else if (RegexUtils.isNumeric(info.userName)) {
            mvpView!!.toastShowShort("联系人名称不可以为全数字")
            return
        } else if (info.userMobile.isEmpty()) {
            mvpView!!.toastShowShort("联系人手机号码不能为空")
            return
        }else if (!RegexUtils.isTelephoneNumber(info.userMobile)) {
            mvpView!!.toastShowShort(R.string.please_enter_true_phone)
            return
        // 11-digit mobile number with an accepted carrier prefix
        } else if (!RegexUtil.Validate("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(16[6])|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$",info.userMobile)) {
            mvpView!!.toastShowShort("请输入正确的手机号码!")
            return
        } else if (info.userEmail.isEmpty()) {
            mvpView!!.toastShowShort("联系人邮箱不能为空")
            return
        } else if (!RegexUtils.isEmail(info.userEmail)) {
            mvpView!!.toastShowShort("联系人邮箱不合法")
            return
        } else if (info.code.isNotEmpty() && !RegexUtils.isBusinessCode(info.code)) {
            mvpView!!.toastShowShort("统一社会信用代码不合法")
            return
        } else if (info.companyName.isNotEmpty() && RegexUtils.isNumeric(info.companyName)) {
            mvpView!!.toastShowShort("企业简称不可以为全数字")
            return
        } else if (info.userPhone.isNotEmpty() && !RegexUtils.isPhoneNumberValid(info.userPhone)) {
            mvpView!!.toastShowShort("联系人电话不合法")
            return
        }



        val http = RequestUser(mContext)
        http.save(type,userId, enterpriseId,info,object:HttpRequestCallback{
            override fun onStart() {
                // The loading indicator shown here is hidden in onFinish, not in onSuccess or
                // onFailure.
                mvpView!!.showLoading("请等候…")
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString",responseJsonString)
                // If the reply is not valid JSON for DataBean, Gson throws here, before the
                // platform type is stored or the view is finished.
                val dataBean = Gson().fromJson<DataBean>(responseJsonString, DataBean::class.java)
                dataBean.data
                // Type 0 stores CORE and type 1 stores SUPPLIER. Any other type keeps whatever
                // platform type was stored before, and onFinish is still called.
                when(type){
                    0 -> saveData(Constants.platformType.CORE)
                    1 -> saveData(Constants.platformType.SUPPLIER)
                }
                mvpView!!.onFinish()
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
                mvpView!!.hideLoading()
            }

            override fun notOpenLocalNet() {
            }

        })


    }
    /**
     * Writes under the fixed key "platform_type", so each successful save replaces the earlier
     * value.
     */
    private fun saveData(data:String) {
        PreferencesUtil.putString(
            mContext,
            "platform_type",
            data
        )
    }




}
