/*
 * Draws a 3 by 3 prize grid with prize images and names in the eight outer cells and a start
 * button in the centre, and animates a highlight around the ring until it stops on a chosen cell.
 * onSizeChanged builds the cell rectangles once the size is known, and onDraw paints backgrounds,
 * images and texts from them. A tap that starts and ends in the centre calls
 * LuckListener.onStartClick; callers then call startLuck or setSelectId, and when the animation
 * ends the listener gets the landing index and its name. luckNum chooses the landing cell, and
 * startPosition carries it into the next spin.
 */
package com.example.my.myapplication.duamai.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.example.my.myapplication.duamai.R;
import com.example.my.myapplication.duamai.util.DensityUtils;
import com.example.my.myapplication.duamai.util.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 抽奖格子轮盘
 */
public class LuckyView extends View {
    /**
     * 边框的宽度
     */
    private float strokeWidth = 5f;
    /**
     * 转盘的转动次数
     */
    private int luckRotation = 5;

    /**
     * 格子之间的间距
     */
    private int padding = 20;

    /**
     * 中奖的位置
     */
    private int luckNum = 4;

    /**
     * 每个格子的颜色
     */
    private int[] colors = {Color.parseColor("#ffffff"), Color.parseColor("#ffffff")};

    /**
     * 每个格子的名字
     */
    private String[] prizeLabels = {"满20减1元券", "满10减1元券", "满30减2元券", "满5减1元券",
            "满300减40元券", "满100减10元券", "免单", "满500减50元券", "开始"};

    /**
     * 奖品数组
     */
    private String[] luckyPrizes = new String[9];
    /**
     * Indexed like the cells: entries 0 to 7 are drawn in the ring, entry 8 is replaced by the
     * start image.
     */
    private Bitmap[] prizeBitmaps = new Bitmap[9];//商品图

    /**
     * 格子的id对应的数组
     */
    private String[] prizeIds;

    private LuckListener luckListener;
    /**
     * rectSize is one cell's side, set in onSizeChanged; luckyViewSize is the default square size.
     */
    private int luckyViewSize, rectSize;
    private Context context;
    /**
     * Cells in ring order: 0-2 top row left to right, 3 right middle, 4-6 bottom row right to
     * left, 7 left middle, 8 centre. This clockwise order lets a counter taken mod 8 walk the
     * ring.
     */
    private List<RectF> rects;
    private List<String> textList;
    private Paint paint;
    /**
     * Read for all nine cells while drawing, so a replacement array needs at least nine entries;
     * entry 8 is the start button caption.
     */
    private String[] prizeTexts = new String[9];//商品名称
    private Bitmap[] extraBitmaps = new Bitmap[9];
    private float textX, textY;
    private int selectedIndex;
    /**
     * Blocks startLuck while a spin runs; cleared on each animation frame and set again at the
     * end.
     */
    private boolean isIdle = true;
    private int startPosition = 0;
    /**
     * -1 until the first spin, so no cell is highlighted at first.
     */
    private int currentPosition = -1;
    /**
     * Whether the last ACTION_DOWN landed on the start cell.
     */
    private boolean isStartPressed;


    public LuckyView(Context context) {
        this(context, null);
    }

