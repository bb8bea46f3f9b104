/*
 * Shows one prescription for a pharmacist to review and sends the approve or reject decision. The
 * prescription id comes in through the intent extra set by goInto. initData loads the detail
 * through the view model, and setData fills every section from the result, with separate layouts
 * for herbal and western drugs. A review tap first fetches pharmacist info. If no signature image
 * is stored, it routes to signature setup; otherwise it opens a confirm or reason dialog. A
 * successful review broadcasts a refresh and closes the screen.
 */
package com.ralvarel.pharmacist.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.adapter.prescription.PrescriptionStepAdapter
import com.ralvarel.pharmacist.adapter.prescription.WesternDrugAdapter
import com.ralvarel.pharmacist.databinding.PrescriptionDetailExamineLayoutBinding
import com.ralvarel.pharmacist.model.DetailAdviceBean
import com.ralvarel.pharmacist.model.MedicineBean
import com.ralvarel.pharmacist.model.PatientBean
import com.ralvarel.pharmacist.model.PrescribeStatusBean
import com.ralvarel.pharmacist.model.PrescriptionDetailBean
import com.ralvarel.pharmacist.model.PrescriptionReviewBean
import com.ralvarel.pharmacist.sign.SignatureSettingActivity
import com.ralvarel.pharmacist.utils.openImage
import com.ralvarel.pharmacist.viewmodel.PrescriptionDetailViewModel
import com.quaberex.manger.user.UserInfoManager
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.widget.CommonDialog
import com.bralatec.baseui.widget.CommonEditDialog
import com.bralatec.commontool.utils.LiveDataBus
import com.bralatec.commontool.utils.singleClick
import com.bralatec.image.loader.ImageLoader
import app.herbal.adapter.HerbalTagAdapter
import app.util.StringUtils
import app.util.ToastUtils

class PrescriptionDetailExamineActivity : QMBaseTitleBarVmActivity<PrescriptionDetailViewModel>() {

    /**
     * Created in initView, so it is only ready once initView has run. setStepStatus relies on it
     * being set by then.
     */
    private lateinit var adapter: PrescriptionStepAdapter
    private val binding by binding(this, PrescriptionDetailExamineLayoutBinding::inflate)

    /**
     * Lazy, so the herbal tag adapter is built only when a herbal prescription is shown.
     */
    private val tagAdapter by lazy {
        HerbalTagAdapter(this)
    }

    /**
     * Lazy, so the western drug list adapter is built only when a western prescription is shown.
     */
    private val drugAdapter by lazy {
        WesternDrugAdapter(true)
    }

    override fun getEmptyView(): View {
        return binding.emptyView
    }

    override fun getLayoutView(): View {
        return binding.root
    }

    /**
     * Kept in step with showEmptyView, so the detail container and the empty view are never both
     * visible.
     */
    override fun hideEmptyView() {
        super.hideEmptyView()
        binding.prescribeDetailContainer.visibility = View.VISIBLE
    }

    override fun showEmptyView(title: String, image: Int?, lister: View.OnClickListener?) {
        super.showEmptyView(title, image, lister)
        binding.prescribeDetailContainer.visibility = View.GONE
    }

    /**
     * Wires the observers and starts the first load. Without the id extra nothing is requested,
     * and the screen stays as laid out.
     */
    override fun initData() {
        intent.getStringExtra(PRESCRIBE_ID_KEY)?.let {
            mViewModel.getPrescriptionDetail(it)
        }
        // A null detail is ignored, so earlier data stays on screen.
        mViewModel.prescribeDetailLd.observe(this) {
            it ?: return@observe
            setData(it)
        }
        // receiveModify may be null, in which case no reload hook exists. When it emits true, the
        // same id is fetched again and setData redraws everything.
        mViewModel.receiveModify?.observe(this) {
            if (!it) {
                return@observe
            }
            intent.getStringExtra(PRESCRIBE_ID_KEY)?.let {
                mViewModel.getPrescriptionDetail(it)
            }
        }

        // Only a true result counts as success. The "refresh" string posted to the
        // "receive_message" bus lets other listeners reload before this screen finishes.
        mViewModel.reviewlLd.observe(this) {
            if (it == null || !it) {
                return@observe
            }
            LiveDataBus.with("receive_message", String::class.java)?.postValue("refresh")
            ToastUtils.showToast("处理成功")
            finish()
        }
        // The emitted Boolean is the approve/reject choice passed to getPharmacist. It is carried
        // back here so the right dialog opens.
        mViewModel.pharmacistInfoLiveData.observe(this) {
            getPharmacistAfterAllow(it)
        }

    }

