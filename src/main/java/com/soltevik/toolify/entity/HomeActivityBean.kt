/*
 * Holds a home entry's type, image and isTop flag, which default to empty strings and false.
 */
package com.soltevik.toolify.entity

data class HomeActivityBean(var type: String? = "", var image: String? = "", val isTop: Boolean? = false)
