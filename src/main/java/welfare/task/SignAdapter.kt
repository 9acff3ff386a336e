package welfare.task

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lorrira.weather.welfare_library.R
import com.lorrira.weather.welfare_library.data.response.SignListBean

/** The sign-in strip: one cell per day of the cycle; today's signed cell offers the video double. */
class SignAdapter(private val listener: SignAdapterListener?) :
    BaseQuickAdapter<SignListBean.DataBean.EverySignShowDTOSBean, BaseViewHolder>(R.layout.item_welfare_sign) {

    interface SignAdapterListener {
        fun onSignBtnClick(position: Int)
    }

    override fun convert(helper: BaseViewHolder, item: SignListBean.DataBean.EverySignShowDTOSBean) {
        helper.getView<TextView>(R.id.tvItemSignDay).text = item.day
        helper.getView<TextView>(R.id.tvItemSignGold).text = "+" + item.goldNum
        val btn = helper.getView<TextView>(R.id.tvItemSignState)
        when (item.state) {
            1 -> {
                btn.setBackgroundResource(R.drawable.icon_welfare_fragment_go_get)
                btn.text = "翻倍"
            }
            2 -> {
                btn.setBackgroundResource(R.drawable.icon_welfare_fragment_completed)
                btn.text = "已签"
            }
            else -> {
                btn.setBackgroundResource(R.drawable.icon_welfare_fragment_go_complete)
                btn.text = "未签"
            }
        }
        btn.setOnClickListener { listener?.onSignBtnClick(helper.adapterPosition) }
    }
}