    override fun initView() {
        super.initView()
        adapter = PrescriptionStepAdapter()
        binding.statusRv.adapter = adapter
        // singleClick guards the two review buttons. Both go through the same pharmacist check and
        // differ only in the flag.
        binding.allowTv.singleClick {
            allowOrNoAllow(true)
        }
        binding.allowNoTv.singleClick {
            allowOrNoAllow(false)
        }
    }

    private fun allowOrNoAllow(isAllow: Boolean) {
        //先获取审方信息药剂师
        mViewModel.getPharmacist(isAllow)
    }

    /**
     * Gate before any review dialog. Pharmacist info must exist and a non-empty signature URL must
     * be stored. Otherwise the user is sent to signature setup and no dialog opens.
     */
    private fun getPharmacistAfterAllow(isAllow: Boolean) {
        if (UserInfoManager.getpharmacistInfo() != null) {
            val data = UserInfoManager.signImageUrl
            if (data == null || data.isEmpty()) {
                goSetSign()
            } else {
                if (isAllow) {
                    showAllowDialog()
                } else {
                    showAllowNoDialog()
                }
            }
        } else {
            // With no pharmacist info yet, it asks again. The answer returns through
            // pharmacistInfoLiveData into this same method with the same flag.
            mViewModel.getPharmacist(isAllow)
        }
    }

    /**
     * Only opens signature setup. After returning, the user has to tap approve or reject again to
     * continue.
     */
    private fun goSetSign() {
        CommonDialog.Builder(this@PrescriptionDetailExamineActivity)
            .setTitle("电子签名设置提醒")
            .setMessage("尊敬的药师！根据互联网医疗规定，您在审核处方时需要核定电子签名，用于处方备案。请先去设置签名！")
            .setPositiveButton("去设置") { _, _ ->
                val intent = Intent(
                    this@PrescriptionDetailExamineActivity,
                    SignatureSettingActivity::class.java
                )
                startActivity(intent)
            }
            .create()?.show()
    }

    private fun showAllowDialog() {
        CommonDialog.Builder(this@PrescriptionDetailExamineActivity)
            .setTitle("确认审核通过?")
            .setMessage("审核通过后医师/患者可见该处方")
            .setPositiveButton("确定") { _, _ ->
                intent.getStringExtra(PRESCRIBE_ID_KEY)?.let {
                    // "1" marks approval. The reason argument stays empty because only rejection
                    // needs text.
                    mViewModel.reviewPrescription(it, "1", "")
                }

            }
            .setNegativeButton("取消") { _, _ ->
            }
            .create()
            ?.show()
    }

    private fun showAllowNoDialog() {
        CommonEditDialog.Builder(this@PrescriptionDetailExamineActivity)
            .setTitle("不通过原因")
            .setHint("请输入，最多可输入150字")
            .setPositiveButton("确定")
            .setNegativeButton("取消")
            .setInputMaxEms(150)
            .setCallBask(object : CommonEditDialog.DialogCallBack {
                // An empty reason shows a toast and sends nothing. A non-empty reason is sent with
                // "0" as the rejection flag.
                override fun onButtonConfirmClick(inputData: String?) {
                    if (inputData.isNullOrEmpty()) {
                        ToastUtils.showToast("请输入不通过原因")
                        return
                    }
                    intent.getStringExtra(PRESCRIBE_ID_KEY)?.let {
                        mViewModel.reviewPrescription(it, "0", inputData)
                    }
                }

                override fun onButtonCancelClick() {

                }
            }).create()?.show()

    }

