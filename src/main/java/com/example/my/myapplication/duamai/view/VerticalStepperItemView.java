/*
 * One row of a vertical stepper. It inflates a fixed layout holding a title text, top and bottom
 * connector lines, and a container for caller content. Children added later, including XML
 * children, are moved into that container. Title, index and first or last flags come from XML
 * attributes or from the setup methods: a first step hides its top line and a last step hides its
 * bottom line. Rows can be linked both ways to their neighbours. Several fields are saved with the
 * instance state, but only the last-step flag is applied on restore.
 */
package com.example.my.myapplication.duamai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.my.myapplication.duamai.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * View provides content for each step.
 * <p>
 * Views are part of a linked list ({@link #previousStep} and
 * {@link #nextStep}).
 */
public class VerticalStepperItemView extends FrameLayout {

    /**
     * Aliases of the View visibility constants, meant for the first argument of the setup methods.
     */
    public final static int VISIBILITY_VISIBLE = View.VISIBLE;
    public final static int VISIBILITY_INVISIBLE = View.INVISIBLE;
    public final static int VISIBILITY_GONE = View.GONE;

    @Retention(RetentionPolicy.SOURCE)
    public @interface StepperMarker {
    }

    /**
     * Titles for steps 1 to 12, each stored at the index equal to its step number.
     * setupStepByIndex accepts only indexes 1 to 12.
     */
    private static final String[] STEP_NAMES = {
            "",
            "第一步",
            "第二步",
            "第三步",
            "第四步",
            "第五步",
            "第六步",
            "第七步",
            "第八步",
            "第九步",
            "第十步",
            "第十一步",
            "第十二步"
    };

    @Nullable
    private VerticalStepperItemView previousStep;
    @Nullable
    private VerticalStepperItemView nextStep;
    private TextView stepNumberView;
    private FrameLayout customViewContainer;
    private View stepperLineTop;
    private View stepperLine;
    @ColorInt
    private int lineColor;
    private CharSequence stepTitle;

    private int animationDuration;

    @Nullable
    private CharSequence subtitle = null;

    @Nullable
    private CharSequence hint = null;

    /**
     * position of the step in the stepper
     */
    private int index = 1;

    /**
     * Indicate if it's the last step. A last step won't show its connecting
     * line.
     */
    private boolean lastStep = false;

    /**
     * Indicate if it's the first step. A first step won't show its connecting
     * top line.
     */
    private boolean firstStep = false;

    private int stateFlag = 0;

    @Nullable
    private CharSequence description = null;

    /**
     * animation enabled on this step
     */
    private boolean animationEnabled = true;

    private final int lineWidth;


    public VerticalStepperItemView(@NonNull Context context) {
        this(context, null);
    }

    public VerticalStepperItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The views are inflated before the attributes are read, because the setters below need the
     * line views. Attributes are read by position: 3 title, 0 index (default 1), 2 last step, 1
     * first step.
     */
    public VerticalStepperItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);

        lineWidth = getResources().getDimensionPixelSize(R.dimen.dp1);

        if (attrs != null) {
            TypedArray styles = context.obtainStyledAttributes(attrs, R.styleable.VerticalStepperItemView, defStyleAttr, R.style.Widget_Stepper);
            this.stepTitle = styles.getString(3);
            this.index = styles.getInt(0, 1);
            this.lastStep = styles.getBoolean(2, false);
            this.firstStep = styles.getBoolean(1, false);
            styles.recycle();
        }
        // Applied even without XML attributes, so both lines start out visible.
        setIsLastStep(this.lastStep);
        setIsFirstStep(this.firstStep);
        setAnimationEnabled(this.animationEnabled);

        if (this.stepTitle != null) {
            this.stepNumberView.setText(this.stepTitle);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == R.id.vertical_stepper_item_view_layout) {
            super.addView(child, index, params);
        } else {
            customViewContainer.addView(child, index, params);
        }
    }

    FrameLayout getCustomView() {
        return this.customViewContainer;
    }

    /**
     * A null title is stored but leaves the displayed text unchanged.
     */
    public void setStepTitle(String title) {
        this.stepTitle = title;
        if (this.stepTitle != null) {
            this.stepNumberView.setText(this.stepTitle);
        }
    }

    public void clearCustomView(){
        customViewContainer.removeAllViews();
    }

    private void initViews(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so initViews sets the layout params when the view is added.
        View view = inflater.inflate(R.layout.vertical_stepper_item_view_layout, null);
        this.stepperLine = view.findViewById(R.id.stepper_line);
        this.stepperLineTop = view.findViewById(R.id.stepper_line_top);
        this.stepNumberView = (TextView) view.findViewById(R.id.stepper_number);
        this.customViewContainer = (FrameLayout) view.findViewById(R.id.stepper_custom_view);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public int getIndex() {
        return this.index;
    }

    public void setIsLastStep(boolean value) {
        this.lastStep = value;

        if (this.lastStep) {
            this.stepperLine.setVisibility(View.INVISIBLE);
        } else {
            this.stepperLine.setVisibility(View.VISIBLE);
        }
    }

    public void setIsFirstStep(boolean value) {
        this.firstStep = value;

        if (this.firstStep) {
            this.stepperLineTop.setVisibility(View.INVISIBLE);
        } else {
            this.stepperLineTop.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLastStep() {
        return this.lastStep;
    }

    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
    }

    public boolean isAnimationEnabled() {
        return this.animationEnabled;
    }

    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    public int getAnimationDuration() {
        return this.animationDuration;
    }

    /**
     * Links 2 steps together.
     *
     * @param previous a previous step (to current step), can be null
     * @param next     a next step (to current step), can be null
     */
    public void linkSteps(@Nullable final VerticalStepperItemView previous, @Nullable final VerticalStepperItemView next) {
        if (previous != null) {
            this.previousStep = previous;
            if (this.previousStep.nextStep != this) {
                this.previousStep.linkSteps(null, this);
            }
        }

        if (next != null) {
            this.nextStep = next;
            if (this.nextStep.previousStep != this) {
                this.nextStep.linkSteps(this, null);
            }
        }
    }

    /**
     * Retrieve the step line color.
     *
     * @return step line color
     */
    @ColorInt
    public int getLineColor() {
        return lineColor;
    }

    /**
     * Specify the step line color.
     *
     * @param lineColor step line color
     */
    public void setLineColor(@ColorInt int lineColor) {
        // The same color is applied to both connector lines.
        this.lineColor = lineColor;
        this.stepperLine.setBackgroundColor(lineColor);
        this.stepperLineTop.setBackgroundColor(lineColor);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        ItemViewState save = new ItemViewState(super.onSaveInstanceState());
        save.title = stepTitle;
        save.subtitle = subtitle;
        save.hint = hint;
        save.index = index;
        save.lastStep = lastStep;
        save.stateFlag = stateFlag;
        save.description = description;
        return save;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only the last-step flag is put back. Title, index and the other saved fields are left
        // for the setup methods to supply again.
        if (state instanceof ItemViewState) {
            ItemViewState savedState = (ItemViewState) state;
            super.onRestoreInstanceState(savedState.getSuperState());

            // update only necessary fields
            this.setIsLastStep(savedState.lastStep);
        } else {
            // Any other state type is replaced by the empty state before it is handed to the
            // parent class.
            super.onRestoreInstanceState(BaseSavedState.EMPTY_STATE);
        }
    }

    protected static class ItemViewState extends BaseSavedState {

        CharSequence title;
        CharSequence subtitle;
        CharSequence hint;
        int index = 1;
        boolean lastStep = false;
        int stateFlag = 0;
        CharSequence description;

        ItemViewState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields must be read in exactly the order writeToParcel writes them.
         */
        private ItemViewState(Parcel source) {
            super(source);
            title = source.readString();
            subtitle = source.readString();
            hint = source.readString();
            index = source.readInt();
            lastStep = source.readByte() != 0;
            stateFlag = source.readInt();
            description = source.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // CharSequences are flattened to String here, so any styling spans are lost after a
            // restore.
            dest.writeString(title != null ? title.toString() : null);
            dest.writeString(subtitle != null ? subtitle.toString() : null);
            dest.writeString(hint != null ? hint.toString() : null);
            dest.writeInt(index);
            dest.writeByte((byte) (lastStep ? 1 : 0));
            dest.writeInt(stateFlag);
            dest.writeString(description != null ? description.toString() : null);
        }

        public static final Creator<ItemViewState> CREATOR = new Creator<ItemViewState>() {
            @Override
            public ItemViewState createFromParcel(Parcel source) {
                return new ItemViewState(source);
            }

            @Override
            public ItemViewState[] newArray(int size) {
                return new ItemViewState[size];
            }
        };
    }

    /**
     * Visibility and the line flags are always applied. Index and title change only for 1 to 12;
     * for example, 3 sets the title to STEP_NAMES[3] and the index to 3, while 0 or 13 leaves both
     * as they were.
     */
    public void setupStepByIndex(int visible, boolean isFirstStep, boolean isLastStep, int stepIndex) {
        setVisibility(visible);
        setIsFirstStep(isFirstStep);
        setIsLastStep(isLastStep);
        if (stepIndex > 0 && stepIndex < STEP_NAMES.length) {
            setStepTitle(STEP_NAMES[stepIndex]);
            this.index = stepIndex;
        }
    }

    /**
     * Same as setupStepByTitle.
     */
    public void setStepInfo(int visible, boolean isFirstStep, boolean isLastStep, String stepName) {
        setupStepByTitle(visible, isFirstStep, isLastStep, stepName);
    }

    public void setupStepByTitle(int visible, boolean isFirstStep, boolean isLastStep, String stepName) {
        setVisibility(visible);
        setIsFirstStep(isFirstStep);
        setIsLastStep(isLastStep);
        // The index becomes the position of the matching name. A name not in the table leaves the
        // index unchanged, but the title is still set to it.
        for (int i = 0; i < STEP_NAMES.length; i++) {
            if (STEP_NAMES[i].equals(stepName)) {
                this.index = i;
            }
        }
        setStepTitle(stepName);
    }

}
