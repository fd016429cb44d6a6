// Stand-in for com.github.coneys.coroutinePermission.CoroutinePermissions (coroutine permission library, not served): the platform permission check.
package com.github.coneys.coroutinePermission

import android.app.ActivityThread
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class CoroutinePermissions private constructor() {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(ActivityThread.currentApplication(), permission) == PackageManager.PERMISSION_GRANTED

    companion object {
        val instance = CoroutinePermissions()
    }
}
