package com.brirora.shop

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.TorchState
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

import com.brirora.shop.databinding.ActivityScannerBinding

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Reads one barcode with the camera. Started through [ScanBarcode] with the extra "mode" (a
 * [StockMode] name); answers RESULT_OK with the extras "barcode" and "mode", or cancels.
 */
class ScannerActivity : ShopActivity() {

    lateinit var binding: ActivityScannerBinding

    /** The mode the scan was asked for; a missing extra means IN. */
    val mode: StockMode by lazy {
        intent.getStringExtra("mode")?.let(StockMode::valueOf) ?: StockMode.IN
    }

    /** Set by the first barcode accepted, so later frames neither answer nor finish again. */
    val analyzing = AtomicBoolean(false)

    private val scanner = BarcodeScanning.getClient()
    private val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    private var camera: Camera? = null

    /** Set in startCamera, so onResume does not start the camera a second time. */
    private var cameraStarted = false

    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) startCamera() else showPermissionPrompt()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The status bar inset pads the top bar; the insets pass on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.topBar.setPadding(binding.topBar.paddingLeft, bars.top, binding.topBar.paddingRight, binding.topBar.paddingBottom)
            insets
        }
        binding.closeButton.setOnClickListener { finish() }
        binding.torchButton.setOnClickListener { toggleTorch() }
        binding.permissionButton.setOnClickListener {
            // Android answers false both after a permanent denial and before the first request;
            // the app's page in system settings is then the only way to allow the camera.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                permissionLauncher.launch(Manifest.permission.CAMERA)
            } else {
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
            }
        }
        if (hasCameraPermission()) {
            startCamera()
        } else if (savedInstanceState == null) {
            // Asked only on first creation, so a recreated screen does not prompt again.
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onResume() {
        super.onResume()
        // Covers a permission granted in system settings while this screen was in the background.
        if (!cameraStarted && hasCameraPermission()) startCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        analysisExecutor.shutdown()
        scanner.close()
    }

    private fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    fun startCamera() {
        cameraStarted = true
        binding.permissionGroup.visibility = View.GONE
        binding.hint.visibility = View.VISIBLE
        val providerFuture = ProcessCameraProvider.getInstance(this)
        // Binds on the main thread once the provider is ready.
        providerFuture.addListener({ bindCamera(providerFuture.get()) }, ContextCompat.getMainExecutor(this))
    }

    private fun bindCamera(provider: ProcessCameraProvider) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)
        val analysis = ImageAnalysis.Builder()
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
        analysis.setAnalyzer(analysisExecutor) { frame -> analyze(frame) }
        try {
            provider.unbindAll()
            val bound = provider.bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            camera = bound
            // The torch button shows only for a camera with a flash unit.
            binding.torchButton.visibility = if (bound.cameraInfo.hasFlashUnit()) View.VISIBLE else View.GONE
        } catch (e: IllegalArgumentException) {
            noCamera()
        } catch (e: IllegalStateException) {
            noCamera()
        }
    }

    private fun noCamera() {
        Toast.makeText(this, R.string.scanner_no_camera, Toast.LENGTH_LONG).show()
        finish()
    }

    /**
     * Each frame goes to the barcode scanner and is closed once the scan ends, which lets the
     * camera send the next one. Frames after an accepted barcode are closed at once.
     */
    private fun analyze(frame: ImageProxy) {
        val image = frame.image
        if (image == null || analyzing.get()) {
            frame.close()
            return
        }
        scanner.process(InputImage.fromMediaImage(image, frame.imageInfo.rotationDegrees))
            .addOnSuccessListener { barcodes ->
                barcodes.firstNotNullOfOrNull { it.rawValue?.takeIf(String::isNotBlank) }?.let(::deliver)
            }
            .addOnCompleteListener { frame.close() }
    }

    /** Only the first barcode answers; it returns with the mode the scan was opened for. */
    private fun deliver(barcode: String) {
        if (!analyzing.compareAndSet(false, true)) return
        binding.root.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        setResult(RESULT_OK, Intent().putExtra("barcode", barcode).putExtra("mode", mode.name))
        finish()
    }

    private fun toggleTorch() {
        val camera = camera ?: return
        // Anything but a torch that reports ON turns it on.
        val on = camera.cameraInfo.torchState.value != TorchState.ON
        camera.cameraControl.enableTorch(on)
        binding.torchButton.isSelected = on
    }

    /** A refused permission shows the prompt in place of the hint. */
    private fun showPermissionPrompt() {
        binding.permissionGroup.visibility = View.VISIBLE
        binding.hint.visibility = View.GONE
        binding.permissionButton.setText(
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) R.string.camera_permission_allow
            else R.string.camera_permission_settings,
        )
    }
}
