/*
 * Draws a credit-score gauge: a thin background arc, a progress arc that animates out to the
 * user's total, a tick ring labelled with each score item's range, and text labels inside the
 * gauge. setDataModel stores the data, sets the geometry, turns the total into degrees with
 * computeSweep and schedules a ValueAnimator. On each frame SweepStateEvaluator builds a
 * SweepState, SweepUpdateListener writes its sweep into animatedAngle, and refresh redraws. onDraw
 * goes through drawArcs, which sets innerBounds before drawTicks and drawLabels read it, so that
 * order must stay. Nothing is drawn until the data holds at least one item.
 */
package com.fenvenor.instalment.viewSesameCreditPanel;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.fenvenor.instalment.util.CommonUtils;

import java.util.ArrayList;

/*
 *芝麻信用积分仪表盘动画
 */
public class SesameCreditPanel extends View {


	private SesameCreditData dataModel;
	/**
	 * Geometry set by onSizeChanged: radius is 70% of half the width, padding a fixed 30 px, and
	 * size the padded diameter that places center's y.
	 */
	private int width, radius, padding, size;
	private int strokeWidth = 3;//ARC的宽度
	/**
	 * Used only to derive tickAngle; it is not the number of ticks drawn.
	 */
	private int tickDivisor = 31;//大段分割数
	/**
	 * Each score item spans this many tick intervals; computeSweep and drawTicks both use it, so
	 * the progress arc lines up with the ticks.
	 */
	private int segmentCount = 6;//小段分割数，包括开始和结束两个刻度
	/**
	 * Angles follow Canvas.drawArc, where 0° is 3 o'clock and angles grow clockwise, so 160° is
	 * just below 9 o'clock and the 220° sweep ends at 20°.
	 */
	private int startAngle = 160;//开始角度
	private int sweepAngle = 220;//角度幅度
	/**
	 * 220 / 31 is integer division giving 7, so each interval is 7.34°; with five items, 30
	 * intervals cover 220.2°, about the full sweep.
	 */
	private float tickAngle = sweepAngle / tickDivisor + 0.34f;
	private int highColor = Color.parseColor("#f24a29");
	private int lowColor = Color.parseColor("#1170c1");
	private Paint arcPaint, tickPaint, textPaint, labelPaint, needlePaint, progressPaint;
	/**
	 * Degrees from computeSweep at which the animation ends.
	 */
	private float targetAngle;//目标角度

	private PointF center = new PointF();
	private ArrayList<Region> regions;

	/**
	 * Current progress-arc sweep in degrees, left package-private; SweepUpdateListener writes it
	 * on each frame, and until then the progress arc is 1° long.
	 */
	float animatedAngle = 1;//新角度

	/**
	 * Rebuilt on every drawArcs call; drawTicks and drawLabels read innerBounds later in the same
	 * pass.
	 */
	private RectF outerBounds, innerBounds;

	public SesameCreditPanel(Context context) {
		this(context, null);
	}

	public SesameCreditPanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SesameCreditPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		arcPaint.setColor(Color.parseColor("#f25b8d"));
		arcPaint.setStyle(Style.STROKE);

		tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		tickPaint.setStyle(Style.STROKE);
		tickPaint.setStrokeWidth(1);

		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		textPaint.setStyle(Style.STROKE);
		textPaint.setTextSize(30);
		textPaint.setColor(Color.WHITE);

		labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		labelPaint.setStyle(Style.STROKE);

		needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		needlePaint.setStyle(Style.STROKE);
		needlePaint.setColor(Color.parseColor("#f25b8d"));

		progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		progressPaint.setStyle(Style.STROKE);
		progressPaint.setColor(Color.parseColor("#ffd303"));
		progressPaint.setStrokeWidth(strokeWidth);

