/*
 * Shows a list of form elements in a RecyclerView, with one row layout for each element kind.
 * getItemViewType returns each element's kind. onCreateViewHolder turns that kind into an inflated
 * view-binding layout, wrapped in an inner holder that keeps its views and attaches its listeners
 * once. onBindViewHolder picks a branch by the holder's class and copies the element's title,
 * value or placeholder, description and required state into those views. The items list and the
 * showErrors flag are read on every bind, and the activity supplies colors, strings and localized
 * date text. Creation is keyed by kind while binding is keyed by holder class, so each kind's
 * holder must match the element type that its bind branch reads.
 */
package dashboard;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.forms.FeedActionHandler;
import app.ui.callbacks.ClickActionListener;
import ca.pridedor.android.library.customViews.SegmentedControl;
import ca.pridedor.android.library.databinding.FormItemButtonBinding;
import ca.pridedor.android.library.databinding.FormItemDatePickerBinding;
import ca.pridedor.android.library.databinding.FormItemDateTimePickerBinding;
import ca.pridedor.android.library.databinding.FormItemDisclaimerBinding;
import ca.pridedor.android.library.databinding.FormItemDividerBinding;
import ca.pridedor.android.library.databinding.FormItemHeaderBinding;
import ca.pridedor.android.library.databinding.FormItemMultiLineInputBinding;
import ca.pridedor.android.library.databinding.FormItemMultiSelectBinding;
import ca.pridedor.android.library.databinding.FormItemSegmentedControlBinding;
import ca.pridedor.android.library.databinding.FormItemSignatureBinding;
import ca.pridedor.android.library.databinding.FormItemSingleLineInputBinding;
import ca.pridedor.android.library.databinding.FormItemSingleSelectBinding;
import ca.pridedor.android.library.databinding.FormItemTimePickerBinding;
import ca.pridedor.android.library.databinding.FormItemToggleBinding;
import ca.pridedor.android.library.models.FormDateTime;
import ca.pridedor.android.ochapowace.R;

import com.google.android.material.switchmaterial.SwitchMaterial;

import java.util.ArrayList;
import java.util.Iterator;

import app.forms.ButtonForm;
import app.forms.DatePickerForm;
import app.forms.DateTimePickerForm;
import app.forms.FormElement;
import app.forms.HeaderForm;
import app.forms.MultiLineForm;
import app.forms.MultiPickerForm;
import app.forms.SegmentedControlForm;
import app.forms.SignatureForm;
import app.forms.SingleLineForm;
import app.forms.SinglePickerForm;
import app.forms.TimePickerForm;
import app.forms.ToggleForm;
import util.ErrorLog;
import app.dashboard.FormScroller;
import utils.ViewUtils;

/**
 * Keeps no per-row state of its own. Everything a row displays is read from items when the row is
 * bound, so a row changes only when RecyclerView binds it again.
 */
