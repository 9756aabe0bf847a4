package me.gallery.model

/** One MediaStore image, known by its _ID. */
data class Photo(val id: Long)
