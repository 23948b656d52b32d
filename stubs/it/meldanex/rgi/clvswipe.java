// Stand-in for the CLVSwipe library module (compiles into the app's package): pull-to-refresh on a
// customlistview. Pulling the list down at its top shows the refresh panel and raises
// <event>_refreshrequested; _refreshcompleted hides the panel again.
package it.meldanex.rgi;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example3.customlistview;

public class clvswipe {
	/**
	 * Never read: rows get no swipe actions here, unlike CLVSwipe, which draws each row's actions
	 * in the colours of this map.
	 */
	public Map _actioncolors;
	private BA ba;
	private String eventName;
	private customlistview clv;
	private View refreshPanel;
	private boolean refreshing;
	private float downY = -1;

	public String _initialize(BA ba, customlistview clv, Object callback, String eventName) {
		this.ba = ba;
		this.clv = clv;
		this.eventName = eventName;
		// The list goes into a frame that sees every touch of a pull, even once the list drags.
		ViewGroup base = (ViewGroup) clv._getbase().getObject();
		final View list = base.getChildAt(0);
		ViewGroup.LayoutParams lp = list.getLayoutParams();
		base.removeView(list);
		FrameLayout frame = new FrameLayout(ba.context) {
			@Override
			public boolean dispatchTouchEvent(MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN)
					downY = list.getScrollY() == 0 ? e.getY() : -1;
				else if (e.getAction() == MotionEvent.ACTION_MOVE && downY >= 0 && list.getScrollY() == 0 && e.getY() - downY > pullThreshold())
					pulled();
				return super.dispatchTouchEvent(e);
			}
		};
		frame.addView(list, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		base.addView(frame, 0, lp);
		return "";
	}

	private int pullThreshold() {
		return refreshPanel == null ? 0 : refreshPanel.getLayoutParams().height / 2;
	}

	private void pulled() {
		downY = -1;
		if (refreshing || refreshPanel == null)
			return;
		refreshing = true;
		refreshPanel.setVisibility(View.VISIBLE);
		refreshPanel.bringToFront();
		ba.raiseEventFromUI(this, eventName + "_refreshrequested");
	}

	public String _setpulltorefreshpanel(B4XViewWrapper panel) {
		refreshPanel = (View) panel.getObject();
		refreshPanel.setVisibility(View.GONE);
		PanelWrapper base = new PanelWrapper();
		base.setObject(clv._getbase().getObject());
		base.AddView(refreshPanel, 0, 0, panel.getWidth(), panel.getHeight());
		return "";
	}

	public String _refreshcompleted() {
		refreshing = false;
		if (refreshPanel != null)
			refreshPanel.setVisibility(View.GONE);
		return "";
	}

	/** Rows are never left swiped open here, so there is nothing to close. */
	public String _closeswiped() {
		return "";
	}
}
