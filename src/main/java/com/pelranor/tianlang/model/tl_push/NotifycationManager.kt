/*
 * Shows and cancels system notifications for push messages. show builds a notification from a
 * PushMessage's title and content, and tapping it opens HomeActivity with the message id. The
 * msgId, parsed to Int, is both the notification id and the PendingIntent request code, so cancel
 * needs the same msgId string. On Android O and later, a channel named after the package is
 * registered before posting.
 */
package com.pelranor.tianlang.model.tl_push

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.annotation.RequiresApi
import com.pelranor.tianlang.MainApplication
import com.pelranor.tianlang.R
import com.pelranor.tianlang.activity.HomeActivity
import com.pelranor.tianlang.dao.PushMessage

object NotifycationManager{
    private val tag = "NotifycationManager"
    private fun manager(): NotificationManager {
        return  MainApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }
    /**
     * toInt throws NumberFormatException for a non-numeric id; for example, "12" cancels
     * notification 12.
     */
    fun cancel(msg_id:String){
        manager().cancel(msg_id.toInt())
    }
    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    fun show(msg:PushMessage){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            return
        }
        val mContext = MainApplication.getInstance()

        val builder = Notification.Builder(mContext)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(msg.title)
                .setContentText(msg.content)
                .setTicker(msg.content)
                .setShowWhen(true)
                .setLargeIcon(BitmapFactory.decodeResource(mContext.resources, R.mipmap.ic_launcher))
                .setAutoCancel(true)


            var i = Intent(mContext, HomeActivity::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            var id = msg.msgId
            // Using the id as request code keeps each message's PendingIntent distinct, and
            // FLAG_UPDATE_CURRENT refreshes the extras when an id repeats.
            i.putExtra("msg_id", id)
            Math.random()
            //同一通知id代表同一条通知，所以需要定义唯一id
            builder.setContentIntent(PendingIntent.getActivity(mContext, id.toInt(), i, PendingIntent.FLAG_UPDATE_CURRENT))


        // On O and later, a notification without a channel is not shown; re-registering the same
        // channel id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            @SuppressLint("WrongConstant") val channel = NotificationChannel(mContext.packageName, tag,
                    NotificationManager.IMPORTANCE_HIGH)
            manager().createNotificationChannel(channel)
            builder.setChannelId(mContext.packageName)
        }
        // Posting with an id that is already shown replaces that notification instead of adding
        // another.
        manager().notify(id.toInt(), builder.build())
    }
}
