/*
 * Sizes one side of a view from the other so the view keeps a fixed shape. The constructor reads a
 * datum mode and three rules from attributes: square, an aspect ratio, and a width and height
 * ratio pair, tried in that order. onMeasure takes the host's incoming specs and leaves two specs
 * to read back, with the side opposite the datum made EXACTLY. If no datum or no rule applies,
 * both specs stay as passed in. The setters store a new rule and request a layout so it takes
 * effect.
 */
package app.ratio;

import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.moonvideo.uikit.R;
import com.android.moonvideo.uikit.ratiolayout.RatioDatumMode;

public final class RatioLayoutHelper<TARGET extends View & RatioView> {

    public final TARGET view;
    /**
     * Null or DATUM_AUTO lets resolveDatumMode infer the datum from the layout params.
     */
    @Nullable
    public RatioDatumMode datumMode;
    /**
     * widthRatio and heightRatio apply only when both are positive and neither the square nor the
     * aspect rule is set.
     */
    public float widthRatio = 0f;
    public float heightRatio = 0f;
    public boolean layoutSquare = false;
    /**
     * Width divided by height; used only when positive and layoutSquare is false.
     */
    public float aspectRatio = 0f;
    /**
     * Both hold measure specs, not plain sizes: onMeasure copies the incoming specs, then replaces
     * the computed side.
     */
    public int measuredWidth;
    public int measuredHeight;

    @Nullable
    public final RatioDatumMode resolveDatumMode(@NonNull ViewGroup.LayoutParams layoutParams) {
        if (datumMode != null && datumMode != RatioDatumMode.DATUM_AUTO) {
            return datumMode;
        }
        // Width is checked first, so a fixed, weighted or MATCH_PARENT width makes width the datum
        // even when the height is also fixed.
        if (layoutParams.width > 0 ||
                isWidthWeighted(layoutParams) ||
                layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
            return RatioDatumMode.DATUM_WIDTH;
        }
        if (layoutParams.height > 0 ||
                isHeightWeighted(layoutParams) ||
                layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return RatioDatumMode.DATUM_HEIGHT;
        }
        // WRAP_CONTENT on both sides with no weight leaves no datum, so onMeasure changes neither
        // spec.
        return null;
    }

    public final boolean isWidthWeighted(@NonNull ViewGroup.LayoutParams layoutParams) {
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            return false;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        // A zero width with a positive weight means the LinearLayout assigns this side, so it can
        // serve as the datum.
        return (params.width == 0 && params.weight > 0f);
    }

    public final boolean isHeightWeighted(@NonNull ViewGroup.LayoutParams layoutParams) {
        if (!(layoutParams instanceof LinearLayout.LayoutParams)) {
            return false;
        }
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        return (params.height == 0 && params.weight > 0f);
    }

    public RatioLayoutHelper(@NonNull TARGET view, @Nullable AttributeSet attrs,
                             int defStyleAttr, int defStyleRes) {
        this.view = view;
        TypedArray ta = view.getContext().obtainStyledAttributes(attrs, R.styleable.ViewSizeCalculate,
                defStyleAttr, defStyleRes);
        this.datumMode = RatioDatumMode.valueOf(ta.getInt(R.styleable.ViewSizeCalculate_datumRatio, 0));
        this.widthRatio = ta.getFloat(R.styleable.ViewSizeCalculate_widthRatio, widthRatio);
        this.heightRatio = ta.getFloat(R.styleable.ViewSizeCalculate_heightRatio, heightRatio);
        this.layoutSquare = ta.getBoolean(R.styleable.ViewSizeCalculate_layoutSquare, false);
        this.aspectRatio = ta.getFloat(R.styleable.ViewSizeCalculate_layoutAspectRatio, aspectRatio);
        // No attribute may be read from the TypedArray after it is recycled, so every field is
        // read first.
        ta.recycle();
    }

    /**
     * These overloads fill defStyleAttr and defStyleRes with 0 and return a raw RatioLayoutHelper.
     */
    public static <TARGET extends View & RatioView>
    RatioLayoutHelper create(@NonNull TARGET view, @Nullable AttributeSet attrs) {
        return create(view, attrs, 0);
    }

    public static <TARGET extends View & RatioView>
    RatioLayoutHelper create(@NonNull TARGET view, @Nullable AttributeSet attrs, int defStyleAttr) {
        return create(view, attrs, defStyleAttr, 0);
    }

    public static <TARGET extends View & RatioView>
    RatioLayoutHelper create(@NonNull TARGET view,
                             @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyle) {
        return new RatioLayoutHelper<>(view, attrs, defStyleAttr, defStyle);
    }


