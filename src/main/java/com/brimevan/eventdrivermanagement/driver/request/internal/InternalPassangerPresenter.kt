/*
 * Holds the InternalPassangerView it receives and adds no behaviour.
 */
package com.brimevan.eventdrivermanagement.driver.request.internal

class InternalPassangerPresenter(private val view: InternalPassangerView)
