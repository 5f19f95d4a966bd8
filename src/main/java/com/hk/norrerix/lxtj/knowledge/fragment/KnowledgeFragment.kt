/*
 * Shows a fixed list of eight health-knowledge entries in a vertical RecyclerView and opens a
 * detail screen for the tapped entry. initView builds the adapter and wires the click handlers.
 * initData then observes the view model's list, passing each emitted list to the adapter, and
 * publishes the hard-coded entries through mutableList so they reach the adapter through that
 * observer.
 */
package com.hk.norrerix.lxtj.knowledge.fragment

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hk.norrerix.lxtj.R
import com.hk.norrerix.lxtj.base.BaseFragment
import com.hk.norrerix.lxtj.knowledge.activity.HomeDetailsActivity
import com.hk.norrerix.lxtj.knowledge.activity.MyProfileActivity
import com.hk.norrerix.lxtj.knowledge.adt.KnowledgeListAdapter
import com.hk.norrerix.lxtj.knowledge.bean.knowledgeListBean
import com.hk.norrerix.lxtj.knowledge.viewmodel.KnowledgeViewModel
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class KnowledgeFragment : BaseFragment<KnowledgeViewModel>() {

    /**
     * Assigned in initView. The observer in initData writes to it, so initView must have run
     * before any list is delivered, or the lateinit access throws.
     */
    private lateinit var adapter: KnowledgeListAdapter


    override fun initData() {
        observe(viewModel.list) {
            adapter.setList(it)
        }
        // Each entry carries an id, a title and two image resource ids. The list goes through the
        // view model rather than straight to the adapter, so it reaches the adapter only through
        // the observer above.
        viewModel.mutableList.value=listOf(
            knowledgeListBean(1,"什么是血压？",R.mipmap.icon_knowledge_item_detail1,R.mipmap.icon_knowledge_blood_pressure),
            knowledgeListBean(2,"什么是血糖？",R.mipmap.icon_knowledge_item_detail2,R.mipmap.icon_knowledge_blood_sugar),
            knowledgeListBean(3,"健康科普-血压指标偏低？",R.mipmap.icon_knowledge_item_detail3,R.mipmap.icon_knowledge_low_blood_pressure),
            knowledgeListBean(4,"健康科普-血糖指标偏低？",R.mipmap.icon_knowledge_item_detail4,R.mipmap.icon_knowledge_low_blood_sugar),
            knowledgeListBean(5,"健康科普-血压指标偏高？",R.mipmap.icon_knowledge_item_detail5,R.mipmap.icon_knowledge_high_blood_pressure),
            knowledgeListBean(6,"健康科普-血糖指标偏高？",R.mipmap.icon_knowledge_item_detail6,R.mipmap.icon_knowledge_high_blood_sugar),
            knowledgeListBean(7,"健康科普-糖尿病",R.mipmap.icon_knowledge_item_detail7,R.mipmap.icon_knowledge_diabetes),
            knowledgeListBean(8,"2024新血糖标准来了",R.mipmap.icon_knowledge_item_detail8,R.mipmap.icon_knowledge_blood_glucose_standard)
        )
    }


    override fun initView() {
        adapter = KnowledgeListAdapter()
        val layoutManager = LinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rcv_kepu).layoutManager=layoutManager
        requireView().findViewById<RecyclerView>(R.id.rcv_kepu).adapter=adapter
        // position indexes the adapter's current data. The detail screen therefore receives that
        // row's detailImage resource id under the extra key "image".
        adapter.setOnItemClickListener { _, _, position->
            val data =adapter.data[position]
            requireContext().startActivity<HomeDetailsActivity>(Pair("image",data.detailImage))

        }
        // Opens the profile screen with no extras.
        requireView().findViewById<TextView>(R.id.tv_my_profile).onClick {
            requireContext().startActivity<MyProfileActivity>()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId()= R.layout.fragment_knowledge

}
