// Stands in for the device camera: the preview is a plain frame (a solid colour bitmap the size of the preview panel) and a picture is that frame as PNG bytes.
package camera;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import anywheresoftware.b4a.BA;

import java.io.ByteArrayOutputStream;

public class CameraStandIn {
	private static final int FRAME_COLOR = 0xFF607D8B;
	private BA ba;
	private String eventName;
	private Bitmap frame;

	/**
	 * Shows the frame in the preview panel and raises eventName_ready(true).
	 */
	public void Initialize(BA ba, ViewGroup preview, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		int width = preview.getWidth();
		int height = preview.getHeight();
		ViewGroup.LayoutParams lp = preview.getLayoutParams();
		if (width <= 0 && lp != null)
			width = lp.width;
		if (height <= 0 && lp != null)
			height = lp.height;
		width = Math.max(1, width);
		height = Math.max(1, height);
		frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		frame.eraseColor(FRAME_COLOR);
		ImageView iv = new ImageView(preview.getContext());
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		iv.setImageBitmap(frame);
		if (preview instanceof AbsoluteLayout)
			preview.addView(iv, new AbsoluteLayout.LayoutParams(width, height, 0, 0));
		else
			preview.addView(iv, new ViewGroup.LayoutParams(width, height));
		ba.raiseEventFromUI(this, this.eventName + "_ready", true);
	}

	/**
	 * Raises eventName_picturetaken(byte[]) with the frame encoded as PNG.
	 */
	public void TakePicture() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG here, whereas the B4A camera libraries hand PictureTaken JPEG bytes.
		frame.compress(Bitmap.CompressFormat.PNG, 100, out);
		ba.raiseEventFromUI(this, eventName + "_picturetaken", out.toByteArray());
	}
}
