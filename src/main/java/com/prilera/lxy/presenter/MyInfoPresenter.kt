/*
 * Loads a user's profile into the view and saves edits to its sex and birthday. updateSex and
 * updateBirth open a choice or date dialog. The picked value goes to updateSexValue or
 * updateBirthday, and both report through the shared refreshOnSuccess callback: success asks the
 * view to refreshView, and failure shows a toast.
 */
package com.prilera.lxy.presenter

import android.support.v4.app.FragmentActivity
import android.util.Log
import android.widget.TextView

import com.google.gson.Gson
import com.nadia.totoro.presenter.BasePresenter
import com.nadia.totoro.widget.dialog.MuSingleChoiceDialog
import com.nadia.totoro.widget.dialog.NDateDialog
import com.prilera.lib.net.http.HttpRequestCallback
import com.prilera.lxy.R
import com.prilera.lxy.common.net.RequestMy
import com.prilera.lxy.model.UserInfoVo
import com.prilera.lxy.view.MyInfoView

import java.util.Calendar

class MyInfoPresenter : BasePresenter<MyInfoView>() {
    fun getUserInfo(userId: String) {
        checkViewAttached()

        RequestMy(mContext).getUserInfo(userId, object : HttpRequestCallback {
            override fun notOpenLocalNet() {

            }

            override fun onStart() {
            }

            override fun onSuccess(responseJsonString: String) {
                Log.d("responseJsonString", responseJsonString)
                // The reply is parsed as UserInfoVo, and only its data part reaches loadView.
                val user = Gson().fromJson(responseJsonString, UserInfoVo::class.java)
                mvpView!!.loadView(user.data)
            }

            override fun onFailure(description: String) {
                mvpView!!.toastShowShort(description)
            }

            override fun onFinish() {
            }
        })
    }

    fun updateSex(act: FragmentActivity, userId: String) {
        MuSingleChoiceDialog.show(
                act, "请选择性别", R.array.SexType, null, null, object : MuSingleChoiceDialog.MuSingleSelectedDialogCallback {
            override fun listItemClick(first: String, second: String, position: Int) {
                // The position of the picked row in R.array.SexType is sent unchanged as the sex
                // value, so reordering that array changes what is stored.
                updateSexValue(userId, position)
            }
        })
    }

    fun updateBirth(userId: String,textView:TextView) {
        val dateDialog = NDateDialog(mContext)
        val instance = Calendar.getInstance()
        // The picker opens at the current time taken from Calendar.getInstance().
        dateDialog.showDatePickerDialog(0,instance, object : NDateDialog.DateCallback {
            override fun selectDate(year: Int, month: Int, day: Int) {
                // Month and day are padded to two digits, so month 3 and day 12 give the text
                // yyyy-03-12. The month is used exactly as the dialog passes it, with no offset
                // added.
                val m =
                if (month.toString().length==1) {
                    "0$month"

                } else {
                    month.toString()
                }
                val d = if (day.toString().length==1) {
                    "0$day"
                } else{
                    day.toString()
                }
                // The text view shows the new date before the save is sent, and it is not reset if
                // updateBirthday fails.
                textView.text="$year-$m-$d"
                updateBirthday(userId,"$year-$m-$d")
            }
        })
    }

    fun updateSexValue(userId: String, value: Int) {
        RequestMy(mContext).updateSex(userId, value, refreshOnSuccess)
    }

    fun updateBirthday(userId: String, value: String) {
        RequestMy(mContext).updateBirthday(userId, value, refreshOnSuccess)
    }

    /**
     * A saved sex or birthday has the view fetch and show the user again.
     */
    private val refreshOnSuccess = object : HttpRequestCallback {
        override fun notOpenLocalNet() {
        }

        override fun onStart() {
        }

        override fun onSuccess(responseJsonString: String) {
            Log.d("responseJsonString", responseJsonString)
            // The same object serves both update requests, so any saved field triggers a full
            // reload rather than a local change.
            mvpView!!.refreshView()
        }

        override fun onFailure(description: String) {
            mvpView!!.toastShowShort(description)
        }

        override fun onFinish() {
        }
    }

}
