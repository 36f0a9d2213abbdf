/*
 * Wraps one nullable enable flag, which defaults to false.
 */
package com.soltevik.toolify.entity

data class EnableBean(val enable: Boolean? = false)
