package com.soltevik.toolify.entity

import android.graphics.Bitmap

/** One previewed picture: its thumbnail URL, and the bitmap when it is already in memory. */
class PicturePreviewBean(val thumb: String?, val bitmap: Bitmap? = null)
