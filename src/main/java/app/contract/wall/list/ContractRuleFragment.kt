/*
 * Shows a static rules page; the fragment only inflates its view binding and returns the root
 * view, with no data loading or click handling.
 */
package app.contract.wall.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.fragment.BaseFragment
import app.ui.binding.LayoutFragmentContractRuleBinding

class ContractRuleFragment : BaseFragment() {

    private lateinit var mBinding: LayoutFragmentContractRuleBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = LayoutFragmentContractRuleBinding.inflate(inflater)
        return mBinding.root
    }
}
