/*
 * Fragment version of BaseActivity's helpers: alerts, a single tracked progress dialog, fonts and
 * the Dagger component. It reaches them through the host activity or context, so most helpers need
 * the fragment to be attached.
 */
package com.brimevan.eventdrivermanagement.base

import android.graphics.Typeface
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.brimevan.eventdrivermanagement.R
import com.brimevan.eventdrivermanagement.custom.dialogs.ProgressDialog
import com.brimevan.eventdrivermanagement.component.AppComponent

open class BaseFragment : Fragment() {

    private var loadingDialog: ProgressDialog? = null

    protected fun showAlertDialog(title: String?, message: String) {

        // context!! throws when the fragment is detached.
        val builder = AlertDialog.Builder(context!!)

        builder.setTitle(title)
        builder.setMessage(message)

        builder.setPositiveButton("Ok", null)

        builder.show()
    }


    /**
     * Throws if called before onCreateView has returned a view or after that view is destroyed.
     */
    protected fun requireView(): View = view!!

    protected fun getAppComponent(): AppComponent {
        // When detached, context is null and the cast to Application throws.
        return (context?.applicationContext as Application).appComponent
    }

    protected fun setHomeButton(enabled: Boolean) {
        // An unchecked cast, so the host must be an AppCompatActivity or this throws.
        val hostActivity = activity as AppCompatActivity

        val action = hostActivity.supportActionBar
        action?.let {
            action.setHomeButtonEnabled(enabled)
            action.setDisplayHomeAsUpEnabled(enabled)
        }
    }

    protected fun getBoldTypeface(): Typeface {
        return Typeface.createFromAsset(activity?.assets, "fonts/Montserrat-Bold.ttf")
    }
    protected fun getRegularTypeface(): Typeface {
        // Unlike BaseActivity's method of the same name, this loads Montserrat-Regular; the
        // Proxima regular font comes from getProximaRegularTypeface.
        return Typeface.createFromAsset(activity?.assets, "fonts/Montserrat-Regular.ttf")
    }

    protected fun getProximaRegularTypeface(): Typeface {
        return Typeface.createFromAsset(activity?.assets, "fonts/Proxima-Nova-Reg.ttf")
    }

    protected fun getSemiboldTypeface(): Typeface {
        return Typeface.createFromAsset(activity?.assets, "fonts/ProximaNova-Semibold.ttf")
    }

    protected fun getLightTypeface(): Typeface {
        return Typeface.createFromAsset(activity?.assets, "fonts/Lato-Light.ttf")
    }

    protected fun getWorkSansTypeface(): Typeface {
        return Typeface.createFromAsset(activity?.assets, "fonts/WorkSans-Regular.otf")
    }

    /**
     * The default message is read with getString at call time, which needs the fragment attached
     * even though the dialog step below allows a null context.
     */
    protected fun showProgressDialog(message: String = getString(R.string.please_wait_)) {
        dismissProgressDialog()

        // When context is null, no dialog is built, loadingDialog stays null and show is skipped.
        loadingDialog = context?.let {
            ProgressDialog.Builder(it)
                    .setMessage(message)
                    .build()
        }

        loadingDialog?.show()
    }

    protected fun dismissProgressDialog() {
        if (loadingDialog != null && loadingDialog!!.isShowing) {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

}
