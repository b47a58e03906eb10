/*
 * Replaces LinkMovementMethod's touch handling so that a ClickToggleSpan looks pressed and
 * selected while a finger rests on it. A click is delivered only if the finger lifts while a span
 * is still active.
 */
package privacy;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A non-standard link movement method that works together with {@link ClickToggleSpan}.
 * The touched span is marked as pressed and selected while the finger stays on it.
 */
public final class SpanTouchHandler extends LinkMovementMethod {
	public ClickToggleSpan activeSpan = null;

	@Override
	public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		{
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Touch coordinates are shifted into layout space: padding is subtracted and
				// scroll is added.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				ClickToggleSpan[] spans = buffer.getSpans(off, off, ClickToggleSpan.class);

				// The first span at that character offset becomes active; a touch on plain text
				// leaves none.
				activeSpan = spans.length > 0 ? spans[0] : null;
				if (activeSpan != null) {
					activeSpan.pressed = true;
					Selection.setSelection(buffer,
							buffer.getSpanStart(activeSpan), buffer.getSpanEnd(activeSpan));
				}
			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				ClickToggleSpan[] spans = buffer.getSpans(off, off, ClickToggleSpan.class);

				ClickToggleSpan newActiveSpan = spans.length > 0 ? spans[0] : null;
				// Leaving the span clears it for good, and moving back onto it does not reactivate
				// it, so the lift gives no click.
				if (activeSpan != null && newActiveSpan != activeSpan) {
					// user "dragged" away from the link.
					activeSpan.pressed = false;
					activeSpan = null;
					Selection.removeSelection(buffer);
				}
			} else {
				if (activeSpan != null) {
					activeSpan.pressed = false;
					// Handled only while a span is active, so LinkMovementMethod's up handling
					// runs the click only after an unbroken press.
					super.onTouchEvent(widget, buffer, event);
				}
				activeSpan = null;
				Selection.removeSelection(buffer);
			}
			// Every event is consumed, so the TextView gets no other handling of touches.
			return true;
		}
	}
}
