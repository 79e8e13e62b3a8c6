/*
 * Shows the screen where the user picks an account type. After injection and layout inflation, it
 * asks Firebase for the instance ID token and saves it in preferences. It then wires the employee
 * button to the login screen and the visitor button to the visitor screen, and sets typefaces. The
 * token request runs asynchronously and does not hold back the buttons.
 */
package com.brimevan.eventdrivermanagement.splash

import android.os.Bundle
import android.view.View
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.base.BaseActivity
import com.brimevan.eventdrivermanagement.navigation.IntentFactory
import com.brimevan.eventdrivermanagement.preferences.AppPreferences
import kotlinx.android.synthetic.main.activity_choice_user.*

class ChoiceAccountActivity : BaseActivity() {

    // Set by the app component's inject call, not by a constructor.
    lateinit var preferences : AppPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before setupViews, because the completion listener reads the
        // lateinit preferences field.
        getAppComponent().inject(this)
        setContentView(R.layout.activity_choice_user)
        setupViews()
    }

    private fun setupViews() {
        FirebaseInstanceId.getInstance().instanceId
                .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult?> {
                    override fun onComplete(task: Task<InstanceIdResult?>) {
                        // On a failed task nothing is written, so any token stored earlier stays
                        // as it was.
                        if (!task.isSuccessful) {
                            return
                        }
                        // A successful task with a null result stores an empty string rather than
                        // skipping the write.
                        preferences.setFcmToken(task.result?.token ?: "")
                    }
                })
        buttonEmploye.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                startActivity(IntentFactory.loginIntent(this@ChoiceAccountActivity))
            }
        })

        buttonVisitor.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                startActivity(IntentFactory.visitorIntent(this@ChoiceAccountActivity))
            }
        })

        // The typeface helpers come from BaseActivity.
        textLogin.typeface = getBoldTypeface()
        textWelcome.typeface = getRegularTypeface()
        textTitlejs.typeface = getRegularTypeface()
        buttonEmploye.typeface = getSemiboldTypeface()
        buttonVisitor.typeface = getSemiboldTypeface()
    }
}
