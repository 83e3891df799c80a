/*
 * Feeds a FAQ ExpandableListView from two string-array resources read once in the constructor.
 * Each question is a group, and the answer at the same index is that group's only child. Rows come
 * from view-binding layouts: a new row is inflated when the list offers none to reuse, otherwise
 * the recycled row is rebound, and then its text is filled in. The answers array must be at least
 * as long as the questions array, because every group index is also used to read answers.
 */
package dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import ca.pridedor.android.library.databinding.ItemFaqBinding;
import ca.pridedor.android.library.databinding.ItemFaqGroupBinding;
import ca.pridedor.android.ochapowace.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FaqExpandableAdapter extends BaseExpandableListAdapter {

    @NotNull
    public final Context context;
    @NotNull
    public final String[] questions;
    @NotNull
    public final String[] answers;

    public FaqExpandableAdapter(@NotNull Context context) {
        super();
        context.getClass();
        this.context = context;
        String[] stringArray = context.getResources().getStringArray(R.array.faq_questions);
        stringArray.getClass();
        this.questions = stringArray;
        String[] stringArray2 = context.getResources().getStringArray(R.array.faq_answers);
        stringArray2.getClass();
        this.answers = stringArray2;
    }

    @NotNull
    @Override
    public final Object getChild(int groupPosition, int childPosition) {
        // childPosition is ignored because every group has exactly one child.
        String answer = this.answers[groupPosition];
        answer.getClass();
        return (Object)answer;
    }

    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        // With one child per group this id is always 0.
        return (long)childPosition;
    }

    @NotNull
    @Override
    public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, @Nullable View convertView, @NotNull ViewGroup parent) {
        if(convertView == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
            Object systemService = this.context.getSystemService("layout_inflater");
            systemService.getClass();
            // Inflating with a null parent and attachToParent false returns an unattached row,
            // which the list then adds itself.
            ItemFaqBinding binding = ItemFaqBinding.inflate((LayoutInflater)systemService, null, false);
            binding.getClass();
            binding.faqText.setText(this.answers[groupPosition]);
            LinearLayout root = binding.getRoot();
            root.getClass();
            return (View)root;
        } else {
            // A recycled row is rebound instead of inflated again. Its text must still be reset,
            // since the row may be showing another group's answer.
            ItemFaqBinding binding = ItemFaqBinding.bind(convertView);
            binding.getClass();
            binding.faqText.setText(this.answers[groupPosition]);
            LinearLayout root = binding.getRoot();
            root.getClass();
            return (View)root;
        }
    }

    @Override
    public final int getChildrenCount(int groupPosition) {
        // Each question has exactly one answer row.
        return 1;
    }

    @NotNull
    @Override
    public final Object getGroup(int groupPosition) {
        String question = this.questions[groupPosition];
        question.getClass();
        return (Object)question;
    }

    @Override
    public final int getGroupCount() {
        // The group count follows the questions array alone.
        return this.questions.length;
    }

    @Override
    public final long getGroupId(int groupPosition) {
        return (long)groupPosition;
    }

    @NotNull
    @Override
    public final View getGroupView(int groupPosition, boolean isExpanded, @Nullable View convertView, @NotNull ViewGroup parent) {
        if(convertView == null) {
            Object systemService = this.context.getSystemService("layout_inflater");
            systemService.getClass();
            ItemFaqGroupBinding binding = ItemFaqGroupBinding.inflate((LayoutInflater)systemService, null, false);
            binding.getClass();
            binding.faqGroupText.setText(this.questions[groupPosition]);
            // The arrow's selected flag tracks the group's expanded state on both fresh and
            // recycled rows.
            binding.faqArrow.setSelected(isExpanded);
            LinearLayout root = binding.getRoot();
            root.getClass();
            return (View)root;
        } else {
            ItemFaqGroupBinding binding = ItemFaqGroupBinding.bind(convertView);
            binding.getClass();
            binding.faqGroupText.setText(this.questions[groupPosition]);
            binding.faqArrow.setSelected(isExpanded);
            LinearLayout root = binding.getRoot();
            root.getClass();
            return (View)root;
        }
    }

    @Override
    public final boolean hasStableIds() {
        return false;
    }

    @Override
    public final boolean isChildSelectable(int groupPosition, int childPosition) {
        // Answer rows are not selectable, so clicking an answer does not fire a child click.
        return false;
    }
}
