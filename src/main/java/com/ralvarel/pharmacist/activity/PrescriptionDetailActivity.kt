/*
 * Shows the full detail of one prescription. goInto starts the screen with the prescription id,
 * type and inquiry id as extras, and initData asks the view model to load the detail by that id.
 * Each non-null value posted to prescribeDetailLd is rendered by setData, which fills the header,
 * fee rows and review text, then the herbal or western medicine block, then the delivery section.
 * setStepStatus stores mViewModel.currentStep, and getStatusTimeStr later reads it, so the step
 * must be set before the step time text is built.
 */
package com.ralvarel.pharmacist.activity

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Checkable
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.adapter.prescription.PrescriptionStepAdapter
import com.ralvarel.pharmacist.adapter.prescription.WesternDrugAdapter
import com.ralvarel.pharmacist.databinding.PrescriptionDetailLayoutBinding
import com.ralvarel.pharmacist.model.DetailAdviceBean
import com.ralvarel.pharmacist.model.MedicineBean
import com.ralvarel.pharmacist.model.PatientBean
import com.ralvarel.pharmacist.model.PrescribeStatusBean
import com.ralvarel.pharmacist.model.PrescriptionDetailBean
import com.ralvarel.pharmacist.utils.openWeb
import com.ralvarel.pharmacist.viewmodel.PrescriptionDetailViewModel
import com.quaberex.rongcloud.chat.model.MedicinalType
import com.bralatec.baseui.activity.QMBaseTitleBarVmActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.lastClickTime
import app.herbal.adapter.HerbalTagAdapter
import app.util.DecimalUtils
import app.util.ToastUtils
import java.math.BigDecimal

/**
 * Overrides the layout, data, view and empty-view hooks of the title-bar base activity, working
 * through the mViewModel it supplies.
 */
class PrescriptionDetailActivity : QMBaseTitleBarVmActivity<PrescriptionDetailViewModel>(){
    /**
     * Hands the base activity the root of the binding declared below, so every view used here
     * comes from PrescriptionDetailLayoutBinding.
     */
    override fun getLayoutView(): View {
        return binding.root
    }

    companion object {
        /**
         * These keys are shared by goInto, which writes the extras, and by initData and initView,
         * which read them, so a renamed key must change in all places.
         */
        private const val PRESCRIBE_ID_KEY = "prescribeId"
        private const val INQUIRY_ID_KEY = "inquiryId"
        private const val PRESCRIBE_TYPE_KEY = "prescribeType"

        /**
         * 跳转进入
         * @param context 上下文
         * @param inquiryId 问诊id
         */
        fun goInto(context: Context, inquiryId: String?, prescribeType: String, prescribeId: String) {
            val intent = Intent(context, PrescriptionDetailActivity::class.java)
            intent.putExtra(PRESCRIBE_ID_KEY, prescribeId)
            intent.putExtra(INQUIRY_ID_KEY, inquiryId)
            intent.putExtra(PRESCRIBE_TYPE_KEY, prescribeType)
            context.startActivity(intent)
        }
    }


    /**
     * Holds the herbal list shown in the flow layout; it is built on first use in setHerbalView.
     */
    private val tagAdapter by lazy { HerbalTagAdapter(this) }
    /**
     * Used only by westDrug to list western medicines in the RecyclerView.
     */
    private val drugAdapter by lazy { WesternDrugAdapter(true) }
    private val binding: PrescriptionDetailLayoutBinding by binding(PrescriptionDetailLayoutBinding::inflate)

    /**
     * Assigned in initView; setStepStatus uses it, so initView must run before the first setData.
     */
    private lateinit var adapter: PrescriptionStepAdapter

    /**
     * Loads only when the prescription id extra is present; without it nothing is requested and
     * the observers never receive a detail.
     */
    override fun initData() {
        intent.getStringExtra(PRESCRIBE_ID_KEY)?.let {
            mViewModel.getPrescriptionDetail(it)
        }
        // Null details are ignored, so the last rendered data stays on screen.
        mViewModel.prescribeDetailLd.observe(this) {
            it?.let {
                setData(it)
            }
        }
        // The safe call allows receiveModify to be null; a true value closes the screen.
        mViewModel.receiveModify?.observe(this) {
            if (it) {
                finish()
            }
        }
    }

