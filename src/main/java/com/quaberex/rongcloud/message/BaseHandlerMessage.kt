/*
 * Abstract message content whose Parcel constructor ignores the parcel and reads nothing.
 */
package com.quaberex.rongcloud.message

import android.os.Parcel

import io.rong.imlib.model.MessageContent

abstract class BaseHandlerMessage : MessageContent {

    constructor()
    constructor(parcel: Parcel) : this(){

    }
}
