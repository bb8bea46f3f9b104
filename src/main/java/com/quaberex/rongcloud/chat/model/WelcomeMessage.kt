/*
 * Holds one welcome-message setting as nullable fields, parcelable so it can travel between
 * Android components.
 */
package com.quaberex.rongcloud.chat.model

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class WelcomeMessage(
    var autoSendWelcomeMsg: Int? = 0,
    var guid: String? = "",
    var welcomeSpeech: String? = ""
) : Parcelable
