/*
 * Runs as a foreground service while real-time analysis records. Each start command shows a
 * notification that opens the real-time analysis screen. It also registers the service as a result
 * listener of the RealtimeAnalysis singleton. Destroying the service removes that listener and
 * takes the notification down. The analysis callbacks do no work of their own beyond the
 * interface's defaults.
 */
package com.norletia.voiceprint.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder

import com.norletia.voiceprint.analysis.RealTimeAnalysisActivity
import com.norletia.voiceprint.analysis.RealtimeAnalysis
import com.norletia.voiceprint.mo.AnalysisResultMo
import com.brivalin.R

class RealtimeRecordService : Service(), RealtimeAnalysis.OnSubscribeResult {
    companion object {
        private const val TAG = "RealtimeRecordService"
    }

    private fun showForegroundNotification(content: String) {
        val notification = getNotification(content)
        // startForeground needs a non-zero notification id. The same id is used on every start, so
        // repeated starts replace the single notification instead of adding more.
        startForeground(110, notification)
    }

    private fun getNotification(content: String): Notification {

        val builder = Notification.Builder(applicationContext)
        // Tapping the notification opens RealTimeAnalysisActivity. FLAG_IMMUTABLE stops whoever
        // fires the PendingIntent from filling in or changing the intent.
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            Intent(this, RealTimeAnalysisActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE
        )
        builder.setContentIntent(pendingIntent)
            .setLargeIcon(BitmapFactory.decodeResource(this.resources, R.mipmap.ic_launcher))
            .setContentTitle(getString(R.string.app_name))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentText(content)
            .setWhen(System.currentTimeMillis())
        // From Android O a notification needs a channel, so the builder names one and the block
        // below creates it. Creating a channel whose id already exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification_id")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel =
                NotificationChannel(
                    "notification_id", "notification_name",
                    NotificationManager.IMPORTANCE_HIGH
                )
            notificationManager.createNotificationChannel(channel)
        }
        return builder.build()
    }

    override fun insertNewResult(mo: AnalysisResultMo) {
    }

    override fun onAnalysisPause() {
        super.onAnalysisPause()
    }

    override fun onAudioFail() {
        super.onAudioFail()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener stops the singleton from calling back into a destroyed service.
        RealtimeAnalysis.get().resultListener.remove(this)
        // STOP_FOREGROUND_REMOVE exists from API 24. Older versions use the boolean form, where
        // true also removes the notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } else {
            stopForeground(true)
        }
    }

    override fun onDurationChange(duration: Int) {
        super.onDurationChange(duration)
    }

    override fun onNewFile() {
        super.onNewFile()
    }

    override fun onOpenFail() {
        super.onOpenFail()
    }

    override fun onOpenSuccess() {
        super.onOpenSuccess()
    }

    override fun onReconnect() {
        super.onReconnect()
    }

    override fun onReconnectFail() {
        super.onReconnectFail()
    }

    override fun onReconnecting() {
        super.onReconnecting()
    }

    override fun onSplitResult() {
        super.onSplitResult()
    }

    /**
     * Runs on every startService call, so a second start adds this service to resultListener again
     * unless that collection drops duplicates. The base class's default start mode is returned.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        showForegroundNotification("正在录音")
        RealtimeAnalysis.get().resultListener.add(this)
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onSummaryChange(summary: String) {
        super.onSummaryChange(summary)
    }

    override fun onVoiceVolume(volume: Float) {
        super.onVoiceVolume(volume)
    }

    /**
     * Binding is not supported, so clients can only start and stop the service.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onItemChange(mo: AnalysisResultMo, isNew: Boolean) {

    }
}