		regions = new ArrayList<Region>();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Geometry is set only if items already exist when the size changes; setDataModel calls
		// this again once they do. Until then, radius and center stay at zero.
		if (dataModel == null || dataModel.getSesameItemModels() == null || dataModel.getSesameItemModels().size() == 0)
			return;
		// Example: w = 1080 gives radius 540 * 7 / 10 = 378, size (378 + 30) * 2 = 816 and center
		// (540, 408); the height is not used, so center.y depends only on the width.
		this.width = w;
		radius = width / 2 * 7 / 10;
		padding = 30;
		size = (radius + padding) * 2;
		center.set(width / 2, size / 2);

	}

	/**
	 * 计算要滑过的角度
	 */
	private float computeSweep() {
		// Walks the items in order: each item whose max is below the total adds a full
		// segmentCount * tickAngle = 44.04°, and the first item whose max is at least the total
		// adds its partial share and ends the loop. Example: items 0–600 and 600–1200 with total
		// 900 give 44.04 + 300 / 100 * 7.34 = 66.06°. An empty list returns 0; a total above every
		// max returns items.size() * 44.04.
		ArrayList<SesameItem> items = dataModel.getSesameItemModels();
		float totalScore = dataModel.getUserTotal();
		float sweep = 0f;
		SesameItem item;
		for (int i = 0; i < items.size(); i++) {
			item = items.get(i);
			if (totalScore > item.getMax()) {
				sweep += segmentCount * tickAngle;
			} else {
				// A total below this item's min makes currentScore negative, which subtracts from
				// the sweep.
				float currentScore = totalScore - item.getMin();
				float band = (item.getMax() - item.getMin()) / segmentCount;
				sweep += currentScore / band * tickAngle;
				if (currentScore % band != 0) {
					float preValue = (currentScore - currentScore / band * band) / band * tickAngle;
					sweep += (int) preValue;
				}
				break;
			}
		}
		return sweep;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (dataModel == null || dataModel.getSesameItemModels() == null || dataModel.getSesameItemModels().size() == 0)
			return;
		drawArcs(canvas);
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets touches pass through: the view takes no part in the gesture and
		// gets no further events of it after ACTION_DOWN.
		return false;
	}

	/**
	 * Draws the background and progress arcs at radius, then a tickLength-wide band at 9/10
	 * radius, then the ticks and labels. arcPaint's stroke is reset to strokeWidth at the start
	 * because this method leaves it at tickLength.
	 */
	private void drawArcs(Canvas canvas) {
		//背景
		arcPaint.setStrokeWidth(strokeWidth);
		outerBounds = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
		canvas.drawArc(outerBounds, startAngle, sweepAngle, false, arcPaint);
		//进度
		canvas.drawArc(outerBounds, startAngle, animatedAngle, false, progressPaint);
		//坐标
		arcPaint.setStrokeWidth(tickLength);
		// Example: radius 378 gives innerRadius 340 by integer arithmetic.
		int innerRadius=radius * 9 / 10;
		innerBounds = new RectF(center.x - innerRadius, center.y - innerRadius, center.x + innerRadius, center.y+ innerRadius);
		canvas.drawArc(innerBounds, startAngle, sweepAngle, false, arcPaint);

		canvas.save();
		// drawTicks draws each tick at the top of innerBounds and rotates the canvas after it;
		// turning by -110° first moves the top (270° in drawArc terms) to 160°, where the arcs
		// start. restore then undoes every accumulated rotation before the labels.
		canvas.rotate(-110, center.x, center.y);
		drawTicks(canvas);
		canvas.restore();
		drawLabels(canvas);
	}

	/**
	 * 绘制文字
	 * @param canvas
     */
	private void drawLabels(Canvas canvas) {
		// Lines stack downward from firstTextY, 0.45 of innerRadius above center (153 px for
		// innerRadius 340); each x is center.x minus half the glyph-bounds width, which centres
		// the text.
		float marginTop=TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
		Rect r = new Rect();

		float firstTextY=center.y - innerBounds.height()/2*0.45f;
		//信用评风
		String firstText=dataModel.getFirstText();
		if(firstText!=null) {
			labelPaint.setTextSize( TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
			labelPaint.setColor(Color.parseColor("#e5e5e5"));
			labelPaint.setFakeBoldText(false);
			labelPaint.getTextBounds(firstText, 0, firstText.length(), r);
			canvas.drawText(firstText, center.x - r.width()/2, firstTextY, labelPaint);
		}

		//额度显示
		String userTotal = CommonUtils.formatMoney(dataModel.getUserTotal());
		labelPaint.setTextSize( TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 33, getResources().getDisplayMetrics()));
		labelPaint.setColor(Color.parseColor("#ffd303"));
		labelPaint.setFakeBoldText(true);
		labelPaint.getTextBounds(userTotal, 0, userTotal.length(), r);
		// r now holds the total's bounds, so its baseline sits its own height plus 10 dp below the
		// first line's baseline, whether or not the first line was drawn.
		float userTotalY=firstTextY+r.height()+marginTop;
		canvas.drawText(userTotal, center.x - r.width()/2, userTotalY, labelPaint);

		//显示可用额度、提升额度
		String assess=dataModel.getAssess();
		// Only this exact label is drawn as plain text; any other value goes to the button branch,
		// where assess must not be null because measureTextWidth calls length() on it.
		if("可用额度".equals(assess)){
			labelPaint.setTextSize( TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
			labelPaint.setColor(Color.WHITE);
            labelPaint.setFakeBoldText(false);
            labelPaint.getTextBounds(assess, 0, assess.length(), r);
			float assessY =userTotalY+measureTextHeight(20)+ CommonUtils.dpToPx(10, getContext()) + r.height();
			canvas.drawText(assess, center.x - r.width()/2, assessY, labelPaint);
		}else{
			String btnText=dataModel.getAssess();
			// The button width is measured with labelPaint, which is still set to 33sp bold from
			// the total above, not with buttonPaint's 14sp.
			int width = measureTextWidth(labelPaint, btnText);
			int height = measureTextHeight(20);
			// The button starts 22 dp below the total's baseline and is 15 dp taller than a 20 px
			// line.
			float btnTop=userTotalY+ CommonUtils.dpToPx(22, getContext());
			RectF rectF = new RectF((int) (center.x - width / 2), (int) btnTop,
					(int) (center.x + width / 2), (int) (btnTop+ height + CommonUtils.dpToPx(15, getContext())));

			// buttonPaint keeps the default FILL style, so the rounded rect is filled; a new Paint
			// is made on every draw.
			Paint buttonPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			buttonPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
			buttonPaint.setColor(Color.parseColor("#ffd303"));
			canvas.drawRoundRect(rectF, 6, 6, buttonPaint);

			buttonPaint.setColor(Color.parseColor("#f54b78"));
			Paint.FontMetricsInt fontMetrics = buttonPaint.getFontMetricsInt();
			// Centres the font's top-to-bottom box in the rect. Example: top 500, bottom 560,
			// fm.top -30, fm.bottom 8 give (1060 - 8 + 30) / 2 = 541, so the box spans 511 to 549
			// around the centre 530.
			int baseline = (int) (rectF.bottom + rectF.top - fontMetrics.bottom - fontMetrics.top) / 2;
			// CENTER alignment makes x the text's middle, so rectF.centerX() needs no width
			// offset.
			buttonPaint.setTextAlign(Paint.Align.CENTER);
			canvas.drawText(btnText, rectF.centerX(), baseline, buttonPaint);
		}
	}

	/**
	 * Returns the width of the glyphs' tight bounding box from getTextBounds, which can differ
	 * from the advance width measureText gives.
	 */
	public static int measureTextWidth(Paint p, String text) {
	 Rect r = new Rect();
	 p.getTextBounds(text, 0, text.length(), r);
	 return r.width();
	}

	/**
	 * textSize is in raw pixels, not sp; the result is ceil(descent - top) plus 2 px, measured
	 * with a fresh default Paint.
	 */
	public int measureTextHeight(float textSize) {
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (int) Math.ceil(fm.descent - fm.top)+2;
	}

	/**
	 * Serves as the stroke width of the inner band in drawArcs and as the tick length here; 13 / 2
	 * = 6 and 13 / 4 = 3 in integer division.
	 */
	private int tickLength = 13;
	/**
	 * Each item gets segmentCount ticks, each drawn at the top of innerBounds and followed by a
	 * rotation of tickAngle, plus one closing tick after the last item, so n items give n * 6 + 1
	 * ticks. The caller must save and restore the canvas, since the rotations accumulate.
	 */
	private void drawTicks(Canvas canvas) {
		ArrayList<SesameItem> items = dataModel.getSesameItemModels();

		for (int i = 0; i < items.size(); i++) {
			SesameItem item = items.get(i);
			for (int j = 0; j < segmentCount; j++) {
				// draw the tick
                if (j == 0) {
                    // An item's first tick runs 6 px either side of the ring's top edge; the
                    // others reach only 3 px inward.
                    tickPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawLine(center.x, innerBounds.top- tickLength / 2, center.x, innerBounds.top + tickLength / 2, tickPaint);
                } else {
                    tickPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawLine(center.x,(innerBounds.top - tickLength / 2), center.x, (innerBounds.top + tickLength / 4), tickPaint);
                }

				// range labels
				String minStr = String.valueOf(item.getMin());
				String maxStr = String.valueOf(item.getMax());
				String areaStr = item.getArea();

				Rect r = new Rect();
				// Each item's min goes under its first tick and its area under its fourth, the
				// middle of six intervals; only the last item's max is shown, under the closing
				// tick.
				if (j == 0) {
					tickPaint.setTextSize(15);
					tickPaint.getTextBounds(minStr, 0, minStr.length(), r);
					// Labels sit 13 + 15 = 28 px below the ring's top edge, inside the ring.
					canvas.drawText(minStr, center.x - r.width() / 2, innerBounds.top + tickLength + 15, tickPaint);
				}
				if (j == 3) {
					tickPaint.setTextSize(15);
					tickPaint.getTextBounds(areaStr, 0, areaStr.length(), r);
					canvas.drawText(areaStr, center.x - r.width() / 2, innerBounds.top + tickLength + 15, tickPaint);
				}
				canvas.rotate(tickAngle, center.x, center.y);

				// ensure we get the last tick marker
				if (i == items.size() - 1 && j == segmentCount - 1) {
					// This runs after the last rotation, so the closing tick and the last max land
					// one tickAngle past the final segment tick.
					tickPaint.setColor(Color.parseColor("#ffffff"));
                    canvas.drawLine(
                            center.x,
                            (innerBounds.top - tickLength / 2),
                            center.x,
                            (innerBounds.top + tickLength / 2),
                            tickPaint);

					tickPaint.setTextSize(15);
					tickPaint.getTextBounds(maxStr, 0, maxStr.length(), r);
					canvas.drawText(maxStr,center.x - r.width() / 2, innerBounds.top + tickLength + 15,tickPaint);
				}
			}
		}
	}

	/**
	 * invalidate must be called on the main thread; postInvalidate queues the redraw from any
	 * other thread.
	 */
	final void refresh() {
		if (Looper.getMainLooper() == Looper.myLooper()) {
			invalidate();
		} else {
			postInvalidate();
		}
	}

	/**
	 * dataModel and its item list must be non-null, because startAnimation reads them without the
	 * checks onDraw makes; an empty list gives a 0° target.
	 */
	public void setDataModel(SesameCreditData dataModel) {
		this.dataModel = dataModel;
		// onSizeChanged skips the geometry while there is no data, so a view already laid out gets
		// it here from its current size.
		onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		startAnimation();
		refresh();
	}

	/**
	 * Built anew by each startAnimation call and started by StartAnimationTask; package-private so
	 * that task can reach it.
	 */
	ValueAnimator animator;

	private void startAnimation() {
		targetAngle = computeSweep();

		// The evaluator does not read this state's sweep or scale; it interpolates sweep from 0 to
		// the final state's targetSweep.
		SweepState startState = new SweepState();
		startState.setScale(1f);
		startState.setStartSweep(1f);

		SweepState finalState = new SweepState();
		finalState.setTargetSweep(targetAngle + 1 / 1000F);

		animator = ValueAnimator.ofObject(new SweepStateEvaluator(), startState, finalState);
		animator.setDuration(5 * 1000L);
		animator.addUpdateListener(new SweepUpdateListener(this));

		// The start is deferred by 100 ms through a posted StartAnimationTask, so it runs from the
		// view's message queue rather than inside setDataModel.
		postDelayed(new StartAnimationTask(this), 100);
	}


	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private class SweepStateEvaluator implements TypeEvaluator {
		@Override
		public Object evaluate(float fraction, Object startValue, Object endValue) {
			SweepState result = new SweepState();
			SweepState startState = (SweepState) startValue;
			SweepState endState = (SweepState) endValue;
			// Example: target 66.061 at fraction 0.5 gives sweep 33.03.
			result.setSweep(0 + (endState.getTargetSweep() - 0) * fraction);
			float startSweep = startState.getStartSweep();
			result.setAlpha((int) (startSweep + (endState.getEndSweep() - startSweep) * fraction));
			return result;
		}
	}
}
