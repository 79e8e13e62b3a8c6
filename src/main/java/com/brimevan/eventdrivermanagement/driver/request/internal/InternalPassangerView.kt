/*
 * Empty contract the internal passenger activity implements for its presenter.
 */
package com.brimevan.eventdrivermanagement.driver.request.internal

interface InternalPassangerView
