/*
 * Groups Android runtime permissions into named arrays and wraps EasyPermissions to check or
 * request each group. The location, scan and storage request methods prompt only while their group
 * is missing and a stored flag read through SPUtils is still true. The matching save...Denied
 * methods set that flag to false, after which those methods fall back to a toast. Prompt results
 * go to the activity or fragment passed in, tagged with the REQUEST_CODE constants.
 * getPermissionsDeniedNames turns the missing groups into a display list.
 */
package com.company.xiaojiuwo.manager

import android.Manifest
import android.app.Activity
import android.content.Context

import androidx.fragment.app.Fragment

import com.company.xiaojiuwo.utils.SPUtils
import com.company.xiaojiuwo.utils.ToastUtils

import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

object PermisionManager {

    /**
     * These distinct codes let the receiving activity or fragment tell which request a permission
     * result belongs to.
     */
    const val REQUEST_CODE_PERMISSION_ALL = 110
    const val REQUEST_CODE_PERMISSION_LOCATION = 111
    const val REQUEST_CODE_PERMISSION_STORAGE = 112
    const val REQUEST_CODE_PERMISSION_SCAN = 113


    /**
     * The full set checked by hasAllPermissions and prompted by requestAllPermissions.
     */
    var permissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    var permissionsForQ = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    )

    var locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    var locationPermissionsForQ = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )

    var storagePermissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    var scanPermissions = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    var cameraPermissions = arrayOf(
        Manifest.permission.CAMERA
    )

    var phoneStatePermissions = arrayOf(
        Manifest.permission.READ_PHONE_STATE
    )

    /**
     * EasyPermissions.hasPermissions is true only when every listed permission is granted, so each
     * has... check fails if any single entry is missing.
     */
    fun hasAllPermissions(
        context: Context
    ): Boolean {
        return EasyPermissions.hasPermissions(
            context,
            *permissions
        )
    }

    fun hasLocationPermissions(
        context: Context
    ): Boolean {
        return EasyPermissions.hasPermissions(
            context,
            *locationPermissions
        )
    }

    fun hasScanPermissions(
        context: Context
    ): Boolean {
        return EasyPermissions.hasPermissions(
            context,
            *scanPermissions
        )
    }

    fun hasStoragePermissions(
        context: Context
    ): Boolean {
        return EasyPermissions.hasPermissions(
            context,
            *storagePermissions
        )
    }

    fun hasCameraPermissions(
        context: Context
    ): Boolean {
        return EasyPermissions.hasPermissions(
            context,
            *cameraPermissions
        )
    }

    fun hasPhoneStatePermissions(
        context: Context
    ): Boolean {
        return EasyPermissions.hasPermissions(
            context,
            *phoneStatePermissions
        )
    }

    fun requestAllPermissions(
        activity: Activity
    ) {
        // No stored flag gates this request, so it prompts on every call while anything in the
        // full set is missing.
        if (!hasAllPermissions(activity)) {
            val builder = PermissionRequest.Builder(
                activity,
                REQUEST_CODE_PERMISSION_ALL,
                *permissions
            )
            EasyPermissions.requestPermissions(
                builder
                    .setRationale("请开启相关权限")
                    .setNegativeButtonText("")
                    .build()
            )
        }
    }

    /**
     * Requests only coarse and fine location, matching what hasLocationPermissions checks.
     */
    fun requestLocationPermissions(
        activity: Activity
    ) {
        // After saveLocationPermissionDenied stores false, this method never prompts again and
        // just shows the toast while the permission is missing.
        if (!hasLocationPermissions(activity)
            && isCanRequestLocationPermission()
        ) {
            val builder = PermissionRequest.Builder(
                activity,
                REQUEST_CODE_PERMISSION_LOCATION,
                *locationPermissions
            )
            EasyPermissions.requestPermissions(
                builder
                    .setRationale("请开启定位权限")
                    .setNegativeButtonText("")
                    .build()
            )
        } else if (!hasLocationPermissions(activity)) {
            ToastUtils.showToast("定位权限被拒绝，此功能无法正常使用")
        }
    }

    fun requestScanPermissions(
        fragment: Fragment
    ) {
        // requireActivity throws IllegalStateException if the fragment is not attached, so this
        // must be called while it is attached.
        val activity = fragment.requireActivity()
        if (!hasScanPermissions(activity)
            && isCanRequestScanPermission()
        ) {
            // Passing the fragment, not the activity, sends the result to the fragment's
            // permission callback.
            EasyPermissions.requestPermissions(
                fragment,
                "请开启相机权限、存储权限",
                REQUEST_CODE_PERMISSION_SCAN,
                *scanPermissions
            )
        } else if (!hasScanPermissions(activity)) {
            ToastUtils.showToast("相机、存储权限被拒绝，扫码功能无法正常使用")
        }
    }

    fun requestStoragePermissions(
        activity: Activity
    ) {
        if (!hasStoragePermissions(activity)
            && isCanRequestStoragePermission()
        ) {
            // Like the location path, this prompts only while the flag is true and otherwise shows
            // the toast if storage is still missing.
            EasyPermissions.requestPermissions(
                activity,
                "请开启存储权限",
                REQUEST_CODE_PERMISSION_STORAGE,
                *storagePermissions
            )
        } else if (!hasStoragePermissions(activity)) {
            ToastUtils.showToast("存储权限被拒绝，此功能无法正常使用")
        }
    }

    /**
     * Checks four groups in a fixed order: location, phone state, storage, camera. Phone state and
     * camera appear here, though no request method in this object prompts for them alone.
     */
    fun getPermissionsDeniedNames(
        context: Context
    ): String {
        val builder = StringBuffer()
        val permissionNames = ArrayList<String>()
        if (!hasLocationPermissions(context)) {
            permissionNames.add("定位权限")
        }
        if (!hasPhoneStatePermissions(context)) {
            permissionNames.add("获取手机信息权限")
        }
        if (!hasStoragePermissions(context)) {
            permissionNames.add("读写手机存储权限")
        }
        if (!hasCameraPermissions(context)) {
            permissionNames.add("相机权限")
        }
        // The separator goes only between names; for example, if location and camera are missing
        // the result is 定位权限, a newline, then 相机权限, and if everything is granted the result is an
        // empty string.
        permissionNames.forEachIndexed { index, name ->
            builder.append(name)
            if (index < permissionNames.size - 1) {
                builder.append("\n")
            }
        }
        return builder.toString()
    }

    /**
     * Defaults to true when nothing is stored, so the first request prompts.
     */
    fun isCanRequestLocationPermission(): Boolean {
        return SPUtils.getInstance()
            .getBoolean(
                "permission_location",
                true
            )
    }

    /**
     * No method in this object sets the flag back to true, so the stop stays in place until
     * something else overwrites the key.
     */
    fun saveLocationPermissionDenied() {
        SPUtils.getInstance()
            .put(
                "permission_location",
                false
            )
    }

    /**
     * Same pattern as location, under a separate key, so denying scan does not block storage
     * prompts.
     */
    fun isCanRequestScanPermission(): Boolean {
        return SPUtils.getInstance()
            .getBoolean(
                "permission_scan",
                true
            )
    }

    fun saveScanPermissionDenied() {
        SPUtils.getInstance()
            .put(
                "permission_scan",
                false
            )
    }

    /**
     * Storage keeps its own key, separate from scan even though both arrays include the storage
     * permissions.
     */
    fun isCanRequestStoragePermission(): Boolean {
        return SPUtils.getInstance()
            .getBoolean(
                "permission_storage",
                true
            )
    }

    fun saveStoragePermissionDenied() {
        SPUtils.getInstance()
            .put(
                "permission_storage",
                false
            )
    }

}
