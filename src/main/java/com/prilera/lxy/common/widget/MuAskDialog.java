/*
 * Shows a title-less dialog of contact actions (phone, website, mail, WeChat, address) plus a
 * cancel button, and reports the tapped action to a callback. The static show() replaces any
 * fragment tagged "dialog" and stores the callback in a static field that every instance reads.
 * Views are looked up in onViewCreated, and listeners are attached later in onActivityCreated.
 * Each click forwards to the callback and then dismisses the dialog.
 */
package com.prilera.lxy.common.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilera.lxy.R;

public class MuAskDialog extends DialogFragment implements View.OnClickListener{

    /**
     * dialog点击事件
     */
    public static interface MuAskDialogCallback{

        /** 拨打电话 */
        public void onCall(View parent, String phoneNum);
        /** 跳转到网址 */
        public void onJumpWeb(View parent, String name, String url);
        /** 发送邮件 */
        public void onSendMail(View parent, String email);
        /** 启动地图 */
        public void onStartMap(View parent, int tag, String address);
        /** 启动微信公众号 */
        public void onJumpWeChat(View parent, String name);
        /** 取消 */
        public void cancel(View parent);
    }

    /**
     * Most recent instance made by show(); each call replaces it.
     */
    private static MuAskDialog dialog;
    /**
     * Shared by all instances and overwritten on each show() call, so clicks go to the callback
     * passed most recently.
     */
    private static MuAskDialogCallback callback;

    private RelativeLayout layoutCall,layoutWeb,layoutMail,layoutWechat;
    private TextView tvAddress,tvPhone,tvUrl,tvMail;
    private ImageButton cancelBtn;
    /**
     * Resource string loaded in onViewCreated; it fills tvAddress and is what onStartMap receives,
     * rather than the view's current text.
     */
    private String address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mu_ask_dialog,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvUrl = view.findViewById(R.id.tv_url);
        tvMail = view.findViewById(R.id.tv_mail);
        tvAddress = view.findViewById(R.id.tv_yx);

        layoutCall = view.findViewById(R.id.layout_call);  //打电话
        layoutWeb = view.findViewById(R.id.layout_web);    //上官网
        layoutMail = view.findViewById(R.id.layout_mail);  //发邮件
        layoutWechat = view.findViewById(R.id.layout_wechat);  //扫二维码

        cancelBtn = view.findViewById(R.id.cancelBtn);        //取消

        address = getString(R.string.address_yx);    //地址
        tvAddress.setText(address);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because the view fields are assigned in onViewCreated, which
        // runs before this callback.
        layoutCall.setOnClickListener(this);
        layoutWeb.setOnClickListener(this);
        layoutMail.setOnClickListener(this);
        layoutWechat.setOnClickListener(this);
        tvAddress.setOnClickListener(this);

        cancelBtn.setOnClickListener(this);
    }

    public static MuAskDialog show(FragmentActivity act, MuAskDialogCallback mCallback){
        FragmentTransaction ft = act.getSupportFragmentManager().beginTransaction();
        // Uses the same tag as dialog.show below, so calling show() while a dialog is up removes
        // the old one in the same transaction that adds the new one.
        Fragment prev = act.getSupportFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }
        // With the transaction on the back stack, Back pops it and removes the dialog.
        ft.addToBackStack(null);
        dialog = new MuAskDialog();
        // The style is set before show() so it applies when the dialog is built.
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.MyDialog_Them);
        dialog.show(ft, "dialog");
        callback = mCallback;
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Each branch hands the shown text to the callback, then dismisses this dialog.
        if(v == layoutCall){
            callback.onCall(layoutCall,tvPhone.getText().toString());
            dismiss();
        }else if(v == layoutWeb){
            // The name given is the app name from resources, not text from the layout.
            callback.onJumpWeb(layoutWeb,getString(R.string.app_name),tvUrl.getText().toString());
            dismiss();
        }else if(v == layoutMail){
            callback.onSendMail(layoutMail,tvMail.getText().toString());
            dismiss();
        }else if(v == tvAddress){
            callback.onStartMap(tvAddress,3,address);
            dismiss();
        }else if(v == layoutWechat){
            callback.onJumpWeChat(layoutWechat,getString(R.string.app_name));
            dismiss();
        }else if(v == cancelBtn){
            // Unlike the other branches, the clicked view itself is passed.
            callback.cancel(v);
            dismiss();
        }
    }
}