    /**
     * Fills the whole screen from one detail bean. setStepStatus must run before getStatusTimeStr,
     * because the time text reads the currentStep it sets.
     */
    fun setData(bean: PrescriptionDetailBean) {

        // The approve/reject bar shows only for status "2", the status that showOrderStatus labels
        // as pending review.
        if (bean.prescriptionStatus == "2") {
            binding.llAllow.visibility = View.VISIBLE
        } else {
            binding.llAllow.visibility = View.GONE
        }
        // A prescriptionMedType of "1" selects the herbal layout here and again further down. Any
        // other value is treated as western.
        if ("1" == bean.prescriptionMedType) {
            title = getString(R.string.prescription_detail_title)
        } else {
            title = getString(R.string.western_prescription_detail_title)
        }
        setmHeadRightText("联系医生")
        // The click handler captures this bean, so after a reload the dialog shows the phone of
        // the latest bean.
        getmHeadRightText()?.singleClick {
            CommonDialog.Builder(this)
                .setTitle(bean.doctorInfo?.phone)
                .setPositiveButton("拨打") { _, _ ->
                    StringUtils.callPhone(this, bean.doctorInfo?.phone)
                }
                .setNegativeButton("取消") { _, _ ->
                }
                .create()
                ?.show()
        }

        //设置步骤状态
        setStepStatus(bean)
        binding.checkTimeTv.text = getStatusTimeStr(bean)
        binding.orderNumberTv.text = bean.prescriptionNo
        binding.patientInfoTv.text = getPatientInfo(bean.patientInfo)
        binding.diagnoseTv.text =
            getDiagnosisStr(bean.communityDiagnosisName, bean.symptomName)
        binding.doctorDeviceTv.text = getDoctorAdvices(bean.doctorAdvice)
        // A null showMedicineType leaves the text null, which clears the view.
        binding.drugVisibleInfoTv.text = bean.showMedicineType?.let { getShowType(it) }
        ImageLoader.with(this).load(bean.doctorSign).into(binding.doctorSignIm)
        binding.doctorSignIm.singleClick {
            val imageList = arrayListOf<String>()
            bean.doctorSign?.let { imageList.add(it) }
            // The preview list holds the doctor signature URL, or nothing when doctorSign is null.
            openImage(1, 1, imageList)
        }
        //是否展示不通过原因
        complainShow(bean)
        //是否是中药处方
        if ("1" == bean.prescriptionMedType) {
            chineseDrug(bean)
        } else {
            westDrug(bean)
        }
        showOrderStatus(bean)
    }

    /**
     * isSelfTaking changes only the labels for statuses "4" and "5". Any status not listed leaves
     * statusTv unchanged.
     */
    private fun showOrderStatus(prescriptionDetail: PrescriptionDetailBean) {
        val isSelfTaking = prescriptionDetail.logisticsType == "1"
        when (prescriptionDetail.prescriptionStatus) {
            "1" -> binding.statusTv.text = "待付款"

            "2" -> binding.statusTv.text = "待审核"

            "3" -> binding.statusTv.text = "待配药"

            "4" -> if (isSelfTaking) binding.statusTv.text = "待取药" else binding.statusTv.text = "待收药"
            "5" -> if (isSelfTaking) binding.statusTv.text = "已自取" else binding.statusTv.text = "已签收"
            "6" -> binding.statusTv.text = "已取消"
            "7" -> binding.statusTv.text = "审核不通过"
            "8" -> binding.statusTv.text = "退款中"
            "9" -> binding.statusTv.text = "已退款"

            "10" -> binding.statusTv.text = "待发药"
        }
    }

    /**
     * Hides the herbal-only rows and shows the RecyclerView list instead. This reverses what
     * chineseDrug sets up.
     */
    private fun westDrug(prescriptionDetail: PrescriptionDetailBean) {

        binding.usageTipTv.visibility = View.GONE
        binding.usageTv.visibility = View.GONE
        binding.drugStoreTipTv.text = getString(R.string.store_info_two_space)
        binding.drugStoreTv.text = prescriptionDetail.communityPharmacyName
        binding.prescribePlanTipTv.visibility = View.GONE
        binding.prescribePlanTv.visibility = View.GONE
        binding.decoctionMethodTipTv.visibility = View.GONE
        binding.decoctionMethodTv.visibility = View.GONE
        binding.herbalFlowLayout.visibility = View.GONE
        binding.medicineRv.visibility = View.VISIBLE
        binding.medicineRv.layoutManager = LinearLayoutManager(this)
        binding.medicineRv.adapter = drugAdapter
        // With a null medicine list the adapter keeps whatever data it already had.
        prescriptionDetail.prescriptionMedicines?.let {
            drugAdapter.setData(it)
        }
    }

