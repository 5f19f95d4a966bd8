package com.hk.norrerix.lxtj.web

import app.exception.AppException
import com.hk.norrerix.lxtj.wb.WebViewModel

/** WebActivity's error handler: tells the page to load (it falls back to the error page). */
class FailureBlock(private val viewModel: WebViewModel) : (AppException) -> Unit {
    override fun invoke(e: AppException) {
        // Every failure, whatever its message, ends in the same false result.
        viewModel.resultEvent.value = false
    }
}
