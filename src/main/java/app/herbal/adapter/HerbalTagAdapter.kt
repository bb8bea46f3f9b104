/*
 * BaseAdapter for herb tags in an AdapterView. setData copies the medicines into the adapter's own
 * list, and setKeyword stores the search text and redraws. getView fills each recycled row from
 * one MedicineBean and runs the name through highlight, so keyword matches are coloured.
 */
package app.herbal.adapter

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.HerbalTagItemBinding
import com.ralvarel.pharmacist.model.MedicineBean

/**
 * 中药药材标签: one tag per medicine with its name, its amount (count and unit, e.g. "15g") and 缺药
 * when the pharmacy does not have it. The name is the pharmacy's, or the base name when that is
 * empty. Every place the keyword occurs in a name is drawn in the app colour.
 */
class HerbalTagAdapter(private val context: Context) : BaseAdapter() {

    private val data = ArrayList<MedicineBean>()
    private var keyword: String? = null

    /**
     * Copies the caller's list rather than keeping it, and does not notify the view, so a
     * notifyDataSetChanged or setKeyword call must follow for the rows to change.
     */
    fun setData(list: List<MedicineBean>) {
        data.clear()
        data.addAll(list)
    }

    fun setKeyword(keyword: String?) {
        this.keyword = keyword
        notifyDataSetChanged()
    }

    override fun getCount(): Int = data.size

    override fun getItem(position: Int): MedicineBean = data[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is rebound instead of being inflated again.
        val binding = if (convertView == null) {
            HerbalTagItemBinding.inflate(LayoutInflater.from(context), parent, false)
        } else {
            HerbalTagItemBinding.bind(convertView)
        }
        val bean = data[position]
        val name = if (bean.pharmacyMedicineName.isNotEmpty()) bean.pharmacyMedicineName else bean.baseMedicineName
        binding.tvHerbalName.text = highlight(name)
        // Count and unit are joined with nothing between them, e.g. 15 and "g" give "15g".
        binding.tvGrammers.text = "${bean.medicineCount}${bean.unit}"
        binding.tvIsLack.visibility = if (bean.existMedicine) View.GONE else View.VISIBLE
        return binding.root
    }

    private fun highlight(name: String): CharSequence {
        val key = keyword
        if (key.isNullOrEmpty() || !name.contains(key)) return name
        val text = SpannableString(name)
        val color = ContextCompat.getColor(context, R.color.app_main_color)
        var start = name.indexOf(key)
        while (start >= 0) {
            text.setSpan(ForegroundColorSpan(color), start, start + key.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The search resumes after the match, so matches never overlap: keyword "aa" in "aaa"
            // colours only the first two characters.
            start = name.indexOf(key, start + key.length)
        }
        return text
    }
}
