/*
 * Drives the SMS verification step for registration and password recovery. getCode validates a
 * phone number, requests a code of the given type through RequestCommon and, on success, starts a
 * countdown on the button that was tapped. checkSmsCode runs the same phone checks plus a
 * non-empty code check, verifies the code with the server and passes the phone number to the
 * view's loadData. Both methods show loading in onStart, hide it in onFinish and toast any failure
 * text.
 */
package com.prilera.lxy.presenter

import android.util.Log
import android.widget.TextView

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.nadia.totoro.util.CountDownUtil
import com.nadia.totoro.util.RegexUtil
import com.nadia.totoro.util.RegexUtils
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.R
import com.prilera.lxy.common.net.RequestCommon
import com.prilera.lxy.model.DataBean
import com.prilera.lxy.view.RegisterAndForgetView

class RegisterAndForgetPresenter: BasePresenter<RegisterAndForgetView>(){

    /**
     * @param  mobile   手机号
     * @param  type     类型
     * @param  btnCode  获取验证码按钮，发送成功后倒计时
     */

    fun getCode(mobile: String, type: Int, btnCode: TextView){

        // 首先判断view是否绑定
        checkViewAttached()

        // The phone checks run in order and only the first failure is toasted: empty, then
        // RegexUtils.isTelephoneNumber, then the local 11-digit pattern. For example, 13812345678
        // passes, while 12812345678 fails because 12 is not a listed prefix.
        if (mobile.isEmpty()) {
            mvpView!!.toastShowShort(R.string.phone_not_empty)
        } else if (!RegexUtils.isTelephoneNumber(mobile)) {
            mvpView!!.toastShowShort(R.string.please_enter_true_phone)
        } else if (!RegexUtil.Validate("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(16[6])|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$", mobile)) {
            mvpView!!.toastShowShort("请输入正确的手机号码!")
        } else {
            val requestCommon = RequestCommon(mContext)
            requestCommon.getSmsCode(mobile, type, object : HttpRequestCallback {
                override fun onFailure(description: String) {
                    mvpView!!.toastShowShort(description)
                }

                override fun onSuccess(responseJsonString: String) {
                    // The countdown is created only after the server reports success, so a failed
                    // send does not start it on btnCode.
                    val util = CountDownUtil(60, btnCode, mContext.getString(R.string.get_verification_code))
                    util.RunTimer()
                    mvpView!!.toastShowShort("验证码已发送，注意查收")
                }

                override fun onFinish() {
                    mvpView!!.hideLoading()
                }

                override fun onStart() {
                    mvpView!!.showLoading(null)
                }

                override fun notOpenLocalNet() {
                }
            })
        }
    }

    fun checkSmsCode(mobile: String, code: String){

        checkViewAttached()

        if (mobile.isEmpty()) {
            mvpView!!.toastShowShort(R.string.phone_not_empty)
        } else if (!RegexUtils.isTelephoneNumber(mobile)) {
            mvpView!!.toastShowShort(R.string.please_enter_true_phone)
        } else if (!RegexUtil.Validate("^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(16[6])|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$", mobile)) {
            mvpView!!.toastShowShort("请输入正确的手机号码!")
        } else if (code.isEmpty()) {
            mvpView!!.toastShowShort(R.string.verification_code_not_empty)
        } else {
            val request = RequestCommon(mContext)
            request.checkSmsCode(mobile, code, object : HttpRequestCallback {
                override fun onFailure(description: String) {
                    mvpView!!.toastShowShort(description)
                }

                override fun onSuccess(responseJsonString: String) {
                    Log.d("responseJsonString", responseJsonString)
                    val answerJson = Gson().fromJson(responseJsonString, DataBean::class.java)
                    answerJson.data

                    // The view receives the validated mobile, not any field from the response.
                    mvpView!!.loadData(mobile)
                }

                override fun onFinish() {
                    mvpView!!.hideLoading()
                }

                override fun onStart() {
                    mvpView!!.showLoading("请等候…")
                }

                override fun notOpenLocalNet() {
                }
            })
        }
    }

}
