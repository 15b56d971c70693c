// Stand-in for com.budiyev.android:code-scanner (CodeScanner), which Maven Central does not serve.
// The camera is a device: this scanner opens none and decodes nothing. It only keeps the
// callbacks that ScanFragment sets, so the screen runs without a camera.
package com.budiyev.android.codescanner

import android.content.Context
import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

fun interface ErrorCallback {
    fun onError(thrown: Throwable)
}

class CodeScanner(context: Context, scannerView: CodeScannerView) {

    private var decodeCallback: DecodeCallback? = null
    private var errorCallback: ErrorCallback? = null

    fun setDecodeCallback(callback: DecodeCallback?) {
        decodeCallback = callback
    }

    fun setErrorCallback(callback: ErrorCallback?) {
        errorCallback = callback
    }

    fun startPreview() {}

    fun releaseResources() {}
}
