/*
 * Handles the four click actions of an ApprovalFragment as a Kotlin one-argument function that
 * takes the clicked View and returns Unit. The index fixed at construction picks the action: 0
 * submits, 1 goes back, 2 marks the choice as approve-yes, and any other value marks it as
 * approve-no. Actions 2 and default restyle the two choice buttons and store the choice in the
 * fragment's decision field. Action 0 reads that field before it calls submitApproval, so a choice
 * has to be made before submitting works.
 */
package app.dashboard;

import kotlin.Unit;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.dialogs.SimpleAlertDialog;
import ca.pridedor.android.library.databinding.FragmentApprovalBinding;
import ca.pridedor.android.ochapowace.R;

public final class ApprovalClickHandler implements kotlin.jvm.functions.Function1<Object, Object> {
    /**
     * Action selector: 0 submit, 1 back, 2 pick yes, any other value pick no.
     */
    public final int index;
    public final ApprovalFragment owner;

    public ApprovalClickHandler(ApprovalFragment approvalFragment, int i) {
        this.index = i;
        this.owner = approvalFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        ApprovalFragment approvalFragment = this.owner;
        // The argument is the clicked view, and an argument that is not a View fails this cast
        // with ClassCastException.
        View view = (View) obj;
        switch (i) {
            case 0:
                ApprovalFragment.Companion companion = ApprovalFragment.Companion;
                // getClass() here serves only to throw NullPointerException if the view is null.
                view.getClass();
                // decision stays at -1 until case 2 or the default branch stores 1 or 2, so
                // submitting without a choice shows an alert and stops.
                if (approvalFragment.decision == -1) {
                    SimpleAlertDialog simpleAlertDialog = new SimpleAlertDialog();
                    simpleAlertDialog.setTitleRes(R.string.alert_message_must_approve_document);
                    simpleAlertDialog.setSuccess(false);
                    simpleAlertDialog.show(approvalFragment.requireActivity().getSupportFragmentManager(), (String) null);
                } else {
                    FragmentApprovalBinding fragmentApprovalBinding = approvalFragment.binding;
                    // z becomes true only when the binding, the comment field and its text all
                    // exist and the text is empty. If the binding or field is missing, the comment
                    // check is skipped and the approval is submitted.
                    boolean z = false;
                    if (fragmentApprovalBinding != null) {
                        EditText editText = fragmentApprovalBinding.etComments;
                        if (editText != null) {
                            CharSequence text = editText.getText();
                            if (text != null && text.length() == 0) {
                                z = true;
                            }
                            if (z) {
                                SimpleAlertDialog simpleAlertDialog2 = new SimpleAlertDialog();
                                simpleAlertDialog2.setTitleRes(R.string.alert_message_must_leave_comment);
                                simpleAlertDialog2.setSuccess(false);
                                simpleAlertDialog2.show(approvalFragment.requireActivity().getSupportFragmentManager(), (String) null);
                                // Returning here keeps submitApproval from running when the
                                // comment is empty.
                                return unit;
                            }
                        }
                    }
                    approvalFragment.submitApproval();
                }
                return unit;
            case 1:
                ApprovalFragment.Companion companion2 = ApprovalFragment.Companion;
                view.getClass();
                // getActivity may return null, and in that case the click does nothing.
                FragmentActivity activity = approvalFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return unit;
            case 2:
                ApprovalFragment.Companion companion3 = ApprovalFragment.Companion;
                view.getClass();
                // Each binding access is re-read and null-checked, so a missing binding or button
                // skips only that one styling step.
                FragmentApprovalBinding fragmentApprovalBinding2 = approvalFragment.binding;
                if (fragmentApprovalBinding2 != null) {
                    View view2 = fragmentApprovalBinding2.btnApproveYes;
                    if (view2 != null) {
                        view2.setBackgroundResource(R.drawable.button_filled);
                    }
                }
                FragmentApprovalBinding fragmentApprovalBinding3 = approvalFragment.binding;
                if (fragmentApprovalBinding3 != null) {
                    TextView textView = fragmentApprovalBinding3.btnApproveYes;
                    if (textView != null) {
                        // -1 as an ARGB colour int has all bits set, which is opaque white, the
                        // text colour for the filled button.
                        textView.setTextColor(-1);
                    }
                }
                FragmentApprovalBinding fragmentApprovalBinding4 = approvalFragment.binding;
                if (fragmentApprovalBinding4 != null) {
                    View view3 = fragmentApprovalBinding4.btnApproveNo;
                    if (view3 != null) {
                        view3.setBackgroundResource(R.drawable.button_outline);
                    }
                }
                FragmentApprovalBinding fragmentApprovalBinding5 = approvalFragment.binding;
                if (fragmentApprovalBinding5 != null) {
                    TextView textView2 = fragmentApprovalBinding5.btnApproveNo;
                    if (textView2 != null) {
                        // The unselected button gets the outline background and primary-colour
                        // text, the reverse of the selected one.
                        textView2.setTextColor(approvalFragment.requireContext().getColor(R.color.colorPrimary));
                    }
                }
                // 1 records approve-yes; the default branch records 2 for approve-no.
                approvalFragment.decision = 1;
                return unit;
            default:
                // Mirror of case 2 with the yes and no buttons swapped.
                ApprovalFragment.Companion companion4 = ApprovalFragment.Companion;
                view.getClass();
                FragmentApprovalBinding fragmentApprovalBinding6 = approvalFragment.binding;
                if (fragmentApprovalBinding6 != null) {
                    View view4 = fragmentApprovalBinding6.btnApproveNo;
                    if (view4 != null) {
                        view4.setBackgroundResource(R.drawable.button_filled);
                    }
                }
                FragmentApprovalBinding fragmentApprovalBinding7 = approvalFragment.binding;
                if (fragmentApprovalBinding7 != null) {
                    TextView textView3 = fragmentApprovalBinding7.btnApproveNo;
                    if (textView3 != null) {
                        textView3.setTextColor(-1);
                    }
                }
                FragmentApprovalBinding fragmentApprovalBinding8 = approvalFragment.binding;
                if (fragmentApprovalBinding8 != null) {
                    View view5 = fragmentApprovalBinding8.btnApproveYes;
                    if (view5 != null) {
                        view5.setBackgroundResource(R.drawable.button_outline);
                    }
                }
                FragmentApprovalBinding fragmentApprovalBinding9 = approvalFragment.binding;
                if (fragmentApprovalBinding9 != null) {
                    TextView textView4 = fragmentApprovalBinding9.btnApproveYes;
                    if (textView4 != null) {
                        textView4.setTextColor(approvalFragment.requireContext().getColor(R.color.colorPrimary));
                    }
                }
                approvalFragment.decision = 2;
                return unit;
        }
    }
}
