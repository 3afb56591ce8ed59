/*
 * Launches whichever activity the manifest marks for the launcher, lets it settle, then reports
 * and captures the first screen. The launch intent comes from the package manager, and its
 * component class is loaded and narrowed to an Activity. The activity is built with that same
 * intent, and the main looper is drained so posted work has run before anything is read. The
 * toolbar, drawer and drawerlayout container are then read into the printout, and the window's
 * decor view is drawn into a bitmap and written as PNG.
 */
package garrito.english.urdu.dictionary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The app's start on this machine: Robolectric, the Android host here, launches the activity that
 * the manifest names for the launcher, as a phone's launcher would, prints what the screen shows
 * and saves a picture of it to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// asSubclass throws ClassCastException if the launcher entry names a class that is not an
		// Activity, so a wrong manifest entry fails here rather than at build time.
		Class<? extends Activity> launcher =
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		// Robolectric's setup runs create, start, post-create, resume and visible in order, so the
		// views are laid out and have a size before the picture is drawn.
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Robolectric's main looper holds posted runnables until idled, such as fragment commits
		// and drawer changes; reading the screen before this would show it half built.
		shadowOf(Looper.getMainLooper()).idle();

		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
		// findFragmentById gives null when nothing sits in that container, which the next lines
		// print as "none".
		Fragment screen = activity.getFragmentManager().findFragmentById(R.id.drawerlayout);
		System.out.println("Started:     " + launcher.getSimpleName());
		System.out.println("Title:       " + toolbar.getTitle());
		System.out.println("Drawer open: " + drawer.isDrawerOpen(Gravity.START));
		System.out.println("Screen:      " + (screen == null ? "none" : screen.getClass().getSimpleName()));

		View decor = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size; a zero width or height would make
		// createBitmap throw IllegalArgumentException.
		Bitmap picture = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(picture));
		// The relative path resolves against the working directory, and FileOutputStream throws
		// FileNotFoundException if the target directory does not exist there.
		File file = new File("target/start.png");
		try (OutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture:     " + file.getAbsolutePath());
	}
}
