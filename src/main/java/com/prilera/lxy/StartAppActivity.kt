/*
 * Splash screen that starts the JPush SDK, counts down a few seconds and then opens the next
 * screen. A Timer thread lowers time once a second and posts a message to the main-thread handler.
 * The handler updates the label or, at zero, stops the timer and routes the user. Tapping the
 * label skips the wait, and onDestroy stops both the timer and pending messages.
 */
package com.prilera.lxy

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.prilera.lxy.common.app.Constants
import com.prilera.lxy.ui.MainActivity
import com.prilera.lxy.ui.WelcomeActivity
import com.prilera.lxy.ui.user.LoginActivity

import java.util.Timer
import java.util.TimerTask

class StartAppActivity : BaseActivity<StartAppActivity>() {

    /**
     * Assigned in runTimer; the click listener, handler and onDestroy all cancel it, so it must be
     * set before any of them run.
     */
    private lateinit var timer: Timer
    private var time = 4

    override fun initParameter(bundle: Bundle?) {

    }

    override fun initLayout(): Int {
        return R.layout.activity_start
    }

    override fun afterInjectView() {
        isActionBarBlackColor(false)
        JPushInterface.init(applicationContext)
        runTimer()

        // Tapping the countdown label skips the remaining wait.
        findViewById<TextView>(R.id.tv_time).setOnClickListener {
            timer.cancel()
            startForActivity()
        }

    }

    private fun runTimer() {
        timer = Timer()
        val task1 = object : TimerTask() {
            // Runs on the Timer's own thread, so it only changes the counter and hands the view
            // update to the handler.
            override fun run() {
                time -= 1
                handler.sendMessage(handler.obtainMessage().apply {
                    what = 1
                })
            }
        }
        // First tick after 100 ms, then every second: ticks at about 0.1, 1.1, 2.1 and 3.1 s bring
        // time to 3, 2, 1 and 0, so the label shows 3 s to 1 s and the fourth tick navigates.
        timer.schedule(task1, 100, 1000)
    }

    // Shows the remaining seconds and leaves the splash screen when the countdown ends.
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    if (time > 0) {
                        findViewById<TextView>(R.id.tv_time).text = time.toString() + " s"
                        findViewById<TextView>(R.id.tv_time).textSize = 12f
                    } else {
                        timer.cancel()
                        startForActivity()
                    }
                }
            }

        }
    }

    /**
     * Logged-in USER accounts go to MainActivity only once a company is selected, otherwise to
     * LoginActivity; other logged-in platforms go straight to MainActivity. Logged-out users see
     * WelcomeActivity until the welcome has been seen, then LoginActivity. Every branch finishes
     * the splash.
     */
    private fun startForActivity() {
        object : Thread() {
            override fun run() {
                if (mApplication.isLogin) {
                    if (mApplication.platformType == Constants.platformType.USER) {
                        if (mApplication.isSelectCompany) {
                            startActivity(Intent(this@StartAppActivity, MainActivity::class.java))
                            finish()
                        } else {
                            startActivity(Intent(this@StartAppActivity, LoginActivity::class.java))
                            finish()
                        }
                    } else {
                        startActivity(Intent(this@StartAppActivity, MainActivity::class.java))
                        finish()
                    }
                } else {
                    if (mApplication.isWelcome) {
                        startActivity(Intent(this@StartAppActivity, LoginActivity::class.java))
                        finish()
                    } else {
                        startActivity(Intent(this@StartAppActivity, WelcomeActivity::class.java))
                        finish()
                    }
                }
            }
        }.start()
    }

    override fun onDestroy() {
        // Leaving before the countdown ends stops it, so no later tick opens the next screen.
        timer.cancel()
        // Drops tick messages already queued so none reaches the views after the activity is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
