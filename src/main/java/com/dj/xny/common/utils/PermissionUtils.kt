/*
 * Groups permission and device checks as helpers on one stateless object. Requests go through
 * ActivityCompat with fixed request codes, and self-checks go through ContextCompat or
 * hasPermissions. Live probes actually open the microphone or camera. A request only starts the
 * system prompt, and its outcome arrives later in the calling activity's permission callback under
 * REQUEST_CODE_PERMISSIONS or REQUEST_CODE_WRITE_STORAGE. Callers must handle those codes and
 * retry their action there.
 */
package com.dj.xny.common.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.dj.xny.common.base.BaseApp
import com.fenriria.app.uikit.ext.hasPermissions
import com.fenriria.app.common.R

/**
 * 权限检查工具
 */
object PermissionUtils {

    /**
     * Return code: 占用 -1
     */
    const val RESULT_OCCUPIED = -1

    /**
     * Return code: 出错 -2
     */
    const val RESULT_ERROR = -2

    /**
     * Return code: 检查通过 1
     */
    const val RESULT_OK = 1
    val TAG = PermissionUtils::class.java.simpleName


    fun requestStoragePermissions(activity: Activity){
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA,
            ),
            REQUEST_CODE_PERMISSIONS
        )
    }

    fun requestPermissions(activity: Activity, vararg permissions: String){
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE_PERMISSIONS)
    }

    /**
     * 判断是否有存储及相机权限
     */
    fun hasStoragePermissions(activity: Activity):Boolean {
        // Checks through BaseApp's application context rather than the activity passed in. The
        // answer is whatever hasPermissions reports for the same three permissions that
        // requestStoragePermissions asks for.
        return BaseApp.context.hasPermissions(
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
            android.Manifest.permission.CAMERA)
    }
    /**
     * On Android 11 (R) and above the write-storage permission is taken as granted (saving to the
     * gallery needs none there); any other permission is asked of the system.
     */
    fun checkPermission(context: Context?, permission: String): Boolean {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.R && permission == android.Manifest.permission.WRITE_EXTERNAL_STORAGE){
            return true
        }

        // context must be non-null here, or the !! throws.
        if (ContextCompat.checkSelfPermission(
                context!!,
                permission
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return false
        }
        return true
    }

    /**
     * 有写存储权限时执行 [block]，否则申请该权限 (Android 10 and later need none to save to the gallery)
     */
    fun runWithWritePermission(activity: Activity, block : () -> Unit){
        // Uses Q as the cut-off, while checkPermission uses R. On Android 10 this runs block
        // without the permission, but checkPermission still asks the system for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || BaseApp.context.hasPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            block()
        }else{
            // block is not run here. Once access is granted, the activity receives
            // REQUEST_CODE_WRITE_STORAGE and has to call again.
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                REQUEST_CODE_WRITE_STORAGE
            )
        }
    }

    /**
     * Check the record is available by recording.
     *
     * Requires permission [android.Manifest.permission.RECORD_AUDIO]
     *
     * @return the record status code
     *
     *  * [.RESULT_OK]
     *  * [.RESULT_OCCUPIED]
     *  * [.RESULT_ERROR]
     *
     */
    fun checkRecordStatus(): Int {
        // The recorder is set for 44100 Hz mono 16-bit PCM. Its buffer is 100 times the minimum,
        // while each test read asks only for minBufferSize samples.
        val rate = 44100
        val channel = AudioFormat.CHANNEL_IN_MONO
        val format = AudioFormat.ENCODING_PCM_16BIT
        val audioSource = MediaRecorder.AudioSource.DEFAULT
        val minBufferSize = AudioRecord.getMinBufferSize(rate, channel, format)
        val audioRecord = AudioRecord(
            audioSource, rate, channel, format,
            minBufferSize * 100
        )

        var state: Int

        val data = ShortArray(minBufferSize)

        // startRecording throws IllegalStateException when the recorder was not initialized. Any
        // exception releases the recorder and gives RESULT_ERROR.
        try {
            // get hold of the recorder and start recording
            audioRecord.startRecording()
        } catch (e: Exception) {
            audioRecord.release()
            return RESULT_ERROR
        }

        // If startRecording returned but the state is not RECORDING, the microphone is taken as
        // held elsewhere and RESULT_OCCUPIED is returned. Every branch stops and releases the
        // recorder, so the microphone is freed before returning.
        state = if (audioRecord.recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            audioRecord.stop()
            audioRecord.release()
            BaseApp.context.getString(R.string.record_occupied)
            RESULT_OCCUPIED
        } else {
            // read returns the number of samples read or a negative error code, so zero or less
            // means no audio came through.
            if (audioRecord.read(data, 0, minBufferSize) <= 0) {
                audioRecord.stop()
                audioRecord.release()
                BaseApp.context.getString(R.string.record_null)
                RESULT_ERROR
            } else {
                audioRecord.stop()
                audioRecord.release()
                RESULT_OK
            }
        }

        return state
    }


    /**
     * Checks if the device camera is usable.
     *
     * Requires permission [android.Manifest.permission.CAMERA]
     *
     * @return `true`: yes<br></br>`false`: no
     */
    @Synchronized
    fun isCameraUsable(cameraID: Int): Boolean {
        // Opens the camera by id and writes its own parameters back, and any exception from open
        // or setParameters gives false. The finally block releases the camera on every path,
        // including the success path before true is returned. @Synchronized keeps two calls on
        // this object from opening it at once.
        var camera: Camera? = null
        try {
            camera = Camera.open(cameraID)
            val parameters = camera!!.parameters
            camera.setParameters(parameters)
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        } finally {
            camera?.release()
        }
        return true
    }


    fun isIgnoringBatteryOptimizations(context: Context): Boolean {
        var isIgnoring = false
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }
        return isIgnoring
    }

    fun requestIgnoreBatteryOptimizations(context: Context) {
        // Opens the system prompt asking the user to exempt this package. The answer is not
        // returned, so callers recheck with isIgnoringBatteryOptimizations.
        val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
        intent.setData(Uri.parse("package:" + context.packageName))
        context.startActivity(intent)
    }


    fun showPermissionDialog(context: Context) {
        // Texts come from BaseApp's context while the dialog is built on the given context. The
        // positive button leads to this app's details settings page, and the negative one only
        // closes the dialog.
        val builder = AlertDialog.Builder(context)
        builder.setMessage(BaseApp.context.getString(R.string.permission_content))
            .setPositiveButton(BaseApp.context.getString(R.string.setting)) { dialog, which ->
                openAppSettings(
                    context,
                    dialog,
                    which
                )
            }
            .setNegativeButton(BaseApp.context.getString(R.string.cancel)) { dialog, which ->
                cancelDialog(
                    dialog,
                    which
                )
            }
            .create().show()
    }

    private fun openAppSettings(context: Context, dialog: DialogInterface, which: Int) {
        dialog.cancel()
        val uri = Uri.parse("package:" + context.getPackageName())
        context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
    }

    private fun cancelDialog(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }


    /**
     * Request codes passed to the permission requests; the activity matches them in its permission
     * callback to tell which request finished.
     */
    const val REQUEST_CODE_PERMISSIONS  = 10001
    const val REQUEST_CODE_WRITE_STORAGE  = 10002
    const val REQUEST_CODE_OTHER  = 10003

}