    override fun initView() {
        super.initView()
        // Any prescribeType other than "1", including a missing extra, gets the western title.
        if ("1" == intent.getStringExtra(PRESCRIBE_TYPE_KEY)) {
            setTitle(getString(R.string.prescription_detail_title))
        }
        else {
            setTitle(getString(R.string.western_prescription_detail_title))
        }
        // The step adapter must exist before any detail arrives, because setStepStatus pushes its
        // data into it.
        adapter = PrescriptionStepAdapter()
        binding.statusRv.adapter = adapter
        createViewModel()
        val checkMoreView = binding.checkMoreDistributeTv
        checkMoreView.setOnClickListener {
            //防重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - checkMoreView.lastClickTime > 800L || checkMoreView is Checkable) {
                checkMoreView.lastClickTime = currentTimeMillis
                // Opens the logistics web page with the prescription id appended; without an id
                // the tap does nothing.
                var id = intent.getStringExtra(PRESCRIBE_ID_KEY)
                id?.let {
                    openWeb(
                        "物流信息",
                        "https://applet.pharmacy.example/h5/logistics?id=" + it
                    )
                }
            }
        }
    }

    /**
     * Fills the herbal layout: usage, pharmacy and dosage form, dosing plan, decoction methods,
     * herb tags, decoction fee and total.
     */
    private fun chineseDrug(bean: PrescriptionDetailBean) {
        val prescriptionAmount = bean.prescriptionAmount
        val useType = bean.useType
        // useType "1" means external use; any other value, null included, shows internal use.
        binding.usageTv.setText(if ("1" == useType) getString(R.string.outer_take_medicine) else getString(R.string.inner_take_medicine))

        binding.drugStoreTv.setText(bean.communityPharmacyName + " | " + bean.communityPharmacyDosageName)
        val medicineDesc = bean.medicineDesc
        // medicineDesc is read as "days,dose,times". For example "2,1,3" with cnMedicineCount 6
        // gives "共 6 副，每2天 1 副，每天3 次". With fewer than three parts, indexing throws and all three
        // values fall back to "1". An empty desc leaves the plan text as it was.
        if (!medicineDesc.isNullOrEmpty()) {
            var days = "1"
            var dayDose = "1"
            var dayTime = "1"
            try {
                // Parts after the third are ignored.
                val split = medicineDesc.split(Regex(","))
                days = split[0]
                dayDose = split[1]
                dayTime = split[2]
            } catch (e: Exception) {
                e.printStackTrace()
                days = "1"
                dayDose = "1"
                dayTime = "1"
            }
            val planStr = "共 " + bean.cnMedicineCount + " 副，每" + days + "天 " + dayDose + " 副，每天" + dayTime + " 次"
            binding.prescribePlanTv.setText(planStr)
        }
        binding.decoctionMethodTv.setText(getDecoctions(bean))
        // The herbal view uses the flow layout, and the RecyclerView is hidden.
        binding.herbalFlowLayout.visibility = View.VISIBLE
        binding.medicineRv.visibility = View.GONE

        setHerbalView(bean.prescriptionMedicines)

        val decoct = bean.isDecoct
        // A null, empty or "0" isDecoct hides both decoction fee views. Other values leave their
        // visibility as the layout set it.
        if (decoct.isNullOrEmpty() || decoct == "0") {
            //不需要代煎，代煎费隐藏
            binding.takeBoilFeeTipTv.visibility = View.GONE
            binding.takeBoilFeeTv.visibility = View.GONE
        }
        val decoctionAmount = bean.decoctionAmount
        // A missing decoction fee shows the zero placeholder instead of a formatted amount.
        if (!decoctionAmount.isNullOrEmpty()) {
            decoctionAmount.let {
                val takeDecoctionAmount = "¥" + DecimalUtils.formatAmount(decoctionAmount)
                binding.takeBoilFeeTv.setText(takeDecoctionAmount)
            }
        } else {
            binding.takeBoilFeeTv.text = getString(R.string.zero_price_holder)
        }

        // The total fee is formatted with a ¥ prefix, or shows the zero placeholder when absent.
        if (!prescriptionAmount.isNullOrEmpty()) {
            val prescriptionAmountStr = "¥" + DecimalUtils.formatAmount(prescriptionAmount)
            binding.totalFeeTv.setText(prescriptionAmountStr)
        } else {
            binding.totalFeeTv.setText(getString(R.string.zero_price_holder))
        }

    }

    /**
     * Fills the western layout: hides the usage, plan, decoction and decoction fee rows, and lists
     * medicines in the RecyclerView instead of the tag flow layout.
     */
    private fun westDrug(bean: PrescriptionDetailBean) {
        binding.usageTipTv.visibility = View.GONE
        binding.usageTv.visibility = View.GONE

        binding.drugStoreTipTv.setText(getString(R.string.store_info_two_space))
        binding.drugStoreTv.setText(bean.communityPharmacyName)

        binding.prescribePlanTipTv.visibility = View.GONE
        binding.prescribePlanTv.visibility = View.GONE

        binding.decoctionMethodTipTv.visibility = View.GONE
        binding.decoctionMethodTv.visibility = View.GONE

        binding.herbalFlowLayout.visibility = View.GONE
        binding.medicineRv.visibility = View.VISIBLE

        // The layout manager and adapter are set again on each call, which replaces the earlier
        // ones.
        binding.medicineRv.layoutManager = LinearLayoutManager(this)
        binding.medicineRv.adapter = drugAdapter
        // A null medicine list leaves the adapter's previous data in place.
        bean.prescriptionMedicines?.let { drugAdapter.setData(it) }

        binding.takeBoilFeeTipTv.visibility = View.GONE
        binding.takeBoilFeeTv.visibility = View.GONE

        binding.totalFeeTv.setText(bean.prescriptionAmount)
    }

    /**
     * Renders a whole detail. The status step comes first because getStatusTimeStr reads the
     * currentStep value that setStepStatus stores. Fee rows, review text, the medicine block,
     * delivery, price block and status label follow.
     */
    @SuppressLint("SetTextI18n")
    fun setData(bean: PrescriptionDetailBean) {
        //状态步骤条设置
        setStepStatus(bean)
        // Must follow setStepStatus; otherwise the time text would be built from the step of the
        // previous detail.
        binding.checkTimeTv.setText(getStatusTimeStr(bean))

        //订单编号
        binding.orderNumberTv.setText(bean.prescriptionNo)

        //居民信息
        binding.patientInfoTv.text = bean.patientInfo?.let { getPatientInfo(it) }

        //诊断、症状
        binding.diagnoseTv.text = getDiagnosisStr(bean.communityDiagnosisName, bean.symptomName)

        //医嘱
        binding.doctorDeviceTv.text = getDoctorAdvices(bean.doctorAdvice)

        //药品可见方式
        binding.drugVisibleInfoTv.text = bean.showMedicineType?.let { getShowType(it) }

        //费用项内容
        drugFeeShow(bean)
        medicalServiceFeeShow(bean)
        expressFeeShow(bean)

        //退方信息
        complainShow(bean)

        // Only "1" selects the herbal layout; null and every other value render as western.
        if ("1" == bean.prescriptionMedType) {
            //中药药方信息
            chineseDrug(bean)
        } else {
            //西药处方
            westDrug(bean)
        }

        //配送信息
        setExpressInfo(bean)
        // Hides the price block when the total amount is missing.
        showPharmacyConfigure(bean)
        showOrderStatus(bean)

    }

    /**
     * Maps the status code to the header label. Codes 4 and 5 are worded by logisticsType ("1" =
     * self pickup, otherwise delivery). A null or unlisted code leaves statusTv unchanged.
     */
    private fun showOrderStatus(bean: PrescriptionDetailBean) {
        //配送方式：1：自取；其他：配送
        val logisticsType = bean.logisticsType
        //1：待付款；2：待审核；3：待配药；4：待配送/待自取；5：已配送/已自取；6：已取消；7：审核不通过；8：退款中；9：已退款；10：待发药
        val prescriptionStatus = bean.prescriptionStatus

        when(prescriptionStatus){
            "1"->{
                binding.statusTv.setText("待付款")
            }
            "2"->{
                binding.statusTv.setText("待审核")
            }
            "3"->{
                binding.statusTv.setText("待配药")
            }
            "4"->{
                val text = if ("1" == logisticsType) "待取药" else "待收药"
                binding.statusTv.setText(text)
            }
            "5"->{
                val text = if ("1" == logisticsType) "已自取" else "已签收"
                binding.statusTv.setText(text)

            }
            "6"->{
                binding.statusTv.setText("已取消")
            }
            "7"->{
                binding.statusTv.setText("审核不通过")
            }
            "8"->{
                binding.statusTv.setText("退款中")
            }
            "9"->{
                binding.statusTv.setText("已退款")
            }
            "10"->{
                binding.statusTv.setText("待发药")
            }

        }

    }

    /**
     * Shows the price container only when prescriptionAmount is non-empty. Any exception is
     * swallowed, so visibility then stays as it was.
     */
    private fun showPharmacyConfigure(bean: PrescriptionDetailBean) {
        try {
            val prescriptionAmount = bean.prescriptionAmount
            if (prescriptionAmount.isNullOrEmpty()) binding.clPrice.visibility = View.GONE
            else binding.clPrice.visibility = View.VISIBLE
        } catch (e: Exception) {

        }
    }


    /**
     * A blank logisticsType hides the whole delivery section, "1" shows the pickup view, and any
     * other value shows the courier view.
     */
    private fun setExpressInfo(bean: PrescriptionDetailBean) {
        val logisticsType = bean.logisticsType

        if (logisticsType.isNullOrBlank()) {
            //没有配送方式,隐藏配送区域
            hideExpressView()
        } else if ("1" == logisticsType) {
            takeFromOneself(bean)
        } else {
            takeFromExpress(bean)
        }
    }

    /**
     * Shows the pickup container with the pharmacy phone, pickup code and address, and hides every
     * courier-only view. A null deliveryInfo clears the phone and leaves the address text
     * unchanged.
     */
    private fun takeFromOneself(bean: PrescriptionDetailBean) {
        binding.expressTypeTv.setText("患者自取")
        binding.selfExpressContainer.visibility = View.VISIBLE
        binding.expressDistributionContainer.visibility = View.GONE

        binding.distributionModeTipTv.visibility = View.GONE
        binding.latestExpressTimeTv.visibility = View.GONE
        binding.latestExpressInfoTv.visibility = View.GONE
        binding.checkMoreDistributeTv.visibility = View.GONE
        binding.expressDistributionContainer.visibility = View.GONE

        binding.phoneTv.text = bean.deliveryInfo?.pharmacyPhone
        binding.selfExpressCodeTv.text = bean.customerTakeCode
        bean.deliveryInfo?.apply {
            binding.takeMedicineAddressTv.text = this.fullAddress
        }

    }

    /**
     * Renders courier delivery. Status "1" (awaiting payment) hides the section and returns before
     * the copy listener is attached.
     */
    private fun takeFromExpress(bean: PrescriptionDetailBean) {
        if ("1" == bean.prescriptionStatus) {
            //待支付没有配送信息
            hideExpressView()
            return
        }
        binding.expressTypeTv.setText("快递配送")
        binding.selfExpressContainer.visibility = View.GONE
        binding.expressDistributionContainer.visibility = View.VISIBLE

        binding.expressNumberTv.setText(bean.trackNumber)
        val copyNumberView = binding.copyNumberTv
        // Uses the same 800 ms throttle as the logistics link. Only a non-empty track number is
        // copied. The listener captures this bean, so each new setData replaces it with the
        // current one.
        copyNumberView.setOnClickListener {
            //防重复点击
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - copyNumberView.lastClickTime > 800L || copyNumberView is Checkable) {
                copyNumberView.lastClickTime = currentTimeMillis
                bean.trackNumber?.let {
                    if (it.isNotEmpty()) {
                        copyToClipBoard(this, bean.trackNumber)
                    }
                }
            }
        }

        val deliveryInfo = bean.deliveryInfo
        deliveryInfo?.let {

            // The recipient is shown as "name (phone)".
            binding.recipientsTv.setText(it.receiverName + " (" + it.receiverPhone + ")")
            binding.distributionModeTv.setText(it.deliveryCompanyName)
            binding.receiveAddressTv.setText(it.fullAddress)
            // With no track entries, the latest-status views and the more link are hidden.
            // Otherwise entry 0 is treated as the latest update.
            if (it.deliveryTrackInfo.isNullOrEmpty()) {
                binding.latestExpressInfoTv.visibility = View.GONE
                binding.latestExpressTimeTv.visibility = View.GONE
                binding.checkMoreDistributeTv.visibility = View.GONE
            } else {
                binding.latestExpressInfoTv.visibility = View.VISIBLE
                binding.latestExpressTimeTv.visibility = View.VISIBLE
                binding.checkMoreDistributeTv.visibility = View.VISIBLE
                val deliveryTrackBean = it.deliveryTrackInfo[0]
                val time = deliveryTrackBean.acceptTime

                // A blank station or time hides only its own view, so the other can still show.
                if (deliveryTrackBean.acceptStation.isBlank()) {
                    binding.latestExpressInfoTv.visibility = View.GONE
                } else binding.latestExpressInfoTv.setText(deliveryTrackBean.acceptStation)

                if (deliveryTrackBean.acceptTime.isBlank()) {
                    binding.latestExpressTimeTv.visibility = View.GONE
                } else binding.latestExpressTimeTv.setText(time)
            }
        }
    }

    /**
     * Hides the whole delivery section. Three of the views are looked up by id instead of through
     * the binding.
     */
    private fun hideExpressView() {
        findViewById<View>(R.id.express_title_tv).visibility = View.GONE
        findViewById<View>(R.id.express_divider_view).visibility = View.GONE
        binding.expressTypeTv.visibility = View.GONE
        findViewById<View>(R.id.express_type_tip_tv).visibility = View.GONE
        binding.selfExpressContainer.visibility = View.GONE
        binding.expressDistributionContainer.visibility = View.GONE
        binding.distributionModeTipTv.visibility = View.GONE
        binding.latestExpressTimeTv.visibility = View.GONE
        binding.latestExpressInfoTv.visibility = View.GONE
        binding.checkMoreDistributeTv.visibility = View.GONE
    }


    /**
     * For herbal prescriptions, shows unit price x doses = total. For example price "12.50", count
     * "3" and amount "37.5" give "¥12.5 x 3 = ¥" plus the formatted 37.5. If any of the three is
     * missing, the zero placeholder is shown.
     */
    private fun drugFeeShow(bean: PrescriptionDetailBean) {
        val chineseMedicine = "1" == bean.prescriptionMedType
        val medicineAmount = bean.medicineAmount
        val cnMedicineCount = bean.cnMedicineCount
        val cnMedicinePrice = bean.cnMedicinePrice
        if (chineseMedicine) {
            //中药：单价x副数=总价
            if (cnMedicineCount.isNullOrEmpty() || cnMedicinePrice.isNullOrEmpty() || medicineAmount.isNullOrEmpty()) {
                binding.drugFeeTv.text = getString(R.string.zero_price_holder)
            } else {
                // stripTrailingZeros drops "12.50" to 12.5; toPlainString keeps "100.00" as "100"
                // rather than 1E+2. The price must be numeric text, or the BigDecimal constructor
                // throws NumberFormatException.
                val drugFeeStr =
                    "¥" + BigDecimal(cnMedicinePrice).stripTrailingZeros().toPlainString() + " x " + cnMedicineCount + " = ¥" + DecimalUtils.formatAmount(
                        medicineAmount
                    )
                binding.drugFeeTv.setText(drugFeeStr)
            }
        } else {
            //西药：显示总价
            val drugFeeStr = "￥$medicineAmount"
            // A western prescription shows only the medicine total, or the placeholder when it is
            // null or empty.
            binding.drugFeeTv.text = if (medicineAmount.isNullOrEmpty()) getString(R.string.zero_price_holder) else drugFeeStr
        }
    }

    private fun medicalServiceFeeShow(bean: PrescriptionDetailBean) {

        // A blank service fee sets the placeholder and hides both the value and its label. A
        // non-blank fee is formatted but does not change visibility.
        bean.doctorServiceAmount.apply {
            if (isNullOrBlank()) {
                //医事服务隐藏，医事服务费为0
                binding.medicalServiceFeeTv.text = getString(R.string.zero_price_holder)
                binding.medicalServiceFeeTv.visibility = View.GONE
                binding.medicalServiceFeeTipTv.visibility = View.GONE
            } else {
                //医事服务费
                val medicalServiceFeeStr = "¥" + DecimalUtils.formatAmount(bean.doctorServiceAmount)
                binding.medicalServiceFeeTv.setText(medicalServiceFeeStr)
            }
        }
    }

    private fun expressFeeShow(bean: PrescriptionDetailBean) {
        // A blank delivery fee shows the zero placeholder; otherwise the formatted amount is
        // shown. The row is never hidden.
        bean.deliveryAmount.apply {
            if (isNullOrBlank()) {
                //配送费
                binding.expressFeeTv.text = getString(R.string.zero_price_holder)
            } else {
                //配送费
                val expressFeeStr = "¥" + DecimalUtils.formatAmount(bean.deliveryAmount)
                binding.expressFeeTv.setText(expressFeeStr)
            }
        }
    }


    private fun complainShow(bean: PrescriptionDetailBean) {
        // Without review data the complaint view is left untouched. The review counts as approved
        // only when isApprove is "1"; otherwise the advice is shown, or empty text when it is
        // null.
        bean.prescriptionReview?.apply {
            var approved = !isApprove.isNullOrEmpty() && isApprove == "1"
            if (approved) {
                //审核通过、不显示处方审核意见
                binding.complainTv.visibility = View.GONE
            } else {
                binding.complainTv.visibility = View.VISIBLE
                binding.complainTv.text = reviewAdvice ?: ""
            }
        }
    }

    /**
     * 煎法信息
     */
    private fun getDecoctions(bean: PrescriptionDetailBean): String {
        val array = bean.prescriptionMedicines ?: return ""
        var sb = StringBuilder()
        array.forEach {
            //中药炮制法
            val decoctionName = it.communityChineseMedicineDecoctionName

            if (!decoctionName.isNullOrEmpty()) {
                sb.append(it.pharmacyMedicineName + decoctionName + "、")
            }
        }
        var str: String = sb.toString()
        if (str.isNotEmpty()) {
            str = str.substring(0, sb.toString().length - 1)
        }
        return str
    }


    /**
     * Joins diagnoses, then symptoms, with " | ". For example ["d1","d2"] and ["s1"] give "d1 | d2
     * | s1". Empty diagnoses return "" even when symptoms exist.
     */
    private fun getDiagnosisStr(diagnoses: List<String>?, symptoms: List<String>?): String {

        if (diagnoses.isNullOrEmpty()) return ""
        val splicingH = " | "
        val size = diagnoses.size
        val sb = StringBuilder()
        diagnoses.forEachIndexed { index, diagnosis ->
            if (index != size - 1) sb.append(diagnosis + splicingH)
            else sb.append(diagnosis)
        }
        if (symptoms.isNullOrEmpty()) return sb.toString()
        sb.append(splicingH)
        symptoms.forEachIndexed { index, symptom ->
            if (index != symptoms.size - 1) sb.append(symptom + splicingH)
            else sb.append(symptom)
        }
        return sb.toString()
    }


    /**
     * Builds the advice text as advices joined by "、", then ";", then take times joined by "、",
     * then ";", then the remark. For example [a,b], [t] and "r" give "a、b;t;r". A null advice
     * object gives "".
     */
    private fun getDoctorAdvices(doctorAdvice: DetailAdviceBean?): String {
        if (doctorAdvice == null) return ""
        val splicingH = "、"

        val advices = doctorAdvice.communityMedicalAdviceName
        val times = doctorAdvice.communityMedicalTakeTimeName
        val remark = doctorAdvice.communityMedicalRemark

        val sb = StringBuilder()

        advices?.let {
            it.forEachIndexed { index, s ->
                if (index != it.size - 1) sb.append(s + splicingH)
                else sb.append(s)
            }
        }
        val adviceStr = sb.toString()
        // The ";" goes in only when text already precedes it and the next part is non-empty, so no
        // part starts or ends with a stray separator.
        if (!adviceStr.isBlank() && times.isNotEmpty()){
            sb.append(";")
        }

        times.forEachIndexed { index, s ->
            if (index != times.size - 1) sb.append(s + splicingH)
            else sb.append(s)
        }
        val s = sb.toString()
        if (!s.isBlank() && !remark.isBlank()){
            sb.append(";")
        }
        if(remark.isNotBlank()){
            sb.append(remark)
        }

        return sb.toString()
    }

    /**
     * 患者信息
     */
    private fun getPatientInfo(patientInfo: PatientBean): String {
        val name = patientInfo.name
        val age = patientInfo.age
        var sex = "男"
        if ("0" == patientInfo.sex) {
            sex = "男"
        } else {
            sex = "女"
        }
        return "$name   $sex   ${age}岁"
    }

    /**
     * Fills the tag flow layout with the herbs and labels both collapsed and expanded states with
     * the count, e.g. five herbs give "共5种药材". A null list leaves the layout as it was.
     */
    private fun setHerbalView(list: List<MedicineBean>?) {
        list?.let {
            tagAdapter.setData(it)
            tagAdapter.notifyDataSetChanged()
            tagAdapter.setKeyword(MedicinalType.CN_MEDICINAL.value)
            binding.herbalFlowLayout.setTagAdapter(tagAdapter)
            binding.herbalFlowLayout.setCollapsedText("共" + list.size + "种药材", list.size)
            binding.herbalFlowLayout.setExpandedText("共" + list.size + "种药材", list.size)
        }
    }

    /**
     * Builds six step labels, the last two worded for pickup or delivery, then converts the status
     * code to a step. Codes map as 1→1, 2→2, 3→3, 10→4, 4→5, 5→6 and 7/8/9→3. Status "6", an
     * unknown code, null or empty leaves currentStep at the value the view model already holds.
     */
    private fun setStepStatus(bean: PrescriptionDetailBean) {
        val prescribeStatusList = ArrayList<PrescribeStatusBean>()

        //当前处方状态,1待付款 2待审核 3待配药 4待配送 5已配送 6已取消 7审核不通过 8退款中
        val deliveryType = bean.logisticsType

        if ("1" == deliveryType) {
            //自取
            prescribeStatusList.add(PrescribeStatusBean("已发送", 1))
            prescribeStatusList.add(PrescribeStatusBean("已支付", 2))
            prescribeStatusList.add(PrescribeStatusBean("已审核", 3))
            prescribeStatusList.add(PrescribeStatusBean("已配药", 4))
            prescribeStatusList.add(PrescribeStatusBean("自取中", 5))
            prescribeStatusList.add(PrescribeStatusBean("已自取", 6))

        } else {
            prescribeStatusList.add(PrescribeStatusBean("已发送", 1))
            prescribeStatusList.add(PrescribeStatusBean("已支付", 2))
            prescribeStatusList.add(PrescribeStatusBean("已审核", 3))
            prescribeStatusList.add(PrescribeStatusBean("已配药", 4))
            prescribeStatusList.add(PrescribeStatusBean("配送中", 5))
            prescribeStatusList.add(PrescribeStatusBean("已签收", 6))
        }
        //从后台的返回状态转为 android界面的步骤状态
        val status = bean.prescriptionStatus
        status?.let {
            if (it.isNotEmpty()) {
                when(it){
                    "1"->{
                        mViewModel.currentStep = 1
                    }
                    "2"->{
                        mViewModel.currentStep = 2
                    }
                    "3"->{
                        mViewModel.currentStep = 3
                    }
                    "4"->{
                        mViewModel.currentStep = 5
                    }
                    "5"->{
                        mViewModel.currentStep = 6
                    }
                    "7" , "8" , "9" -> mViewModel.currentStep = 3
                    "10" ->{
                        mViewModel.currentStep =4
                    }
                }
            }
        }

        // The adapter receives the labels together with the step to mark.
        adapter.upDateData(prescribeStatusList, mViewModel.currentStep)
    }

    /**
     * 转换为步骤条时间
     */
    private fun getStatusTimeStr(bean: PrescriptionDetailBean): String {

        val createTime = bean.sendTime
        val payTime = bean.payTime
        val reviewTime = bean.reviewTime
        val dispenseTime = bean.dispenseTime
        val deliveryTime = bean.deliveryTime
        val completeTime = bean.completeTime

        val selfTake = "1" == bean.logisticsType
        val prescriptionReview = bean.prescriptionReview
        //没有审核信息按审核通过处理
        var approve = prescriptionReview == null ||
                (!prescriptionReview.isApprove.isNullOrEmpty() && prescriptionReview.isApprove == "1")
        return when (mViewModel.currentStep) {
            1 -> {
                createTime + "已发送"
            }
            2 -> {
                payTime + "已支付"
            }
            3 -> {
                if (approve) "${reviewTime}已审核" else "${reviewTime}审核不通过"
            }
            4 -> {
                dispenseTime + "已配药"
            }
            5 -> {
                if (selfTake) reviewTime + "自取中" else deliveryTime + "已发货"
            }
            6 -> {
                if (selfTake) completeTime + "已自取" else completeTime + "已签收"
            }
            else -> ""
        }
    }

    /**
     * Maps codes 1 to 4 to medicine visibility wording: never visible, always visible, visible
     * after payment, visible before payment. A blank or unknown code gives "".
     */
    private fun getShowType(showMedicineType: String): String {
        if (showMedicineType.isBlank()) return ""
        return when (showMedicineType) {
            "1" -> {
                "全程不可见"
            }
            "2" -> {
                "全程可见"
            }
            "3" -> {
                "付款后可见"
            }
            "4" -> {
                "付款前可见"
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Hides the detail container whenever the base activity shows the empty view.
     */
    override fun showEmptyView(title: String, image: Int?, lister: View.OnClickListener?) {
        super.showEmptyView(title, image, lister)
        binding.prescribeDetailContainer.visibility = View.GONE
    }
    /**
     * Restores the detail container when the empty view goes away.
     */
    override fun hideEmptyView() {
        super.hideEmptyView()
        binding.prescribeDetailContainer.visibility = View.VISIBLE
    }

    /**
     * Puts the text on the system clipboard as plain text labelled "copy", then shows a success
     * toast.
     */
    fun copyToClipBoard(context: Context, text: String?) {
        val myClip = ClipData.newPlainText("copy", text)
        val myClipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        myClipboard.setPrimaryClip(myClip)
        ToastUtils.showToast("复制成功")
    }

    /**
     * Supplies the binding's empty view for the base activity to show and hide.
     */
    override fun getEmptyView(): View {
        return binding.emptyView
    }
}
