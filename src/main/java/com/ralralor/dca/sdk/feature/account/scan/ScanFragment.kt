/*
 * Loads the delivery locations, then runs a camera QR scanner and matches each decoded code
 * against those locations. The flow starts when onViewReady asks the view model to search
 * branches. A successful result stores the list and starts the preview. Each decoded text goes to
 * getBranchInfo, and its answer arrives in the QR observer. A match sets an activity result and
 * finishes. A miss shows a snackbar and restarts scanning after one second. deliveryLocations and
 * locationsLoaded carry state between the two observers. qrScanner must be built by setupScanner
 * before any observer, onPause or onResume touches it.
 */
package com.ralralor.dca.sdk.feature.account.scan

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.budiyev.android.codescanner.CodeScanner
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.ralralor.dca.core.model.DcaResult
import com.ralralor.dca.sdk.base.DcaBaseFragment
import com.ralralor.dca.uipack.components.bottomsheet.location.DcaDeliveryLocationPicker
import app.ui.binding2.ScannerBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.ResourceIds
import app.ui.ext.makeSnackbarFromResource
import app.ui.ext.showError
import ui.BasePermissionListener
import ui.PermissionRequester
import app.scan.ScanViewModel

internal class ScanFragment : DcaBaseFragment<ScannerBinding>() {

    companion object {
        fun newInstance(): ScanFragment = ScanFragment()
    }

    private val permissionHelper by inject<PermissionRequester>()

    /**
     * This is lateinit, so reading it before setupScanner runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var qrScanner: CodeScanner

    /**
     * Stays null until the branch search succeeds; until then every scan result fails to match.
     */
    private var deliveryLocations: List<DcaDeliveryLocationPicker.ItemEntity>? = null
    /**
     * Lets onResume restart the preview only once there are locations to match against.
     */
    private var locationsLoaded: Boolean = false

    private val scanViewModel by viewModel<ScanViewModel>()

    /**
     * Posts on the main looper for the delayed preview restart; onPause clears it.
     */
    private val previewHandler = Handler(Looper.getMainLooper())

    private fun setupScanner() {
        qrScanner = CodeScanner(requireContext(), binding.scanner)
        qrScanner.apply {
            // Only the raw decoded text is passed on; the answer is handled by the getQrResult
            // observer.
            setDecodeCallback { result -> scanViewModel.getBranchInfo(result.text) }
            setErrorCallback { onScanErrorPosted() }
        }
    }

    // Scanner errors are not reported to the user
    private fun onScanErrorPosted() {
        activity?.runOnUiThread {
        }
    }

    private fun requestCameraPermission() {
        permissionHelper.requestPermission(
            context,
            Manifest.permission.CAMERA,
            object : BasePermissionListener() {
                override fun onPermissionRationaleShouldBeShown(
                    permission: PermissionRequest?,
                    token: PermissionToken?
                ) {
                    // Goes straight on to the system permission dialog without showing any
                    // explanation first.
                    token?.continuePermissionRequest()
                }

                @SuppressLint("MissingPermission")
                override fun onPermissionGranted(response: PermissionGrantedResponse?) {}
            }
        )
    }

    override fun onViewReady() {
        super.onViewReady()
        // Starts loading the locations, which arrive in the getBranchResult observer.
        scanViewModel.searchBranch()
    }

    override fun setupViews() {
        super.setupViews()

        // Nothing waits for the grant; the scanner is built right after the request.
        requestCameraPermission()

        setupScanner()
    }

    override fun observeViewModel() {
        super.observeViewModel()

        scanViewModel.getBranchResult().observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                }

                is DcaResult.Success -> {
                    val locations = holder.data
                    // The preview starts only once locations exist, so every scan has something to
                    // match.
                    qrScanner.startPreview()
                    locationsLoaded = true
                    deliveryLocations = locations
                }

                is DcaResult.Fail -> {
                    // The preview is not started and locationsLoaded stays false, so scanning
                    // stays off.
                    reportError(holder.e)
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }

        scanViewModel.getQrResult().observe(viewLifecycleOwner) { holder ->
            when (holder) {
                is DcaResult.Fetching -> {
                }

                is DcaResult.Success -> {
                    val qrLocation = holder.data
                    // Only a location that matches both the scanned branch and brand is accepted
                    val location = deliveryLocations?.let {
                        // Both id and brandId must match. For example, with items (id 7, brand 2)
                        // and (id 7, brand 3), a code with branch 7 and brand 2 keeps only the
                        // first item. An empty filter becomes null through takeIf, so first()
                        // never runs on an empty list.
                        it.filter { location ->
                            location.id == qrLocation?.branchId && location.brandId == qrLocation?.brandId
                        }.takeIf { list -> list.isNotEmpty() }
                    }?.first()

                    if (location == null) {
                        binding.root.makeSnackbarFromResource(
                            ResourceIds.scanLocationNotFound
                        ).showError()

                        // Waits 1000 ms before scanning resumes, so the error snackbar can be seen
                        // first; onPause cancels this.
                        previewHandler.postDelayed({
                            qrScanner.startPreview()
                        }, 1000)
                    } else {
                        navigator?.getActivityRef()?.get()?.let {
                            val intent = Intent()
                            // Sends the whole ItemEntity, not just its id.
                            intent.putExtra("branch-id", location)
                            intent.putExtra("should-navigate", true)
                            it.setResult(Activity.RESULT_OK, intent)
                        }
                        // Runs even when no activity reference was found, and in that case no
                        // result is set.
                        navigator?.finish()
                    }
                }

                is DcaResult.Fail -> {
                    reportError(holder.e)
                    // Unlike a branch-search failure, a QR lookup failure resumes scanning at
                    // once.
                    qrScanner.startPreview()
                }

                else -> throw IllegalArgumentException("Unsupported holder!")
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Drops any pending delayed restart so the preview cannot start while paused, then frees
        // the camera.
        previewHandler.removeCallbacksAndMessages(null)
        qrScanner.releaseResources()
    }

    override fun onResume() {
        super.onResume()
        if (locationsLoaded) qrScanner.startPreview()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) = ScannerBinding.inflate(inflater, container, attachToRoot)
}