    public LuckyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Default size is 77% of the screen width, used when the layout leaves the size open.
        luckyViewSize = (int) (DensityUtils.getScreenWidth(context) * 0.77);//总览尺寸
        initPaint();//画笔初始化
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.logError("screenWidth:" + DensityUtils.getScreenWidth(context));
        int desiredWidth = luckyViewSize;
        int desiredHeight = luckyViewSize;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        //宽高都是wrap_content或都未指定时使用默认尺寸
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST
                || widthMode == MeasureSpec.UNSPECIFIED && heightMode == MeasureSpec.UNSPECIFIED) {
            setMeasuredDimension(desiredWidth, desiredHeight);
        } else if (widthMode != MeasureSpec.AT_MOST && widthMode != MeasureSpec.UNSPECIFIED) {
            if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
                setMeasuredDimension(widthSize, desiredHeight);
            }
        } else {
            // An open width with any other height keeps the default width and the given height.
            setMeasuredDimension(desiredWidth, heightSize);
        }
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(strokeWidth);
        rects = new ArrayList<>();
    }

    public void setLuckAnimationEndListener(LuckListener listener) {
        luckListener = listener;
    }

    public interface LuckListener {
        /**
         * 转盘停止，数字回调
         *
         * @param resultNum 中奖的下标
         */
        void onLuckResult(int resultNum, String luckName);
        /*
            中间的点击回调
         */
        void onStartClick();
    }

    /**
     * 中奖的位置
     *
     * @return the luckNum
     */
    public int getLuckNum() {
        return luckNum;
    }

    /**
     * 中奖的位置
     *
     * @param luckNum the luckNum to set
     */
    public void setLuckNum(int luckNum) {
        this.luckNum = luckNum;
    }

    /**
     * 奖品数组
     *
     * @return the luckyPrizes
     */
    public String[] getLuckyPrizes() {
        return luckyPrizes;
    }

    /**
     * 奖品数组
     *
     * @param luckyPrizes the luckyPrizes to set
     */
    public void setLuckyPrizes(String[] luckyPrizes) {
        this.luckyPrizes = luckyPrizes;
    }

    public void setPrizes(String[] prizeLabels, String[] luckyPrizes) {
        this.prizeLabels = prizeLabels;
        this.luckyPrizes = luckyPrizes;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int size = Math.min(w, h);
        // Cells are square, with three cells and two gaps across the shorter side: 600 px gives
        // (600 - 40) / 3 = 186.
        rectSize = (size - padding * 2) / 3;
        // initRects appends, so clearing first keeps a resize from leaving stale cells ahead of
        // the new ones.
        rects.clear();
        initRects();//格子识别区域
        Logger.logError("hhh:" + h);
    }

    private void initRects() {
        // The right column and bottom row are placed back from the view's width; the top row and
        // left column forward from 0.
        float right = getWidth();
        Logger.logError("mRectSize==>" + rectSize);
        //i表示当前下标
        for (int i = 0; i < 3; i++) {
            float left = 0;
            if (i != 0) {
                // With rectSize 186 the top row spans 0-186, 206-392 and 412-598.
                left = i * rectSize + padding * i;
            }
            float upRight = (i + 1) * rectSize + padding * i;
            RectF rect1 = new RectF(left, 5, upRight, rectSize);
            rects.add(rect1);
        }
        rects.add(new RectF(right - rectSize, rectSize + padding,
                right, rectSize * 2 + padding));//右边，下标3
        //下边
        for (int j = 3; j > 0; j--) {
            // j runs 3 to 1 so bottom cells are added right to left, keeping the clockwise order;
            // j = 1 pins the leftmost cell to 0.
            float right1 = j == 1 ? 0 : right - (4 - j) * rectSize - (3 - j) * padding;
            RectF rect3 = new RectF(right1, rectSize * 2 + padding * 2,
                    right - (3 - j) * rectSize - (3 - j) * padding, rectSize * 3 + padding * 2);
            rects.add(rect3);//下标4-6
        }
        rects.add(new RectF(0, rectSize + padding, rectSize, rectSize * 2 + padding));//左边，下标7
        rects.add(new RectF(rectSize + padding, rectSize + padding,
                rectSize * 2 + padding, rectSize * 2 + padding));//中间开始按钮，下标8
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Backgrounds first, then images, then text, so labels stay on top.
        super.onDraw(canvas);
        drawBackground(canvas);
        drawBitmaps(canvas);
        drawTexts(canvas);
    }

    private void drawBitmaps(Canvas canvas) {
        Bitmap startBitmap;
        for (int i = 0; i < rects.size(); i++) {
            RectF rectF = rects.get(i);
            // The image is 2/3 of the cell, offset by 1/6 of it to centre it horizontally: with
            // 186 px it is 124 px at left + 31.
            textX = rectF.left + rectSize / 6;
            textY = rectF.top + rectSize / 10;
            if (i == 8) {//画开始按钮
                startBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.start_img);
                Bitmap bitmap = Bitmap.createScaledBitmap(startBitmap, rectSize, rectSize, false);
                canvas.drawBitmap(bitmap, rectF.left, rectF.top, null);
            } else {
                if (prizeBitmaps[i] != null) {
                    Bitmap bitmap = Bitmap.createScaledBitmap(prizeBitmaps[i], rectSize * 2 / 3, rectSize * 2 / 3, false);
                    canvas.drawBitmap(bitmap, textX, textY, null);
                }
            }
        }

    }

    private void drawTexts(Canvas canvas) {
        for (int i = 0; i < rects.size(); i++) {
            RectF rectF = rects.get(i);
            float TextX2 = rectF.left + rectSize / 7;//文字距离左边的距离
            float TextY2 = rectF.top + rectSize - DensityUtils.dpToPx(6.0F);
            paint.setStyle(Paint.Style.FILL);
            if (prizeTexts[i] != null) {
                // The last rect is the centre start cell, whose caption is larger.
                if (i == rects.size() - 1) {
                    paint.setColor(Color.parseColor("#B00C00"));
                    paint.setTextSize(DensityUtils.dpToPx(15.0F));
                    canvas.drawText(prizeTexts[i], TextX2 - DensityUtils.dpToPx(1.0F), TextY2 - DensityUtils.dpToPx(19.0F), paint);
                } else {
                    String txText = prizeTexts[i];
                    float txX = TextX2 - DensityUtils.dpToPx(6.0F);
                    // Names over 8 characters become the first 7 plus an ellipsis; shorter ones
                    // shift right 4 dp per missing character as a rough centring, so 2 characters
                    // shift 24 dp.
                    if (prizeTexts[i].length() > 8) {
                        txText = prizeTexts[i].substring(0, 7) + "...";//"满500减50元券"
                    } else {
                        //计算居中
                        txX = txX + DensityUtils.dpToPx((8 - prizeTexts[i].length()) * 4);
                    }
                    paint.setColor(Color.parseColor("#5e5448"));
                    paint.setTextSize(DensityUtils.dpToPx(10.0F));
                    canvas.drawText(txText, txX, TextY2, paint);
                }
            }
        }
    }

    private void drawBackground(Canvas canvas) {
        for (int i = 0; i < rects.size(); i++) {
            RectF rectF = rects.get(i);
            if (i == 8) {//画开始按钮
                paint.setColor(Color.WHITE);
            } else {
                if (currentPosition == i) {
                    paint.setColor(Color.parseColor("#edcea9"));
                } else {
                    paint.setColor(Color.parseColor("#FFFFE5"));
                }
            }
            // Every cell gets a 30 px corner radius.
            canvas.drawRoundRect(rectF, 30, 30, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // DOWN is consumed so that UP arrives; a click counts only if both land in the centre
            // cell.
            isStartPressed = rects.get(8).contains(event.getX(), event.getY());
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isStartPressed) {
                if (rects.get(8).contains(event.getX(), event.getY())) {
                    // Called without a null check, so luckListener must be set before the start
                    // cell can be tapped.
                    luckListener.onStartClick();
                }
                isStartPressed = false;
            }
        }
        return super.onTouchEvent(event);
    }

    public void startLuck() {
        if (!isIdle) {
            return;
        }
        Random random = new Random();
        // Keyframes are spread evenly over the animation's progress, so later segments cover fewer
        // cells and the highlight slows. With luckRotation 5, luckNum 4 and startPosition 0 the
        // values are 0, 24, 34, 40, 42, 44 across 7000 ms, and 44 mod 8 lands on cell 4.
        ValueAnimator animator = ValueAnimator.ofInt(startPosition, luckRotation * 8 + luckNum - 20,
                luckRotation * 8 + luckNum - 10, luckRotation * 8 + luckNum - 4,
                luckRotation * 8 + luckNum - 2, luckRotation * 8 + luckNum).setDuration(7000);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                // Mod 8 keeps the highlight on the ring and off the centre cell 8.
                setCurrentPosition(animatedValue % 8);
                isIdle = false;
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                isIdle = true;
                // The next spin starts from the landing cell, so the highlight does not jump back.
                startPosition = luckNum;
                if (luckListener != null) {
                    // After the last frame currentPosition is the final value mod 8, which is
                    // luckNum when it lies in 0..7.
                    luckListener.onLuckResult(currentPosition, prizeTexts[currentPosition]);
                }
            }
        });
        animator.start();
    }

    //设置数据
    private void setCurrentPosition(int position) {
        this.currentPosition = position;
        invalidate();
    }

    //设置数据
    public void setBitmaps(Bitmap[] bitmaps, String[] names) {
        // Arrays are indexed by cell: drawing reads bitmaps 0-7 and names 0-8.
        this.prizeBitmaps = bitmaps;
        this.prizeTexts = names;
        Logger.logError("bitmaps:" + bitmaps.length);
        invalidate();
    }

    //根据中奖的id，得到中奖的下标
    public void setSelectId(int prizeId) {
        String s = "" + prizeId;
        if (prizeIds != null && prizeIds.length != 0) {
            for (int i = 0; i < prizeIds.length; i++) {
                // Matches by string against prizeId; the last matching index wins, and with no
                // match luckNum keeps its previous value before the spin starts.
                if (prizeIds[i].equals(s)) {
                    selectedIndex = i;
                    luckNum = i;
                }
            }
        }
        startLuck();
    }

}
