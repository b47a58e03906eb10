/*
 * A link span whose colour follows its public pressed flag, which SpanTouchHandler sets and clears
 * during touches; subclasses supply onClick.
 */
package privacy;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span drawn in normalColor, or in pressedColor while pressed, without underline.
 */
public abstract class ClickToggleSpan extends ClickableSpan {
	public final int normalColor;
	public final int pressedColor;

	public boolean pressed = false;

	public ClickToggleSpan(int normalColor,
						   int pressedColor) {
		super();
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		// The null check comes before super, so a null paint is never passed on.
		if (ds == null) return;
		super.updateDrawState(ds);
		// The flag is read again on each redraw, so a change shows only once the text is drawn
		// again.
		ds.setColor(pressed ? pressedColor : normalColor);
		ds.setUnderlineText(false);
	}
}