    private fun chineseDrug(prescriptionDetail: PrescriptionDetailBean) {
        val dosage = prescriptionDetail.prescriptionAmount

        // A useType of "1" picks the external-use text. Every other value, including null, picks
        // internal use.
        binding.usageTv.text = if ("1" == prescriptionDetail.useType) {
            getString(R.string.outer_take_medicine)
        } else {
            getString(R.string.inner_take_medicine)
        }

        binding.drugStoreTv.text = prescriptionDetail.communityPharmacyName + " | " + prescriptionDetail.communityPharmacyDosageName

        // medicineDesc is expected as days,dose,times. For example "2,1,3" gives "每2天 1 副，每天3 次".
        // A shorter string such as "2" throws at split[1], so dose and times become "1". days also
        // stays "1", because it is only assigned after all three reads succeed.
        val dosageSet = prescriptionDetail.medicineDesc
        if (dosageSet != null && dosageSet.isNotEmpty()) {
            var days = "1"
            var dayDose = ""
            var dayTime = ""
            try {
                val split = dosageSet.split(",".toRegex())
                val firstDays = split[0]
                dayDose = split[1]
                dayTime = split[2]
                days = firstDays
            } catch (e: Exception) {
                e.printStackTrace()
                dayTime = "1"
                dayDose = "1"
            }
            val dosageStr =
                "共 " + prescriptionDetail.cnMedicineCount + " 副，每" + days + "天 " + dayDose + " 副，" +
                        "每天" + dayTime + " 次"
            binding.prescribePlanTv.text = dosageStr
        }

        // The decoction text is built from the same medicine list that feeds the tag flow layout
        // below.
        binding.decoctionMethodTv.text = getDecoctions(prescriptionDetail)

        binding.herbalFlowLayout.visibility = View.VISIBLE
        binding.medicineRv.visibility = View.GONE
        prescriptionDetail.prescriptionMedicines?.let {
            setHerbalView(it)
        }

    }

    private fun complainShow(prescriptionDetail: PrescriptionDetailBean) {
        // With no review record the complaint view keeps its layout visibility.
        val prescriptionReview = prescriptionDetail.prescriptionReview ?: return
        val isApprove = prescriptionReview.isApprove
        // Only isApprove "1" hides the reason. Any other or empty value shows reviewAdvice, or an
        // empty string when that is null.
        if (!TextUtils.isEmpty(isApprove) && isApprove == "1") {
            binding.complainTv.visibility = View.GONE
        } else {
            binding.complainTv.visibility = View.VISIBLE
            binding.complainTv.text = if (prescriptionReview.reviewAdvice == null) "" else prescriptionReview.reviewAdvice
        }
    }


    /**
     * Joins each medicine's name and decoction method with "、", skipping blank methods. For
     * example A+"先煎" and B with a blank method give "A先煎、". The trailing separator is then cut,
     * leaving "A先煎".
     */
    private fun getDecoctions(prescriptionDetail: PrescriptionDetailBean): String {
        val medicineBeans = prescriptionDetail.prescriptionMedicines ?: return ""
        // 单味煎服方式
        val decoctions = StringBuilder()
        for (medicineBean in medicineBeans) {
            val decoctionName = medicineBean.communityChineseMedicineDecoctionName
            if (decoctionName.isBlank()) {
                continue
            }
            decoctions.append(medicineBean.pharmacyMedicineName + decoctionName + "、")
        }

        var decoctionStr = decoctions.toString()
        if (decoctionStr.isNotEmpty()) {
            decoctionStr = decoctionStr.substring(0, decoctions.toString().length - 1)
        }
        return decoctionStr
    }