public final class FormAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public FormScroller formListener;
    /**
     * Read during the bind of every field row that has a required label. When true, a required
     * element whose valid flag is false gets the error color on that label. Changing the flag
     * affects only rows bound after the change.
     */
    public boolean showErrors;
    /**
     * Source of every color and string resource used while binding, and the context passed to the
     * localized time and date-time formatting.
     */
    public final FragmentActivity activity;
    /**
     * Backing list for the adapter. Its size is the row count, and an index into it is the adapter
     * position given to getItemViewType and onBindViewHolder. RecyclerView does not see edits to
     * it until one of the adapter's notify methods is called.
     */
    public ArrayList<FormElement> items;

    /**
     * Row with two buttons. The positive button is wired through ViewUtils.attachHandler and the
     * negative one through a plain click listener; each receives this holder and the adapter. The
     * bind step sets nothing on these buttons, so their text and look come from the layout alone.
     */
    public final class ButtonHolder extends RecyclerView.ViewHolder {
        public final Button positiveButton;
        public final Button negativeButton;

        public ButtonHolder(FormItemButtonBinding formItemButtonBinding) {
            super(formItemButtonBinding.getRoot());
            // Views are taken from the binding once and kept in fields, so later binds reuse them
            // and never look them up again.
            Button button = formItemButtonBinding.btnFormButtonPositive;
            this.positiveButton = button;
            Button button2 = formItemButtonBinding.btnFormButtonNegative;
            this.negativeButton = button2;
            ViewUtils.attachHandler(new FeedActionHandler(19, this, FormAdapter.this), button);
            button2.setOnClickListener(new ClickActionListener(6, this, FormAdapter.this));
        }
    }

    /**
     * Date row with a label, a description, a picker text and a required marker. A click listener
     * on the whole row and a focus listener on the picker are attached once here and stay with the
     * holder across every position it is later bound to.
     */
    public final class DatePickerHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView description;
        public final TextView picker;
        public final TextView requiredLabel;

        public DatePickerHolder(FormItemDatePickerBinding formItemDatePickerBinding) {
            super(formItemDatePickerBinding.getRoot());
            TextView textView = formItemDatePickerBinding.tvFormDatePickerLabel;
            this.label = textView;
            TextView textView2 = formItemDatePickerBinding.tvFormDatePickerDescription;
            this.description = textView2;
            TextView textView3 = formItemDatePickerBinding.tvFormDatePicker;
            this.picker = textView3;
            TextView textView4 = formItemDatePickerBinding.tvFormDatePickerRequired;
            this.requiredLabel = textView4;
            formItemDatePickerBinding.getRoot().setOnClickListener(new ClickActionListener(7, this, FormAdapter.this));
            // The same FocusListener class serves seven holder types, each passing its own integer
            // from 0 to 6 (0 here), so one listener class can handle all of them.
            textView3.setOnFocusChangeListener(new FocusListener(FormAdapter.this, 0));
        }
    }

    /**
     * Date-time row built the same way as the date row: a click listener on the root and a focus
     * listener, with integer 1, on the picker text.
     */
    public final class DateTimePickerHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView picker;
        public final TextView description;
        public final TextView requiredLabel;

        public DateTimePickerHolder(FormItemDateTimePickerBinding formItemDateTimePickerBinding) {
            super(formItemDateTimePickerBinding.getRoot());
            TextView textView = formItemDateTimePickerBinding.tvFormDateTimePickerLabel;
            this.label = textView;
            TextView textView2 = formItemDateTimePickerBinding.tvFormDateTimePicker;
            this.picker = textView2;
            TextView textView3 = formItemDateTimePickerBinding.tvFormDateTimePickerDescription;
            this.description = textView3;
            TextView textView4 = formItemDateTimePickerBinding.tvFormDateTimePickerRequired;
            this.requiredLabel = textView4;
            formItemDateTimePickerBinding.getRoot().setOnClickListener(new ClickActionListener(8, this, FormAdapter.this));
            textView2.setOnFocusChangeListener(new FocusListener(FormAdapter.this, 1));
        }
    }

    /**
     * Holds no views and no listeners, and onBindViewHolder has no branch for it, so the
     * disclaimer layout is shown exactly as inflated.
     */
    public final class DisclaimerHolder extends RecyclerView.ViewHolder {
        public DisclaimerHolder(FormItemDisclaimerBinding formItemDisclaimerBinding) {
            super(formItemDisclaimerBinding.getRoot());
        }
    }

    /**
     * Like the disclaimer row, a divider needs no binding; the layout is shown as inflated for
     * every divider position.
     */
    public final class DividerHolder extends RecyclerView.ViewHolder {
        public DividerHolder(FormItemDividerBinding formItemDividerBinding) {
            super(formItemDividerBinding.getRoot());
        }
    }

    /**
     * Header row with no listeners. It keeps its root LinearLayout so the bind step can set the
     * background, and a padding view that is shown or hidden together with the description.
     */
    public final class HeaderHolder extends RecyclerView.ViewHolder {
        public final LinearLayout container;
        public final TextView label;
        public final TextView description;
        public final View paddingView;

        public HeaderHolder(FormItemHeaderBinding formItemHeaderBinding) {
            super(formItemHeaderBinding.getRoot());
            LinearLayout linearLayout = formItemHeaderBinding.getRoot();
            this.container = linearLayout;
            TextView textView = formItemHeaderBinding.tvFormHeader;
            this.label = textView;
            TextView textView2 = formItemHeaderBinding.tvFormHeaderDescription;
            this.description = textView2;
            View view = formItemHeaderBinding.vFormHeaderDescriptionPadding;
            this.paddingView = view;
        }
    }

    /**
     * Multi-line text field. A focus listener and a text watcher go on the EditText, and a click
     * listener goes on the root. The bind step calls setText on this EditText, and Android passes
     * that call to the watcher too, so the watcher sees each value bound into a reused holder.
     */
    public final class MultiLineInputHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView description;
        public final EditText input;
        public final TextView requiredLabel;

        public MultiLineInputHolder(FormItemMultiLineInputBinding formItemMultiLineInputBinding) {
            super(formItemMultiLineInputBinding.getRoot());
            TextView textView = formItemMultiLineInputBinding.tvFormMultiLineInputLabel;
            this.label = textView;
            TextView textView2 = formItemMultiLineInputBinding.tvFormMultiLineInputDescription;
            this.description = textView2;
            EditText editText = formItemMultiLineInputBinding.etFormMultiLineInput;
            this.input = editText;
            TextView textView3 = formItemMultiLineInputBinding.tvFormMultiLineInputRequired;
            this.requiredLabel = textView3;
            formItemMultiLineInputBinding.getRoot().setOnClickListener(new ClickActionListener(9, this, FormAdapter.this));
            // ValueFocusListener gets this holder, the adapter and the integer 0; the single-line
            // row passes 1 to the same class.
            editText.setOnFocusChangeListener(new ValueFocusListener(this, FormAdapter.this, 0));
            editText.addTextChangedListener(new MultiLineTextWatcher(FormAdapter.this, this));
        }
    }

    /**
     * Multi-select row, wired like the date row: a click listener on the root, and the focus
     * listener with integer 2 on the text that shows the chosen labels.
     */
    public final class MultiSelectHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView description;
        public final TextView picker;
        public final TextView requiredLabel;

        public MultiSelectHolder(FormItemMultiSelectBinding formItemMultiSelectBinding) {
            super(formItemMultiSelectBinding.getRoot());
            TextView textView = formItemMultiSelectBinding.tvFormMultiSelectLabel;
            this.label = textView;
            TextView textView2 = formItemMultiSelectBinding.tvFormMultiSelectDescription;
            this.description = textView2;
            TextView textView3 = formItemMultiSelectBinding.tvFormMultiSelect;
            this.picker = textView3;
            TextView textView4 = formItemMultiSelectBinding.tvFormMultiSelectRequired;
            this.requiredLabel = textView4;
            formItemMultiSelectBinding.getRoot().setOnClickListener(new ClickActionListener(10, this, FormAdapter.this));
            textView3.setOnFocusChangeListener(new FocusListener(FormAdapter.this, 2));
        }
    }

    /**
     * Unlike the other field rows, the focus listener goes on the root layout and no click
     * listener is set; segment changes come through the listener given to the control itself.
     */
    public final class SegmentedControlHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView description;
        public final SegmentedControl control;
        public final TextView requiredLabel;

        public SegmentedControlHolder(FormItemSegmentedControlBinding formItemSegmentedControlBinding) {
            super(formItemSegmentedControlBinding.getRoot());
            TextView textView = formItemSegmentedControlBinding.tvFormSegmentedControlLabel;
            this.label = textView;
            TextView textView2 = formItemSegmentedControlBinding.tvFormSegmentedControlDescription;
            this.description = textView2;
            SegmentedControl segmentedControl = formItemSegmentedControlBinding.scFormSegmentedControl;
            this.control = segmentedControl;
            TextView textView3 = formItemSegmentedControlBinding.tvFormSegmentedControlRequired;
            this.requiredLabel = textView3;
            formItemSegmentedControlBinding.getRoot().setOnFocusChangeListener(new FocusListener(FormAdapter.this, 3));
            segmentedControl.setListener(new SegmentedControlListener(this, FormAdapter.this));
        }
    }

    /**
     * Signature row. The root is wired through ViewUtils.attachHandler, the same path ButtonHolder
     * uses for its positive button. The prompt text gets the focus listener with integer 4, and
     * the preview image shows a decoded signature.
     */
    public final class SignatureHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView description;
        public final TextView prompt;
        public final ImageView preview;
        public final TextView requiredLabel;

        public SignatureHolder(FormItemSignatureBinding formItemSignatureBinding) {
            super(formItemSignatureBinding.getRoot());
            TextView textView = formItemSignatureBinding.tvFormSignatureLabel;
            this.label = textView;
            TextView textView2 = formItemSignatureBinding.tvFormSignatureDescription;
            this.description = textView2;
            TextView textView3 = formItemSignatureBinding.tvFormSignature;
            this.prompt = textView3;
            ImageView imageView = formItemSignatureBinding.ivFormSignaturePreview;
            this.preview = imageView;
            TextView textView4 = formItemSignatureBinding.tvFormSignatureRequired;
            this.requiredLabel = textView4;
            LinearLayout linearLayout = formItemSignatureBinding.getRoot();
            ViewUtils.attachHandler(new FeedActionHandler(20, this, FormAdapter.this), linearLayout);
            textView3.setOnFocusChangeListener(new FocusListener(FormAdapter.this, 4));
        }
    }

    /**
     * Same wiring as the multi-line row, plus an editor-action listener. The keyboard's action key
     * on this field therefore goes through FocusNextOnEditorAction, which the multi-line row does
     * not have.
     */
    public final class SingleLineInputHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView description;
        public final EditText input;
        public final TextView requiredLabel;

        public SingleLineInputHolder(FormItemSingleLineInputBinding formItemSingleLineInputBinding) {
            super(formItemSingleLineInputBinding.getRoot());
            TextView textView = formItemSingleLineInputBinding.tvFormSingleLineInputLabel;
            this.label = textView;
            TextView textView2 = formItemSingleLineInputBinding.tvFormSingleLineDescription;
            this.description = textView2;
            EditText editText = formItemSingleLineInputBinding.etFormSingleLineInput;
            this.input = editText;
            TextView textView3 = formItemSingleLineInputBinding.tvFormSingleLineInputRequired;
            this.requiredLabel = textView3;
            formItemSingleLineInputBinding.getRoot().setOnClickListener(new ClickActionListener(11, this, FormAdapter.this));
            editText.setOnFocusChangeListener(new ValueFocusListener(this, FormAdapter.this, 1));
            editText.addTextChangedListener(new SingleLineTextWatcher(FormAdapter.this, this));
            editText.setOnEditorActionListener(new FocusNextOnEditorAction());
        }
    }

    /**
     * Single-select row: a click listener on the root, and the focus listener with integer 5 on
     * the text that shows the chosen option or the placeholder.
     */
    public final class SingleSelectHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView description;
        public final TextView picker;
        public final TextView requiredLabel;

        public SingleSelectHolder(FormItemSingleSelectBinding formItemSingleSelectBinding) {
            super(formItemSingleSelectBinding.getRoot());
            TextView textView = formItemSingleSelectBinding.tvFormSingleSelectLabel;
            this.label = textView;
            TextView textView2 = formItemSingleSelectBinding.tvFormSingleSelectDescription;
            this.description = textView2;
            TextView textView3 = formItemSingleSelectBinding.tvFormSingleSelect;
            this.picker = textView3;
            TextView textView4 = formItemSingleSelectBinding.tvFormSingleSelectRequired;
            this.requiredLabel = textView4;
            formItemSingleSelectBinding.getRoot().setOnClickListener(new ClickActionListener(12, this, FormAdapter.this));
            textView3.setOnFocusChangeListener(new FocusListener(FormAdapter.this, 5));
        }
    }

    /**
     * Time row: a click listener on the root, and the focus listener with integer 6 on the picker
     * text.
     */
    public final class TimePickerHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final TextView picker;
        public final TextView description;
        public final TextView requiredLabel;

        public TimePickerHolder(FormItemTimePickerBinding formItemTimePickerBinding) {
            super(formItemTimePickerBinding.getRoot());
            TextView textView = formItemTimePickerBinding.tvFormTimePickerLabel;
            this.label = textView;
            TextView textView2 = formItemTimePickerBinding.tvFormTimePicker;
            this.picker = textView2;
            TextView textView3 = formItemTimePickerBinding.tvFormTimePickerDescription;
            this.description = textView3;
            TextView textView4 = formItemTimePickerBinding.tvFormTimePickerRequired;
            this.requiredLabel = textView4;
            formItemTimePickerBinding.getRoot().setOnClickListener(new ClickActionListener(13, this, FormAdapter.this));
            textView2.setOnFocusChangeListener(new FocusListener(FormAdapter.this, 6));
        }
    }

    /**
     * Toggle row. The switch carries both the title text and the checked state, and its listener
     * is given the binding as well as the holder. There is no required label, so showErrors has no
     * effect on this row.
     */
    public final class ToggleHolder extends RecyclerView.ViewHolder {
        public final SwitchMaterial toggle;
        public final TextView description;

        public ToggleHolder(FormItemToggleBinding formItemToggleBinding) {
            super(formItemToggleBinding.getRoot());
            SwitchMaterial switchMaterial = formItemToggleBinding.tbFormToggle;
            this.toggle = switchMaterial;
            TextView textView = formItemToggleBinding.tvFormToggleDescription;
            this.description = textView;
            // Attached once, before any bind. Android's CompoundButton calls this listener
            // whenever setChecked changes the state, so a bind that moves a reused holder to an
            // item with the other state also fires it.
            switchMaterial.setOnCheckedChangeListener(new ToggleCheckedListener(this, formItemToggleBinding, FormAdapter.this));
        }
    }

    /**
     * The list starts empty, so the adapter reports zero rows until a caller fills items.
     */
    public FormAdapter(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
        this.items = new ArrayList();
        kotlin.LazyKt.lazy(new FormPaddingSupplier(this, 0));
        kotlin.LazyKt.lazy(new FormPaddingSupplier(this, 1));
        kotlin.LazyKt.lazy(new FormPaddingSupplier(this, 2));
    }

    /**
     * The count always equals the current size of items, with no header or footer rows added.
     */
    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * The element's kind is used directly as the view type, so it must be one of the values
     * onCreateViewHolder handles: 0 to 4 or 6 to 14.
     */
    @Override
    public final int getItemViewType(int i) {
        return ((FormElement) this.items.get(i)).getKind();
    }

    /**
     * Picks a branch by the holder's class, then reads items.get(i) through the FormElement
     * accessor whose return type matches that holder. The field branches share one pattern: the
     * title goes into the label, the value or a placeholder goes into the main view, an empty
     * description hides its view, and the required marker is shown only for required elements.
     * Because a holder is reused across positions, every branch sets both the visible and the
     * hidden state, so nothing is left over from the previous element.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof SingleLineInputHolder) {
            SingleLineInputHolder holder = (SingleLineInputHolder) viewHolder;
            TextView description = holder.description;
            EditText input = holder.input;
            TextView requiredLabel = holder.requiredLabel;
            SingleLineForm submitEnabled = ((FormElement) this.items.get(i)).asOption();
            holder.label.setText(submitEnabled.title);
            input.setHint(submitEnabled.placeholder);
            // This setText also reaches the SingleLineTextWatcher attached in the constructor, so
            // the watcher sees the bound value as well as what the user types.
            input.setText(submitEnabled.value);
            // The input type is set on every bind: a reused holder keeps whatever inputType the
            // last field it showed had, until this call replaces it.
            input.setInputType(submitEnabled.inputType);
            // GONE rather than INVISIBLE, so an element with an empty description takes no
            // vertical space for it.
            if (submitEnabled.description.length() == 0) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(submitEnabled.description);
            }
            // Three outcomes. Not required hides the label. Required with showErrors off, or with
            // valid true, uses the dim secondary color. Required with showErrors on and valid
            // false uses the error color.
            if (submitEnabled.required) {
                if (this.showErrors && !submitEnabled.valid) {
                    requiredLabel.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel.setVisibility(View.VISIBLE);
            } else {
                requiredLabel.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof MultiLineInputHolder) {
            MultiLineInputHolder holder2 = (MultiLineInputHolder) viewHolder;
            TextView description3 = holder2.description;
            EditText input = holder2.input;
            TextView requiredLabel = holder2.requiredLabel;
            MultiLineForm description4 = ((FormElement) this.items.get(i)).asSection();
            holder2.label.setText(description4.title);
            input.setHint(description4.placeholder);
            // Unlike the single-line branch, no input type is set here, so the multi-line field
            // keeps the one from its layout.
            input.setText(description4.value);
            if (description4.description.length() == 0) {
                description3.setVisibility(View.GONE);
            } else {
                description3.setVisibility(View.VISIBLE);
                description3.setText(description4.description);
            }
            if (description4.required) {
                if (this.showErrors && !description4.valid) {
                    requiredLabel.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel.setVisibility(View.VISIBLE);
            } else {
                requiredLabel.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof HeaderHolder) {
            HeaderHolder holder3 = (HeaderHolder) viewHolder;
            View paddingView = holder3.paddingView;
            TextView description = holder3.description;
            TextView label = holder3.label;
            FormElement item3 = (FormElement) this.items.get(i);
            // A position whose element is not a HeaderForm still binds, using the defaults of a
            // new HeaderForm instead of failing on a cast.
            HeaderForm formElement = item3 instanceof HeaderForm ? (HeaderForm) item3 : null;
            if (formElement == null) {
                formElement = new HeaderForm();
            }
            // An empty title hides the label completely, so a header can show only its
            // description.
            if (formElement.title.length() > 0) {
                label.setVisibility(View.VISIBLE);
                label.setText(formElement.title);
            } else {
                label.setVisibility(View.GONE);
            }
            // The subtitle controls the description and its padding view together, so the gap
            // appears only when there is text below the title. The description style is applied
            // only in this case.
            if (formElement.subtitle.length() > 0) {
                description.setText(formElement.subtitle);
                description.setVisibility(View.VISIBLE);
                paddingView.setVisibility(View.VISIBLE);
                description.setTextAppearance(formElement.descriptionStyle);
            } else {
                description.setVisibility(View.GONE);
                paddingView.setVisibility(View.GONE);
            }
            // The title style is applied even when the label is hidden, so it is already correct
            // if a later bind shows the label.
            label.setTextAppearance(formElement.titleStyle);
            if (formElement.alignment != -1) {
                holder3.container.setBackgroundColor(this.activity.getColor(R.color.colorFormBackgroundAlt));
            } else {
                holder3.container.setBackgroundColor(this.activity.getColor(R.color.colorFormBackgroundAlt));
            }
        } else if (viewHolder instanceof DatePickerHolder) {
            DatePickerHolder holder4 = (DatePickerHolder) viewHolder;
            TextView description5 = holder4.description;
            TextView requiredLabel2 = holder4.requiredLabel;
            DatePickerForm info = ((FormElement) this.items.get(i)).asGroup();
            String str = info.description;
            holder4.label.setText(info.title);
            TextView picker = holder4.picker;
            // The date text comes from toString, while the time and date-time rows format through
            // toLocalizedString with the activity.
            if (info.date.isNotEmpty()) {
                picker.setText(info.date.toString());
            } else {
                // Placeholder fallback: an element with an empty placeholder shows the shared
                // tap-to-select string, as the time, date-time and both selection rows also do.
                String placeholder = info.placeholder;
                if (placeholder.length() == 0) {
                    placeholder = this.activity.getString(R.string.label_form_tap_to_select);
                }
                picker.setText(placeholder);
            }
            if (str.length() == 0) {
                description5.setVisibility(View.GONE);
            } else {
                description5.setVisibility(View.VISIBLE);
                description5.setText(str);
            }
            if (info.required) {
                if (this.showErrors && !info.valid) {
                    requiredLabel2.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel2.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel2.setVisibility(View.VISIBLE);
                return;
            }
            requiredLabel2.setVisibility(View.GONE);
        } else if (viewHolder instanceof SingleSelectHolder) {
            SingleSelectHolder holder5 = (SingleSelectHolder) viewHolder;
            TextView description = holder5.description;
            TextView requiredLabel3 = holder5.requiredLabel;
            SinglePickerForm formTap = ((FormElement) this.items.get(i)).asNote();
            holder5.label.setText(formTap.title);
            // A negative selectedIndex means nothing is picked and the placeholder is shown. Any
            // value from 0 up is used directly as a position in options, so 2 shows the third
            // option.
            int selectedIndex = formTap.selectedIndex;
            TextView picker = holder5.picker;
            if (selectedIndex >= 0) {
                picker.setText((CharSequence) formTap.options.get(selectedIndex));
            } else {
                String placeholder = formTap.placeholder;
                if (placeholder.length() == 0) {
                    placeholder = this.activity.getString(R.string.label_form_tap_to_select);
                }
                picker.setText(placeholder);
            }
            if (formTap.description.length() == 0) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(formTap.description);
            }
            if (formTap.required) {
                if (this.showErrors && !formTap.valid) {
                    requiredLabel3.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel3.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel3.setVisibility(View.VISIBLE);
            } else {
                requiredLabel3.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof MultiSelectHolder) {
            MultiSelectHolder holder6 = (MultiSelectHolder) viewHolder;
            TextView description6 = holder6.description;
            TextView picker = holder6.picker;
            TextView requiredLabel4 = holder6.requiredLabel;
            MultiPickerForm holder7 = ((FormElement) this.items.get(i)).asLink();
            // Holds the chosen positions. An empty list means nothing is selected, and the
            // placeholder branch runs.
            ArrayList value = holder7.options;
            holder6.label.setText(holder7.title);
            // options holds positions into selectedOptions (the labels), so the text follows label order, not
            // selection order. Indices outside options are skipped, and duplicates are shown once.
            if (!value.isEmpty()) {
                // Join the selected options with commas, then drop the last separator's comma
                StringBuilder stringBuilder = new StringBuilder();
                Iterator localIterator = holder7.selectedOptions.iterator();
                // Counts positions in selectedOptions from 0. It goes up by one for every label,
                // whether or not that label is chosen.
                int i3 = 0;
                while (localIterator.hasNext()) {
                    String str2 = (String) localIterator.next();
                    // options is a raw list, so the int position is boxed before contains.
                    // The match only holds if the list stores Integer values.
                    if (value.contains(i3)) {
                        stringBuilder.append(str2);
                        stringBuilder.append(", ");
                    }
                    i3++;
                }
                // For labels [Red, Green, Blue] with chosen positions [0, 2], the loop builds
                // "Red, Blue, " (11 characters), and delete(9, 10) removes the single character at
                // index 9.
                stringBuilder.delete(stringBuilder.length() - 2, stringBuilder.length() - 1);
                picker.setText(stringBuilder.toString());
            } else {
                String placeholder = holder7.placeholder;
                if (placeholder.length() == 0) {
                    placeholder = this.activity.getString(R.string.label_form_tap_to_select);
                }
                picker.setText(placeholder);
            }
            if (holder7.description.length() == 0) {
                description6.setVisibility(View.GONE);
            } else {
                description6.setVisibility(View.VISIBLE);
                description6.setText(holder7.description);
            }
            if (holder7.required) {
                if (this.showErrors && !holder7.valid) {
                    requiredLabel4.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel4.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel4.setVisibility(View.VISIBLE);
            } else {
                requiredLabel4.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof SegmentedControlHolder) {
            SegmentedControlHolder holder8 = (SegmentedControlHolder) viewHolder;
            TextView description = holder8.description;
            SegmentedControl control = holder8.control;
            TextView requiredLabel5 = holder8.requiredLabel;
            SegmentedControlForm info2 = ((FormElement) this.items.get(i)).asMedia();
            // The row label is taken from subtitle, not from title as in the other field rows.
            holder8.label.setText(info2.subtitle);
            // Only the first two options are used. getOrNull returns null past the end of the
            // list, and that becomes an empty segment label, so options [Yes] give segments "Yes"
            // and "".
            String info5 = (String) kotlin.collections.CollectionsKt.getOrNull(info2.options, 0);
            String info4 = (String) kotlin.collections.CollectionsKt.getOrNull(info2.options, 1);
            // Segments are rebuilt on every bind. removeAllViews first clears the children left by
            // whatever element this holder showed before.
            control.removeAllViews();
            control.addSegment(0, info5 == null ? "" : info5);
            control.addSegment(1, info4 == null ? "" : info4);
            // The form's selectedIndex is passed to the control unchanged, with no range check
            // here.
            control.setSelectedIndex(info2.selectedIndex);
            if (info2.description.length() == 0) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(info2.description);
            }
            if (info2.required) {
                if (this.showErrors && !info2.valid) {
                    requiredLabel5.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel5.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel5.setVisibility(View.VISIBLE);
                return;
            }
            requiredLabel5.setVisibility(View.GONE);
        } else if (viewHolder instanceof TimePickerHolder) {
            TimePickerHolder holder9 = (TimePickerHolder) viewHolder;
            TextView value1 = holder9.description;
            TextView requiredLabel6 = holder9.requiredLabel;
            TimePickerForm formDateTimePicker = ((FormElement) this.items.get(i)).asRepeat();
            holder9.label.setText(formDateTimePicker.title);
            // Time values are formatted with toLocalizedString and the activity, so the text
            // follows the device's locale settings.
            if (formDateTimePicker.time.isNotEmpty()) {
                holder9.picker.setText(formDateTimePicker.time.toLocalizedString(this.activity));
            } else {
                String placeholder = formDateTimePicker.placeholder;
                if (placeholder.length() == 0) {
                    placeholder = this.activity.getString(R.string.label_form_tap_to_select);
                }
                holder9.picker.setText(placeholder);
            }
            if (formDateTimePicker.description.length() == 0) {
                value1.setVisibility(View.GONE);
            } else {
                value1.setVisibility(View.VISIBLE);
                value1.setText(formDateTimePicker.description);
            }
            if (formDateTimePicker.required) {
                if (this.showErrors && !formDateTimePicker.valid) {
                    requiredLabel6.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel6.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel6.setVisibility(View.VISIBLE);
            } else {
                requiredLabel6.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof DateTimePickerHolder) {
            DateTimePickerHolder holder10 = (DateTimePickerHolder) viewHolder;
            TextView description = holder10.description;
            TextView requiredLabel7 = holder10.requiredLabel;
            // asHeader returns the DateTimePickerForm for this row, despite the accessor's name;
            // only its dateTime, texts and required state are read.
            DateTimePickerForm dateTimePickerForm = ((FormElement) this.items.get(i)).asHeader();
            FormDateTime formDateTime = dateTimePickerForm.dateTime;
            holder10.label.setText(dateTimePickerForm.title);
            // The test here is isEmpty, so the placeholder comes first; the result is the same as
            // the isNotEmpty checks used by the date and time rows.
            if (formDateTime.isEmpty()) {
                String placeholder = dateTimePickerForm.placeholder;
                if (placeholder.length() == 0) {
                    placeholder = this.activity.getString(R.string.label_form_tap_to_select);
                }
                holder10.picker.setText(placeholder);
            } else {
                holder10.picker.setText(formDateTime.toLocalizedString(this.activity));
            }
            if (dateTimePickerForm.description.length() == 0) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(dateTimePickerForm.description);
            }
            if (dateTimePickerForm.required) {
                if (this.showErrors && !dateTimePickerForm.valid) {
                    requiredLabel7.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel7.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel7.setVisibility(View.VISIBLE);
            } else {
                requiredLabel7.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof ToggleHolder) {
            ToggleHolder holder11 = (ToggleHolder) viewHolder;
            TextView description7 = holder11.description;
            SwitchMaterial toggle = holder11.toggle;
            FormElement item10 = (FormElement) this.items.get(i);
            // An element that is not a ToggleForm binds as a new default ToggleForm, as the header
            // branch does.
            ToggleForm toggleForm = item10 instanceof ToggleForm ? (ToggleForm) item10 : null;
            if (toggleForm == null) {
                toggleForm = new ToggleForm();
            }
            String value2 = toggleForm.description;
            toggle.setText(toggleForm.title);
            toggle.setChecked(toggleForm.checked);
            // Skips the switch's thumb animation, so a reused row shows the new state at once
            // instead of animating from the previous item's state.
            toggle.jumpDrawablesToCurrentState();
            if (value2.length() == 0) {
                description7.setVisibility(View.GONE);
            } else {
                description7.setVisibility(View.VISIBLE);
                description7.setText(value2);
            }
        } else if (viewHolder instanceof ButtonHolder) {
            FormElement item11 = (FormElement) this.items.get(i);
            // A default button form is created when the item is not a button; nothing is bound
            if (!(item11 instanceof ButtonForm)) {
                new ButtonForm();
            }
        } else if (viewHolder instanceof SignatureHolder) {
            SignatureHolder holder12 = (SignatureHolder) viewHolder;
            TextView description = holder12.description;
            TextView prompt = holder12.prompt;
            ImageView image = holder12.preview;
            TextView requiredLabel8 = holder12.requiredLabel;
            SignatureForm info3 = ((FormElement) this.items.get(i)).asTable();
            // An empty value means no signature yet. The prompt shows the placeholder, or the
            // tap-to-sign string if that is empty too, and the preview is hidden.
            if (info3.value.length() == 0) {
                String placeholder = info3.placeholder;
                if (placeholder.length() == 0) {
                    placeholder = this.activity.getString(R.string.label_form_tap_to_sign);
                }
                prompt.setText(placeholder);
                image.setVisibility(View.GONE);
            } else {
                // The value is decoded as standard Base64 (flag 0 is DEFAULT), and text that is
                // not valid Base64 makes decode throw IllegalArgumentException. BitmapFactory
                // returns null when the bytes are not an image it can decode.
                byte[] bytes = Base64.decode(info3.value, 0);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // Once a signature exists, the prompt changes to the edit-signature string,
                // whatever the element's placeholder says.
                prompt.setText(R.string.label_form_tap_to_edit_signature);
                image.setImageBitmap(bitmap);
                image.setVisibility(View.VISIBLE);
            }
            // The title is set after the value branch, but for every element, so a reused holder
            // never keeps an old label.
            holder12.label.setText(info3.title);
            if (info3.description.length() == 0) {
                description.setVisibility(View.GONE);
            } else {
                description.setVisibility(View.VISIBLE);
                description.setText(info3.description);
            }
            if (info3.required) {
                if (this.showErrors && !info3.valid) {
                    requiredLabel8.setTextColor(this.activity.getColor(R.color.colorTextFormError));
                } else {
                    requiredLabel8.setTextColor(this.activity.getColor(R.color.colorTextSecondaryDim));
                }
                requiredLabel8.setVisibility(View.VISIBLE);
            } else {
                requiredLabel8.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the view type to a layout and holder: 0 date, 1 header, 2 multi-line, 3 segmented
     * control, 4 single-line, 6 single select, 7 multi select, 8 time, 9 date-time, 10 toggle, 11
     * buttons, 12 signature, 13 divider, 14 disclaimer. Each layout is inflated with attachToRoot
     * false because RecyclerView adds the row to the parent itself. The checks compare against
     * distinct constants, so their order does not change the result.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater.from(viewGroup.getContext());
        if (i == 14) {
            FormItemDisclaimerBinding disclaimerBinding = FormItemDisclaimerBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            DisclaimerHolder disclaimerHolder = new DisclaimerHolder(disclaimerBinding);
            return disclaimerHolder;
        }

        if (i == 4) {
            FormItemSingleLineInputBinding lineInputBinding = FormItemSingleLineInputBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            SingleLineInputHolder singleLineInputHolder = new SingleLineInputHolder(lineInputBinding);
            return singleLineInputHolder;
        }

        if (i == 2) {
            FormItemMultiLineInputBinding lineInputBinding = FormItemMultiLineInputBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            MultiLineInputHolder multiLineInputHolder = new MultiLineInputHolder(lineInputBinding);
            return multiLineInputHolder;
        }

        if (i == 1) {
            FormItemHeaderBinding headerBinding = FormItemHeaderBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            HeaderHolder holder14 = new HeaderHolder(headerBinding);
            return holder14;
        }

        if (i == 0) {
            FormItemDatePickerBinding pickerBinding = FormItemDatePickerBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            DatePickerHolder holder15 = new DatePickerHolder(pickerBinding);
            return holder15;
        }

        if (i == 6) {
            FormItemSingleSelectBinding singleSelectBinding = FormItemSingleSelectBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            SingleSelectHolder singleSelectHolder = new SingleSelectHolder(singleSelectBinding);
            return singleSelectHolder;
        }

        if (i == 7) {
            FormItemMultiSelectBinding multiSelectBinding = FormItemMultiSelectBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            MultiSelectHolder multiSelectHolder = new MultiSelectHolder(multiSelectBinding);
            return multiSelectHolder;
        }

        if (i == 3) {
            FormItemSegmentedControlBinding segmentedControlBinding = FormItemSegmentedControlBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            SegmentedControlHolder segmentedControlHolder = new SegmentedControlHolder(segmentedControlBinding);
            return segmentedControlHolder;
        }

        if (i == 8) {
            FormItemTimePickerBinding pickerBinding = FormItemTimePickerBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            TimePickerHolder timePickerHolder = new TimePickerHolder(pickerBinding);
            return timePickerHolder;
        }

        if (i == 9) {
            FormItemDateTimePickerBinding pickerBinding = FormItemDateTimePickerBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            DateTimePickerHolder dateTimePickerHolder = new DateTimePickerHolder(pickerBinding);
            return dateTimePickerHolder;
        }
        if (i == 10) {
            FormItemToggleBinding toggleBinding = FormItemToggleBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            ToggleHolder toggleHolder = new ToggleHolder(toggleBinding);
            return toggleHolder;
        }
        if (i == 11) {
            FormItemButtonBinding buttonBinding = FormItemButtonBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            ButtonHolder buttonHolder = new ButtonHolder(buttonBinding);
            return buttonHolder;
        }
        if (i == 12) {
            FormItemSignatureBinding signatureBinding = FormItemSignatureBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            SignatureHolder signatureHolder = new SignatureHolder(signatureBinding);
            return signatureHolder;
        }

        if (i == 13) {
            FormItemDividerBinding dividerBinding = FormItemDividerBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            DividerHolder dividerHolder = new DividerHolder(dividerBinding);
            return dividerHolder;
        }
        else {
            // Any other view type, including 5, reaches this branch; it is reported through
            // ErrorLog, and the method returns null.
            ErrorLog.report("Unknown view type");
            return null;
        }
    }
}
