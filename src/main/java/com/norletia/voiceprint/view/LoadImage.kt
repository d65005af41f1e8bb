package com.norletia.voiceprint.view

import com.bumptech.glide.Glide

/**
 * Loads the avatar url into the view, round. Without a url the first letter of name is shown.
 */
@JvmName("loadInto")
fun HeadImageView.loadImage(url: String?, name: String?) = loadImage(this, url, name)

fun loadImage(imageView: HeadImageView, url: String?, name: String?) {
    if (url.isNullOrBlank()) {
        imageView.showName(name)
    } else {
        imageView.showPicture()
        Glide.with(imageView).load(url).circleCrop().into(imageView)
    }
}