    public final int getMeasuredWidth() {
        return measuredWidth;
    }

    public final int getMeasuredHeight() {
        return measuredHeight;
    }

    // Returns the first size unchanged; its result is not used by onMeasure.
    public final int selectWidth(int width, int height) {
        return width;
    }

    public final void onMeasure(int measureSpecWidth, int measureSpecHeight) {
        this.measuredWidth = measureSpecWidth;
        this.measuredHeight = measureSpecHeight;

        RatioDatumMode datumMode = resolveDatumMode(view.getLayoutParams());
        // The rule is applied to the content area, then the padding of the other axis is added
        // back.
        int horizontalMeasured = view.getPaddingLeft() + view.getPaddingRight();
        int verticalMeasured = view.getPaddingTop() + view.getPaddingBottom();
        if (datumMode == RatioDatumMode.DATUM_WIDTH) {
            int width = MeasureSpec.getSize(measureSpecWidth);
            if (layoutSquare) {
                // Content height equals content width: width 300 with 20 horizontal and 10
                // vertical padding gives 300 - 20 + 10 = 290.
                int heightRatioSize = width - horizontalMeasured + verticalMeasured;
                selectWidth(heightRatioSize, measureSpecHeight);
                // The result is forced EXACTLY whatever the incoming height mode, so the parent's
                // limit on that axis is not applied.
                measuredHeight = MeasureSpec.makeMeasureSpec(heightRatioSize, MeasureSpec.EXACTLY);
            } else if (aspectRatio > 0f) {
                int heightSize = width - horizontalMeasured;
                // Example: width 320, horizontal padding 20, aspectRatio 1.5 gives 300 / 1.5 =
                // 200, plus vertical padding 10, so 210.
                int heightRatioSize = Math.round(heightSize / aspectRatio + verticalMeasured);
                selectWidth(heightRatioSize, measureSpecHeight);
                measuredHeight = MeasureSpec.makeMeasureSpec(heightRatioSize, MeasureSpec.EXACTLY);
            } else if (widthRatio > 0f && heightRatio > 0f) {
                int heightSize = width - horizontalMeasured;
                // Example: content width 300 at 16:9 gives 300 / 16 * 9 = 168.75, plus padding 10
                // is 178.75, rounded to 179.
                int heightRatioSize = Math.round(heightSize / widthRatio * heightRatio +
                        verticalMeasured);
                selectWidth(heightRatioSize, measureSpecHeight);
                measuredHeight = MeasureSpec.makeMeasureSpec(heightRatioSize, MeasureSpec.EXACTLY);
            }
        } else if (datumMode == RatioDatumMode.DATUM_HEIGHT) {
            // Mirrors the width case, scaling the content height to get the content width.
            int height = MeasureSpec.getSize(measureSpecHeight);
            if (layoutSquare) {
                int widthRatioSize = height - verticalMeasured + horizontalMeasured;
                selectWidth(widthRatioSize, measureSpecWidth);
                measuredWidth = MeasureSpec.makeMeasureSpec(widthRatioSize, MeasureSpec.EXACTLY);
            } else if (aspectRatio > 0f) {
                int widthSize = height - verticalMeasured;
                // Example: content height 200 with aspectRatio 1.5 gives 300, plus horizontal
                // padding.
                int widthRatioSize = Math.round(widthSize * aspectRatio + horizontalMeasured);
                selectWidth(widthRatioSize, measureSpecWidth);
                measuredWidth = MeasureSpec.makeMeasureSpec(widthRatioSize, MeasureSpec.EXACTLY);
            } else if (widthRatio > 0f && heightRatio > 0f) {
                int widthSize = height - verticalMeasured;
                int widthRatioSize = Math.round(widthSize / heightRatio * widthRatio + horizontalMeasured);
                selectWidth(widthRatioSize, measureSpecWidth);
                measuredWidth = MeasureSpec.makeMeasureSpec(widthRatioSize, MeasureSpec.EXACTLY);
            }
        }
    }

    /**
     * Requests a new layout pass so onMeasure runs again with the changed rule.
     */
    public final void relayout() {
        view.requestLayout();
    }


    public final void setLayoutSquare(boolean layoutSquare) {
        this.layoutSquare = layoutSquare;
        relayout();
    }


    /**
     * Zero or a negative value turns the aspect rule off, leaving the width and height ratios if
     * layoutSquare is false.
     */
    public final void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        relayout();
    }
}
