package com.brimevan.eventdrivermanagement.network.request

/**
 * Filter text and category for a query, both empty by default.
 */
data class FilterRequest(var filter: String = "", var category: String = "")
