/*
 * Plays one bundled audio resource from a bound service. onCreate builds a single MediaPlayer, and
 * every MyBinder handed out by onBind starts, seeks and queries that same player. onDestroy
 * releases the player, so binder calls are only valid between creation and destruction.
 */
package com.quaberex.rongcloud.chat.service

import android.app.Service
import android.content.Intent
import android.media.MediaPlayer
import android.os.Binder
import android.os.IBinder

import com.quaberex.rongcloud.R

class MusicService : Service() {

    private lateinit var player : MediaPlayer

    override fun onBind(intent: Intent): IBinder? {
       return MyBinder()
    }

    override fun onCreate() {
        super.onCreate()

        player = MediaPlayer.create(this, R.raw.neworder)
    }

    override fun onDestroy() {
        player.release()
        super.onDestroy()
    }

    inner class MyBinder : Binder() {

        fun play(){
            // The guard stops a repeated play call from acting on a player that is already
            // running.
            if (!player.isPlaying){
                player.start()
            }
        }

        fun seekTo(mesc : Int){
            player.seekTo(mesc)
        }

        fun isPlaying() : Boolean{
            return player.isPlaying
        }

        fun getDuration() : Int {
            return player.duration
        }

        fun getCurrenPostion() : Int{
            //获取进度
            return player.currentPosition
        }
    }

}
