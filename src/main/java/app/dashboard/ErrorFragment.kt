package app.dashboard

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dialogs.LoadingDialogFragment
import ca.pridedor.android.library.databinding.FragmentDashboardErrorBinding
import views.ViewUtils

class ErrorFragment : Fragment() {
    companion object

    private var callbacks: ErrorFragmentCallbacks? = null
    private var binding: FragmentDashboardErrorBinding? = null
    private var errorDialog: LoadingDialogFragment? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ErrorFragmentCallbacks, or attaching fails at once.
        callbacks = context as? ErrorFragmentCallbacks
            ?: throw RuntimeException("$context must implement ErrorFragmentCallbacks")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding lives only between onCreateView and onDestroyView. Outside that range it is
        // null.
        binding = FragmentDashboardErrorBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding and dialog are dropped here to avoid
        // holding the old view.
        binding = null
        errorDialog = null
    }

    override fun onDetach() {
        super.onDetach()
        // With callbacks cleared, a retry tap after detach does nothing.
        callbacks = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.buttonRetry?.let {
            ViewUtils.setClickListener({
                callbacks?.onRetryClicked()
            }, it)
        }
    }
}