    /**
     * The same count text is passed as both the tip and the warning, together with the list size.
     */
    private fun setHerbalView(herbalList: List<MedicineBean>) {
        tagAdapter.setData(herbalList)
        tagAdapter.notifyDataSetChanged()
        binding.herbalFlowLayout.setTagAdapter(tagAdapter)
        val herbalStr = "共" + herbalList.size + "种药材"
        binding.herbalFlowLayout.setTipText(herbalStr, herbalList.size)
        binding.herbalFlowLayout.setWarnText(herbalStr, herbalList.size)
    }


    /**
     * Joins diagnoses and then symptoms with " | ". For example ["a","b"] and ["c"] give "a | b |
     * c". If the diagnoses are null or empty it returns "" even when symptoms exist.
     */
    private fun getDiagnosisStr(diagnosisList: List<String>?, symptomList: List<String>?): String {
        if (diagnosisList == null || diagnosisList.isEmpty()) {
            return ""
        }
        val size = diagnosisList.size
        val sb = StringBuilder()
        for (i in 0 until size) {
            val diagnosis = diagnosisList[i]
            if (i == size - 1) {
                sb.append(diagnosis)
            } else {
                sb.append(diagnosis + " | ")
            }
        }
        if (symptomList == null || symptomList.isEmpty()) {
            return sb.toString()
        }

        // The separator goes in only when symptoms follow, so a diagnosis-only string has no
        // trailing bar.
        sb.append(" | ")

        val sCount = symptomList.size
        for (i in 0 until sCount) {
            val s = symptomList[i]
            if (i == symptomList.size - 1) {
                sb.append(s)
            } else {
                sb.append(s + " | ")
            }
        }
        return sb.toString()
    }

    /**
     * Only sex "0" is shown as male. Any other value, including null, is shown as female.
     */
    private fun getPatientInfo(patientBean: PatientBean?): String {
        if (patientBean == null) return ""
        val patientName = patientBean.name
        val age = patientBean.age
        return if (patientBean.sex == "0") {
            "$patientName" + "   " + "男" + "   " + "$age" + "岁"
        } else {
            "$patientName" + "   " + "女" + "   " + "$age" + "岁"
        }
    }

    /**
     * 获取状态步骤时间
     */

    private fun getStatusTimeStr(prescriptionDetail: PrescriptionDetailBean): String {
        val sendTime = prescriptionDetail.sendTime
        val payTime = prescriptionDetail.payTime
        val reviewTime = prescriptionDetail.reviewTime
        val dispenseTime = prescriptionDetail.dispenseTime
        val deliveryTime = prescriptionDetail.deliveryTime
        val completeTime = prescriptionDetail.completeTime
        val isSelfTaking = prescriptionDetail.logisticsType == "1"
        val prescriptionReview: PrescriptionReviewBean? = prescriptionDetail.prescriptionReview
        //pass
        var reviewPassed = prescriptionReview == null
        //审批不通过需要特殊处理
        if (!reviewPassed && !TextUtils.isEmpty(prescriptionReview?.isApprove) && prescriptionReview?.isApprove == "1") {
            reviewPassed = true
        }
        // Picks the timestamp for the step set by setStepStatus. Any step outside 1 to 6 gives an
        // empty string.
        return when (mViewModel.currentStep) {
            1 -> "${sendTime}已发送"
            2 -> "${payTime}已支付"
            3 -> if (reviewPassed) "${reviewTime}已审核" else "${reviewTime}审核不通过"
            4 -> "${dispenseTime}已配药"
            5 -> if (isSelfTaking) "${reviewTime}自取中" else "${deliveryTime}已发货"
            6 -> if (isSelfTaking) "${completeTime}已自取" else "${completeTime}已签收"
            else -> {
                ""
            }
        }
    }

