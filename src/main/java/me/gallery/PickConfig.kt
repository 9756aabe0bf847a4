package me.gallery

/** Pick modes of the photo picker. */
object PickConfig {
    /** One tap picks one photo and ends the picking. */
    const val MODE_SINGLE_PICK = 1
}
