/*
 * Binds prescription records into list rows: a joined diagnosis and symptom line, number, send
 * time, price, status label, medicine type and origin. For statuses 4 and 5 the status text also
 * depends on logisticsType. The origin label comes from the dictionary list given to setDataType
 * when that list is non-empty, and from fixed codes otherwise.
 */
package com.ralvarel.pharmacist.adapter

import android.widget.TextView
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.model.DataType
import com.ralvarel.pharmacist.model.PrescriptionListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PrescriptionListAdapter :
    BaseQuickAdapter<PrescriptionListBean, BaseViewHolder>(R.layout.item_prescription_list) {
    /**
     * Dictionary entries are matched by dictValue against prescriptionFrom; while this is null or
     * empty, the fixed origin labels are used.
     */
    private var dataTypeList: List<DataType>? = null

    /**
     * Joins diagnoses and then symptoms with " | ". For example, ["A","B"] with ["C"] gives "A | B
     * | C", and ["A"] with no symptoms gives "A". When there are no diagnoses the result is ""
     * even if symptoms exist.
     */
    private fun getDiagnosisStr(diagnoses: List<String>?, symptoms: List<String>?): String {
        if (diagnoses.isNullOrEmpty()) return ""

        // 诊断部分拼接
        val diagnosisBuilder = StringBuilder()
        val count = diagnoses.size
        for (i in diagnoses.indices) {
            val diagnosis = diagnoses[i]
            if (i != count - 1) { // 不是最后一项
                diagnosisBuilder.append(diagnosis).append(" | ")
            } else {
                diagnosisBuilder.append(diagnosis)
            }
        }
        if (symptoms.isNullOrEmpty()) {
            return diagnosisBuilder.toString()
        }
        // Separator between the last diagnosis and the first symptom; it is only reached when both
        // lists are non-empty.
        diagnosisBuilder.append(" | ")
        // 症状部分拼接
        for (i in symptoms.indices) {
            val symptom = symptoms[i]
            if (i != symptoms.size - 1) {
                diagnosisBuilder.append(symptom).append(" | ")
            } else {
                diagnosisBuilder.append(symptom)
            }
        }
        return diagnosisBuilder.toString()
    }

    /**
     * Only rows bound after this call use the new list; this method does not rebind rows already
     * on screen.
     */
    fun setDataType(dataTypeList: List<DataType>) {
        this.dataTypeList = dataTypeList
    }

    /**
     * 1:待支付 ;
     * 2：待审核;
     * 3：待配药 ;
     * 4：待收药 ;
     * 5：已签收 ;
     * 6:已取消 ;
     * 7：审核不通过 ;
     * 8：退款中 ;
     * 9：已退款 ;
     * 10，待发药
     */
    override fun convert(holder: BaseViewHolder, bean: PrescriptionListBean) {
        holder.setText(
            R.id.tv_diagnostic_results,
            getDiagnosisStr(bean.communityDiagnosisName, bean.symptomName)
        )
        holder.setText(R.id.tv_order_number, bean.prescriptionNo)
        holder.setText(R.id.tv_time, bean.sendTime)
        // A null or empty amount shows "--" instead of a bare yuan sign.
        if (bean.prescriptionAmount.isNullOrEmpty()) {
            holder.setText(R.id.tv_price, "--")
        } else {
            holder.setText(R.id.tv_price, "¥" + bean.prescriptionAmount)
        }
        val logisticsType = bean.logisticsType
        when (bean.prescriptionStatus) {

            "1" -> {
                holder.getView<TextView>(R.id.tv_order_type).text = "待付款"
            }

            "2" -> {
                holder.getView<TextView>(R.id.tv_order_type).text = "待审核"
            }

            "3" -> {
                holder.getView<TextView>(R.id.tv_order_type).text = "待配药"
            }

            "4" -> {
                // With logisticsType "1", statuses 4 and 5 show the self-pickup wording; any other
                // value shows the delivery wording.
                if (logisticsType == "1") { // 自提
                    holder.getView<TextView>(R.id.tv_order_type).text = "待取药"
                } else {
                    holder.getView<TextView>(R.id.tv_order_type).text = "待收药"
                }
            }

            "5" -> {
                if (logisticsType == "1") { // 自提
                    holder.getView<TextView>(R.id.tv_order_type).text = "已自取"
                } else {
                    holder.getView<TextView>(R.id.tv_order_type).text = "已签收"
                }
            }

            "6" -> {
                holder.getView<TextView>(R.id.tv_order_type).text = "已取消"
            }

            "7" -> {
                holder.getView<TextView>(R.id.tv_order_type).text = "审核不通过"
            }

            "8" -> {
                holder.getView<TextView>(R.id.tv_order_type).text = "退款中"
            }

            "9" -> {
                holder.getView<TextView>(R.id.tv_order_type).text = "已退款"
            }

            "10" -> {
                holder.getView<TextView>(R.id.tv_order_type).text = "待发药"
            }
        }
        // Codes "1" and "2" name the two medicine types; any other value clears the text so a
        // recycled row keeps no old label.
        when (bean.prescriptionMedType) {
            "1" -> {
                holder.setText(R.id.tv_type, "中药处方")
            }

            "2" -> {
                holder.setText(R.id.tv_type, "西药处方")
            }

            else -> {
                holder.setText(R.id.tv_type, "")
            }
        }
        // Without a dictionary, origin codes "1" to "7" map to fixed labels, and any other value
        // clears the field.
        if (dataTypeList.isNullOrEmpty()) {
            when (bean.prescriptionFrom) {
                "1" -> {
                    holder.setText(R.id.tv_from, "复诊开方")
                }

                "2" -> {
                    holder.setText(R.id.tv_from, "便捷开方")
                }

                "3" -> {
                    holder.setText(R.id.tv_from, "线下开方")
                }

                "4" -> {
                    holder.setText(R.id.tv_from, "处方录入")
                }

                "5" -> {
                    holder.setText(R.id.tv_from, "拍照开方")
                }

                "6" -> {
                    holder.setText(R.id.tv_from, "药房开方")
                }

                "7" -> {

                    holder.setText(R.id.tv_from, "药品开方")
                }
                else -> {
                    holder.setText(R.id.tv_from, "")
                }
            }
        } else {
            // The first entry whose dictValue equals prescriptionFrom wins, so duplicate values
            // resolve to the earlier entry; if nothing matches, the field is left empty.
            val type = dataTypeList!!.firstOrNull {
                it.dictValue == bean.prescriptionFrom
            }

            if (type != null)
                holder.setText(R.id.tv_from, type.dictLabel)
            else {
                holder.setText(R.id.tv_from, "")
            }
        }
    }

}