    /**
     * Builds six fixed steps; only the labels of steps 5 and 6 change for self-pickup. It then
     * maps the status to the highlighted step. For example status "4" gives step 5, and "10" gives
     * step 4. Statuses "6", null or empty leave currentStep as the view model already had it.
     */
    private fun setStepStatus(prescriptionDetail: PrescriptionDetailBean) {
        val list = ArrayList<PrescribeStatusBean>()
        if (prescriptionDetail.logisticsType == "1") {
            list.add(PrescribeStatusBean("已发送", 1))
            list.add(PrescribeStatusBean("已支付", 2))
            list.add(PrescribeStatusBean("已审核", 3))
            list.add(PrescribeStatusBean("已配药", 4))
            list.add(PrescribeStatusBean("自取中", 5))
            list.add(PrescribeStatusBean("已自取", 6))
        } else {
            list.add(PrescribeStatusBean("已发送", 1))
            list.add(PrescribeStatusBean("已支付", 2))
            list.add(PrescribeStatusBean("已审核", 3))
            list.add(PrescribeStatusBean("已配药", 4))
            list.add(PrescribeStatusBean("配送中", 5))
            list.add(PrescribeStatusBean("已签收", 6))
        }
        if (!TextUtils.isEmpty(prescriptionDetail.prescriptionStatus) && prescriptionDetail.prescriptionStatus != null) {
            when (prescriptionDetail.prescriptionStatus) {
                "1" -> mViewModel.currentStep = 1
                "2" -> mViewModel.currentStep = 2
                "3" -> {
                    val isSelfTake: Boolean = prescriptionDetail.logisticsType == "1"
                    if (isSelfTake) {
                        mViewModel.currentStep = 3
                    } else {
                        mViewModel.currentStep = 3
                    }
                }
                "4" -> mViewModel.currentStep = 5
                "5" -> mViewModel.currentStep = 6
                "7" -> mViewModel.currentStep = 3
                "8" -> mViewModel.currentStep = 3
                "9" -> mViewModel.currentStep = 3
                "10" -> mViewModel.currentStep = 4
            }
        }
        // The adapter receives the list together with the step to highlight.
        adapter.upDateData(list, mViewModel.currentStep)
    }

    //医嘱字符串
    private fun getDoctorAdvices(doctorAdvice: DetailAdviceBean?): String {
        if (doctorAdvice == null) {
            return ""
        }
        val medicationTypes = doctorAdvice.communityMedicalAdviceName
        val takeMethods = doctorAdvice.communityMedicalTakeTimeName
        val remark = doctorAdvice.communityMedicalRemark
        val sb = StringBuilder()
        var size = medicationTypes.size
        for (i in 0 until size) {
            val type = medicationTypes[i]
            sb.append(if (i == medicationTypes.size - 1) type else "$type、")
        }
        val typesStr = sb.toString()
        if (typesStr.isNotBlank() && takeMethods.isNotEmpty()) {
            sb.append(";")
        }
        size = takeMethods.size
        for (i in 0 until size) {
            val method = takeMethods[i]
            sb.append(if (i == takeMethods.size - 1) method else "$method、")
        }
        val methodsStr = sb.toString()
        // This checks the whole builder, not just the methods. So types ["x"] with no methods and
        // remark "r" still give "x;r".
        if (methodsStr.isNotBlank() && remark.isNotBlank()) {
            sb.append(";")
        }
        if (remark.isNotBlank()) {
            sb.append(remark)
        }
        return sb.toString()
    }

    //药物对患者可见类型
    private fun getShowType(showType: String): String {
        // Blank or unknown codes both give an empty string. Only "1" to "4" have labels.
        if (showType.isBlank()) {
            return ""
        }
        return when (showType) {
            "1" -> "全程不可见"
            "2" -> "全程可见"
            "3" -> "付款后可见"
            "4" -> "付款前可见"
            else -> {
                ""
            }
        }
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "copy", then confirms with a
     * toast.
     */
    private fun copyToClipBoard(context: Context, copyStr: String) {
        val info: ClipData = ClipData.newPlainText("copy", copyStr)
        val clipboardManager = context.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboardManager.setPrimaryClip(info)
        ToastUtils.showToast("复制成功")
    }

    companion object {
        /**
         * The extra key shared by goInto and every place that reads the prescription id back from
         * the intent.
         */
        private const val PRESCRIBE_ID_KEY = "prescribeId"

        /**
         * The entry point that puts the id where initData and the review dialogs expect it.
         */
        fun goInto(context: Context, prescribeId: String) {
            val intent = Intent(context, PrescriptionDetailExamineActivity::class.java)
            intent.putExtra(PRESCRIBE_ID_KEY, prescribeId)
            context.startActivity(intent)
        }
    }

}
