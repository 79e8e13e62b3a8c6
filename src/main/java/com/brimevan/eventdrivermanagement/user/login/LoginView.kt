package com.brimevan.eventdrivermanagement.user.login

import com.brimevan.eventdrivermanagement.user.login.employee.EmployeeLoginView

/**
 * The registration screen: the login callbacks, plus the form and the login that follows a
 * registration.
 */
interface LoginView : EmployeeLoginView {
    fun login(username: String, password: String)
    fun getFormData(): Map<String, String>
}
