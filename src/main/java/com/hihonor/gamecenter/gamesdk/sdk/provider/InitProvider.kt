/*
 * Serves no data and exists only for its startup hook. Android creates content providers before
 * the Application's onCreate runs, so onCreate hands the Application to GCJointSdk early. The data
 * methods return null or 0.
 */
package com.hihonor.gamecenter.gamesdk.sdk.provider

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.hihonor.gamecenter.gcjointsdk.sdk.GCJointSdk

class InitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        val context = context
        // The provider's context is used as the Application instance; returning true marks the
        // provider as loaded.
        GCJointSdk.setApplication(context as Application)
        return true
    }

    /**
     * No queries are answered; callers always get a null cursor.
     */
    override fun query(
        uri: Uri,
        projection: Array<String?>?,
        selection: String?,
        selectionArgs: Array<String?>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String?>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String?>?
    ): Int {
        return 0
    }

    override fun getType(uri: Uri): String? {
        return null
    }
}
