/*
 * WorkManager job that asks the push repository to process the push token. It resolves
 * PushRepository from the application's Koin container on each run and requests a retry when
 * processing fails.
 */
package com.valnodor.mobileapp.features.push.data.worker

import android.app.Application
import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.random.ReviewsGalleryComponentImpl
import logging.LogTags
import push.PushRepository
import app.ui.utils.logError

class UpdatePushTokenWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    private val logger = LogTags.withTag("UpdatePushTokenWorker")
    /**
     * Reset to success at the start of each run, so a retry left from an earlier run is not
     * returned again.
     */
    private var result: Result = Result.success()

    override suspend fun doWork(): Result {
        val scope =
            ReviewsGalleryComponentImpl.koinContext(context.applicationContext as Application)
        val useCase = scope.get<PushRepository>()

        return try {
            logger.i("Start work")
            result = Result.success()

            // Passes null instead of a PushToken, unlike onNewToken in the messaging service.
            useCase.processPushToken(null)

            logger.i("Complete worker")
            result
        } catch (t: Throwable) {
            LogTags.logError(t)
            result = Result.retry()
            result
        }
    }
}
