/*
 * Holds a nullable list of photo entries, each with a name, an image and an isAdd flag.
 */
package com.soltevik.toolify.entity

import java.util.ArrayList

data class CustomPhotoDeftBean(var list: ArrayList<CustomPhotoInfoBean>? = null) {

    data class CustomPhotoInfoBean(var name: String? = "", var image: String? = "", var isAdd: Boolean? = false)

}
