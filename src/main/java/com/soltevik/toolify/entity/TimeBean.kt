/*
 * Immutable value holder splitting a time into day, hour, minute, second and millisecond fields.
 */
package com.soltevik.toolify.entity

data class TimeBean(
    val hour: Int = 0,
    val minute: Int = 0,
    val second: Int = 0,
    val ms: Int = 0,
    val day: Int = 0
)
