// Stand-in for the B4A runtime's view wrapper: position and size live in the absolute layout params,
// as the designer scripts expect.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	/** The absolute layout params; a view in another kind of parent keeps its own, read as a plain size. */
	private AbsoluteLayout.LayoutParams params() {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return (AbsoluteLayout.LayoutParams) lp;
		return new AbsoluteLayout.LayoutParams(lp == null || lp.width < 0 ? v.getWidth() : lp.width,
				lp == null || lp.height < 0 ? v.getHeight() : lp.height, v.getLeft(), v.getTop());
	}

	private void apply(AbsoluteLayout.LayoutParams lp) {
		View v = getObject();
		if (v.getLayoutParams() == null || v.getLayoutParams() instanceof AbsoluteLayout.LayoutParams) {
			v.setLayoutParams(lp);
			return;
		}
		v.getLayoutParams().width = lp.width;
		v.getLayoutParams().height = lp.height;
		v.requestLayout();
	}

	public int getLeft() {
		return params().x;
	}

	public void setLeft(int left) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.x = left;
		apply(lp);
	}

	public int getTop() {
		return params().y;
	}

	public void setTop(int top) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.y = top;
		apply(lp);
	}

	public int getWidth() {
		int w = params().width;
		return w >= 0 ? w : getObject().getWidth();
	}

	public void setWidth(int width) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.width = width;
		apply(lp);
	}

	public int getHeight() {
		int h = params().height;
		return h >= 0 ? h : getObject().getHeight();
	}

	public void setHeight(int height) {
		AbsoluteLayout.LayoutParams lp = params();
		lp.height = height;
		apply(lp);
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void setBackground(Drawable drawable) {
		getObject().setBackground(drawable);
	}

	public boolean RequestFocus() {
		return getObject().requestFocus();
	}
}
