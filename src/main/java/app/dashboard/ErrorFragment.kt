/*
 * Shows the dashboard error screen and wires its retry button to CallbackDispatcher case 14 once
 * the view exists. The view binding is held only between onCreateView and onDestroyView.
 * onDestroyView clears both the binding and the loading dialog reference.
 */
package app.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialogs.LoadingDialogFragment
import ca.pridedor.android.library.databinding.FragmentDashboardErrorBinding
import utils.ViewUtils
import app.events.CallbackDispatcher

class ErrorFragment : Fragment() {
    companion object

    private var binding: FragmentDashboardErrorBinding? = null
    var loadingDialog: LoadingDialogFragment? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentDashboardErrorBinding.inflate(inflater, container, false)
        // Inflate always returns a binding, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment keeps no reference to the destroyed view hierarchy until the
        // next onCreateView.
        binding = null
        loadingDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.buttonRetry?.let {
            ViewUtils.setClickListener(CallbackDispatcher(this, 14), it)
        }
    }
}
