/*
 * Lets the user draw a signature on a pad, shrinks it, writes it to a PNG file and hands that file
 * path back to the calling activity. The pad's listener enables or disables the redo and confirm
 * buttons and clears or restores the hint text. confirmSignature later treats an empty hint as
 * proof that something was drawn. Callers should start the screen through goInto so that the path
 * comes back under request code 1001. Storage write permission is requested while the view is set
 * up.
 */
package com.ralvarel.pharmacist.sign

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.ActivitySignatureBinding
import com.ralvarel.pharmacist.model.TabInfo
import com.ralvarel.pharmacist.sign.signaturepad.views.SignaturePad
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.ImageUtils
import com.bralatec.commontool.utils.singleClick
import app.util.ToastUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignatureActivity : QMBaseTitleBarVmActivity<SignatureViewModel>(), View.OnClickListener {

    private var tabInfoList: List<TabInfo>? = null

    private var signatureFile: File? = null

    val binding by binding(ActivitySignatureBinding::inflate)


    companion object {
        // Takes an Activity rather than any Context because startActivityForResult is an Activity
        // method.
        fun goInto(context: Activity) {
            val intent = Intent(context, SignatureActivity::class.java)
            // The caller must match request code 1001 in its result handling to receive
            // "filePath".
            context.startActivityForResult(intent, 1001) //保存签名
        }

        // 存储权限
        private val PERMISSIONS_STORAGE = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // 请求码
        private const val REQUEST_EXTERNAL_STORAGE = 1

    }


    override fun getLayoutView(): View {
        return binding.root
    }

    /**
     * Routes taps on the three buttons through singleClick to onClick, and ties the button states
     * and the hint text to the pad's drawing state.
     */
    override fun initData() {
        binding.tvResignature.singleClick(this)
        binding.tvConfirm.singleClick(this)
        binding.tvOut.singleClick(this)

        binding.signaturePad.apply {
            setOnSignedListener(object : SignaturePad.OnSignedListener {
                override fun onStartSigning() {
                    // Emptying the hint on the first stroke is the only signal confirmSignature
                    // uses to decide that a signature exists.
                    binding.tvBg.setText("")
                }

                override fun onSigned() {
                    binding.tvResignature.setEnabled(true)
                    binding.tvConfirm.setEnabled(true)
                }

                override fun onClear() {
                    binding.tvResignature.setEnabled(false)
                    binding.tvConfirm.setEnabled(false)
                    // Putting the hint back makes confirmSignature refuse to save until the user
                    // draws again.
                    binding.tvBg.setText("请在此处签字")
                }
            })
        }

    }

    override fun initView() {
        super.initView()
        // Hides the base class title bar; this layout has its own exit button, which finishes
        // without setting a result.
        setHeadVisibility(View.GONE)
        verifyStoragePermissions()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_resignature -> {
                binding.signaturePad.clear()
            }

            R.id.tv_confirm -> {
                confirmSignature()
            }

            R.id.tv_out -> {
               finish()
            }

        }

    }

    private fun confirmSignature() {
        val tvBg = binding.tvBg
        // A non-empty hint means no stroke has started since the last clear, so nothing is written
        // and the user is only prompted.
        if (tvBg.text.isNotEmpty()) {
            ToastUtils.showToast("请书写签名后保存！")
        } else {
            lifecycleScope.launch {
                // Scaling and file writing run on the IO dispatcher, and the resulting path comes
                // back to the main-thread coroutine for setResult and finish.
                val path = withContext(Dispatchers.IO) {
                    val signatureBitmap = binding.signaturePad.transparentSignatureBitmap
                    val time = System.currentTimeMillis()
                    // The current millisecond time keeps names distinct between saves, for example
                    // Signature_12345.png.
                    val filename = String.format("Signature_%d.png", time)
                    val matrix = Matrix()
                    // Scales both axes to 15 percent, so a 1000 by 400 pad bitmap becomes 150 by
                    // 60 pixels; the true flag below turns on filtering for smoother downscaling.
                    matrix.setScale(0.15f, 0.15f)
                    val bmp = Bitmap.createBitmap(
                        signatureBitmap,
                        0,
                        0,
                        signatureBitmap.width,
                        signatureBitmap.height,
                        matrix,
                        true
                    )
                    //存在文件中
                    ImageUtils.saveToExternalFilesDir(
                        this@SignatureActivity,
                        bmp,
                        filename
                    )
                }
                // A null path counts as a failed save: the screen stays open with a toast so the
                // user can sign again.
                path?.let {
                    // Reuses the launching intent as the result intent, so any extras it already
                    // carried go back to the caller as well.
                    intent.putExtra("filePath", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } ?: Toast.makeText(
                    this@SignatureActivity,
                    "生成文件失败，请重新签名",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    /**
     * 验证是否申请到存储权限
     */
    private fun verifyStoragePermissions() {
        val checkPermission = ContextCompat.checkSelfPermission(
            this, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // Asks only when the permission is not already granted, passing the single storage
        // permission with request code 1.
        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
            // 没有写的权限，去申请写的权限，会弹出对话框
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE)
        }
    }
}
