package it.meldanex.rgi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The README's start: the server stand-in and the app, launched as Android would; prints the screen reached and saves a PNG of it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		App.startServer();
		Activity screen = App.startMain();
		App.pointAtServer();
		View root = screen.getWindow().getDecorView();
		// createBitmap throws for a width or height of zero, so the decor view must already be
		// laid out at this point.
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Server stand-in: " + App.server.url());
		System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " " + App.texts(root, new java.util.ArrayList<String>()));
		System.out.println("Picture: target/screen.png");
		App.server.stop();
	}
}
